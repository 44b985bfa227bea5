/*
 * A plain holder for one order shipping record, with a time, title and remark as text; each field
 * is null until its setter is called.
 */
package com.rs.dhb.order.model;

/** 订单操作记录(发货/物流的一步) */
public class ShipsItem {
    private String time;
    private String title;
    private String remark;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
