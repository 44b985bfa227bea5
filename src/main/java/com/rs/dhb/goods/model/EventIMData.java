/*
 * Carries a list of cart entry maps plus source and change-type codes. The list is fixed at
 * construction, while the codes and goods id are set afterwards and stay 0 or null until then.
 */
package com.rs.dhb.goods.model;

import java.util.List;
import java.util.Map;

/**
 * 购物车数量变化的事件。typeFrom: 1 其他页面的整个购物车，2 本页的改动；typeControl: 2 增加，3 减少
 */
public class EventIMData {
    private final List<Map<String, String>> eventMaps;
    private int typeControl;
    private int typeFrom;
    private String goodsId;

    /**
     * The list is stored as given, not copied, so later changes to it show through getEventMaps.
     */
    public EventIMData(List<Map<String, String>> eventMaps) {
        this.eventMaps = eventMaps;
    }

    public List<Map<String, String>> getEventMaps() {
        return eventMaps;
    }

    public int getTypeControl() {
        return typeControl;
    }

    public void setTypeControl(int typeControl) {
        this.typeControl = typeControl;
    }

    public int getTypeFrom() {
        return typeFrom;
    }

    public void setTypeFrom(int typeFrom) {
        this.typeFrom = typeFrom;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
}
