/*
 * Describes one selectable unit of a spec: its type key, display name, conversion to base units
 * and its prices, all kept as text.
 */
package com.rs.dhb.goods.model;

/**
 * 规格的一个单位及该单位的价格
 */
public class MultiUnitsBean {
    /**
     * base_units / middle_units / container_units
     */
    public String units_type;
    public String units_name;
    /**
     * 一个该单位折合的基本单位数
     */
    public String rate_number;
    /**
     * Example: rate_number "12" makes one of this unit count as 12 base units in the NOptions
     * quantity checks.
     */
    public String whole_price;
    public String discount_price;

    public String getUnits_type() {
        return units_type;
    }

    public String getUnits_name() {
        return units_name;
    }

    public String getRate_number() {
        return rate_number;
    }

    public String getWhole_price() {
        return whole_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }
}
