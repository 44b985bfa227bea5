/*
 * Specifies how NOptions changes and checks a count, option by option, using a unit list where a 箱
 * is 12 瓶 and a 提 is 6 瓶. The last test moves to the minimum across a whole goods in GoodsOrder
 * and to the sum over options in NOptionsData.
 */
package com.rs.dhb.goods.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

/**
 * 规格数量的规则：起订量、倍数、库存、单位换算，及整单起订量
 */
public class OptionRulesTest {
    private static final String UNITS = "\"base_units\":\"瓶\",\"units_list\":["
            + "{\"units_type\":\"container_units\",\"units_name\":\"箱\",\"rate_number\":\"12\"},"
            + "{\"units_type\":\"middle_units\",\"units_name\":\"提\",\"rate_number\":\"6\"},"
            + "{\"units_type\":\"base_units\",\"units_name\":\"瓶\",\"rate_number\":\"1\"}]";

    /**
     * Wraps the given fields with the shared unit list into one JSON object and lets fastjson fill
     * an NOptions from it.
     */
    private static NOptionsResult.NOptions option(String fields) {
        return JSON.parseObject("{" + UNITS + "," + fields + "}", NOptionsResult.NOptions.class);
    }

    @Test
    public void addAndMinusKeepToMinimumAndMultipleInEachUnit() {
        NOptionsResult.NOptions o = option("\"min_order\":\"4\",\"is_double_sell\":\"T\"");
        // With a minimum of 4 sold in multiples, an empty count starts at 4, and 5.5 goes up to
        // the next multiple, 8.
        assertEquals("4", o.add(""));
        assertEquals("8", o.add("5.5"));
        assertEquals("4", o.minus("8"));
        // Going below the minimum drops the count to 0 rather than to an invalid value, and an
        // empty count stays empty.
        assertEquals("0", o.minus("4"));
        assertEquals("", o.minus(""));

        // 1 提 = 6 瓶 is not a multiple of 4; 2 提 = 12 瓶 is
        o.setUnits("middle_units");
        // Starting from nothing in 提, the first count that is at least 4 瓶 and a multiple of 4 is
        // 2.
        assertEquals("2", o.add(null));
        assertEquals("0", o.minus("2"));

        // With no minimum, minus just takes one off: 3 becomes 2.
        assertEquals("2", option("\"min_order\":\"0\"").minus("3"));
    }

    @Test
    public void stockStopsAddingAndOutOfStockIsLeftOutOfBatch() {
        NOptionsResult.NOptions o = option("\"inventory_control\":\"T\",\"available_number\":\"10\"");
        // A stock of 10 caps adding: 9 goes to 10, 10 stays 10, and forbidAdd reports the cap.
        assertEquals("10", o.add("9"));
        assertEquals("10", o.add("10"));
        assertTrue(o.forbidAdd("10"));
        assertFalse(o.forbidAdd("9"));
        o.setUnits("container_units");
        // One 箱 is 12 瓶, more than the 10 in stock, so nothing can be added and the count stays
        // empty.
        assertEquals("", o.add(""));

        NOptionsResult.NOptions out = option("\"is_out_of_stock\":\"T\"");
        // batchAdd leaves the count of an out-of-stock option as it is, while an in-stock one goes
        // from 2 to 3.
        assertEquals("2", out.batchAdd("2"));
        assertTrue(out.forbidAdd(""));
        assertEquals("3", option("\"is_out_of_stock\":\"F\"").batchAdd("2"));
    }

    @Test
    public void aUnitMissingFromTheListCountsAsTheBaseUnit() {
        // The full unit list includes 提, so that unit exists even with a count of 0.
        assertTrue(option("\"number\":\"0\"").existUnits("middle_units"));
        NOptionsResult.NOptions single = JSON.parseObject("{\"units_list\":[{\"units_type\":\"base_units\","
                + "\"units_name\":\"件\",\"rate_number\":\"1\"}],\"number\":\"3\"}", NOptionsResult.NOptions.class);
        assertFalse(single.existUnits("container_units"));
        single.setUnits("container_units");
        // A unit missing from the list has no unit entry, and its count of 3 is read as 3 base
        // units.
        assertNull(single.getUnitsBeanByUnit());
        assertEquals(3, single.getBaseUnitNum(), 0);
    }

    @Test
    public void errorsAreShownAndAdjustedToTheNearestValidNumber() {
        NOptionsResult.NOptions o = option("\"min_order\":\"6\",\"inventory_control\":\"T\",\"available_number\":\"20\"");
        o.setNumber("3");
        // With a minimum of 6 and 20 in stock, 3 is below the minimum and adjusts up to 6, while
        // 25 is over stock and adjusts down to 20.
        assertEquals("起订量为6瓶", o.getOptionErrorMsg());
        o.adjustOptionNumber();
        assertEquals("6", o.getNumber());
        o.setNumber("25");
        assertEquals("库存不足，最多可订20瓶", o.getOptionErrorMsg());
        o.adjustOptionNumber();
        assertEquals("20", o.getNumber());

        NOptionsResult.NOptions multiple = option("\"min_order\":\"6\",\"is_double_sell\":\"T\",\"number\":\"8\"");
        assertEquals("需按6瓶的倍数订购", multiple.getOptionErrorMsg());
        multiple.adjustOptionNumber();
        // 8 is not a multiple of 6, and the adjustment goes up to 12 rather than down to 6.
        assertEquals("12", multiple.getNumber());

        // below the minimum and above the stock: nothing valid, the number stays and the data has an error
        NOptionsResult.NOptions stuck = option("\"min_order\":\"6\",\"inventory_control\":\"T\",\"available_number\":\"4\",\"number\":\"6\"");
        stuck.adjustOptionNumber();
        assertEquals("6", stuck.getNumber());
        NOptionsResult.NOptionsData data = JSON.parseObject("{\"second_option\":{\"-1\":[]}}", NOptionsResult.NOptionsData.class);
        data.getSecond_option().get("-1").add(o);
        // o now holds 20, a valid count, so only adding stuck makes the data report an error item.
        assertFalse(data.isExistErrorItem());
        data.getSecond_option().get("-1").add(stuck);
        assertTrue(data.isExistErrorItem());
    }

    @Test
    public void goodsMinimumCountsTheTotalOfAllOptions() {
        NOptionsResult.GoodsOrder order = JSON.parseObject("{\"goods_name\":\"冰红茶\",\"base_units\":\"瓶\","
                + "\"min_order\":\"6\",\"is_double_sell\":\"T\"}", NOptionsResult.GoodsOrder.class);
        // The check across the whole goods takes the total in base units: 0 gives no message, 3 is
        // under 6, 8 is not a multiple, and 12 passes.
        assertEquals("", order.getErrorMsg(0));
        assertEquals("冰红茶起订量为6瓶，当前共3瓶", order.getErrorMsg(3));
        assertEquals("冰红茶需按6瓶的倍数订购", order.getErrorMsg(8));
        assertEquals("", order.getErrorMsg(12));
        assertEquals("起订量：6瓶（按倍数订购）", order.getOrderTips());

        NOptionsResult.NOptionsData data = JSON.parseObject("{\"first_option\":[{\"options_id\":\"11\"}],"
                + "\"second_option\":{\"11\":[]}}", NOptionsResult.NOptionsData.class);
        NOptionsResult.NOptions box = option("\"number\":\"2\",\"units\":\"container_units\"");
        data.getSecond_option().get("11").add(box);
        data.getSecond_option().get("11").add(option("\"number\":\"5\""));
        // 2 箱 are 2 × 12 = 24 瓶, and with the 5 瓶 of the second option the total for option 11 is
        // 29.
        assertEquals(29, data.getFirst_option().get(0).getOptionNum(data), 0);
    }
}
