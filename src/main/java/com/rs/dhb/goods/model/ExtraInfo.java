/*
 * Builds the name-and-value rows for the spec dialog from a goods order, in the fixed order goods
 * number, brand, bar code, skipping any value StringUtil reports as empty.
 */
package com.rs.dhb.goods.model;

import com.zenvidex.dhbplugin.text.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格框中商品的附加信息一行(名称: 值)
 */
public class ExtraInfo {
    public final String name;
    public final String value;

    public ExtraInfo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    /**
     * 商品编号、品牌、条形码中有值的几项
     */
    public static List<ExtraInfo> getList(NOptionsResult.GoodsOrder order) {
        // order must be non-null; the returned list can be empty but is never null.
        List<ExtraInfo> list = new ArrayList<>();
        add(list, "商品编号", order.goods_num);
        add(list, "品牌", order.brand_name);
        add(list, "条形码", order.bar_code);
        return list;
    }

    private static void add(List<ExtraInfo> list, String name, String value) {
        if (StringUtil.isNotEmpty(value)) {
            list.add(new ExtraInfo(name, value));
        }
    }
}
