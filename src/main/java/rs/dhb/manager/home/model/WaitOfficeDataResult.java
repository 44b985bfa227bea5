/*
 * Maps the pending-work response into four fixed entries, for payment checks, delivery, stock and
 * order checks, each built from the same two-part model.
 */
package rs.dhb.manager.home.model;

/**
 * 待办事件接口的返回：各项的订单数与订单列表的筛选条件
 */
public class WaitOfficeDataResult {
    public WaitOfficeData data;

    public WaitOfficeData getData() {
        return data;
    }

    /**
     * A field stays null when the response leaves out that entry.
     */
    public static class WaitOfficeData {
        public WaitOfficeModel pending_check_money;
        public WaitOfficeModel pending_deliver;
        public WaitOfficeModel pending_stock;
        public WaitOfficeModel pending_check_order;

        public WaitOfficeModel getPending_check_money() {
            return pending_check_money;
        }

        public WaitOfficeModel getPending_deliver() {
            return pending_deliver;
        }

        public WaitOfficeModel getPending_stock() {
            return pending_stock;
        }

        public WaitOfficeModel getPending_check_order() {
            return pending_check_order;
        }
    }

    /**
     * value is kept as text, so the count is shown exactly as sent.
     */
    public static class WaitOfficeModel {
        public String value;
        public Param param;

        public String getValue() {
            return value;
        }

        public Param getParam() {
            return param;
        }
    }

    /**
     * Filter fields are order status, settlement status and a start and stop time, all strings in
     * whatever format the server sends.
     */
    public static class Param {
        public String status;
        public String settle_status;
        public String start_time;
        public String stop_time;

        public String getStatus() {
            return status;
        }

        public String getSettle_status() {
            return settle_status;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStop_time() {
            return stop_time;
        }
    }
}
