/*
 * Models a goods item's spec options and applies ordering rules to quantities that the user types
 * or steps. Quantities are text in the current unit; rate() converts them to base units using the
 * matching units_list entry, and every rule compares in base units within a small tolerance. add
 * and minus step to the next whole quantity that meets the minimum-order and multiple rules,
 * getOptionErrorMsg reports the first rule broken, and adjustOptionNumber moves an invalid
 * quantity to a nearby valid one. GoodsOrder checks the same rules against the total across specs.
 */
package com.rs.dhb.goods.model;

import com.zenvidex.dhbplugin.number.NumberUtil;
import com.zenvidex.dhbplugin.text.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;

/**
 * 商品规格。数量按当前单位记，起订量、库存、阶梯价按基本单位记
 */
public class NOptionsResult {
    /**
     * Tolerance for double comparisons, so a product such as 2.9999999 from a rate multiplication
     * still counts as 3.
     */
    private static final double EPS = 1e-6;
    /**
     * Caps the upward search in nextUp so a rule that no whole quantity meets cannot loop forever;
     * after the cap the last value tried is returned even if it still fails.
     */
    private static final int MAX_STEPS = 10000;

    public NOptionsData data;

    public NOptionsData getData() {
        return data;
    }

    /**
     * Rounds half-up to two decimals and drops trailing zeros: 2.50 gives "2.5", 3.0 gives "3",
     * and 100 stays "100" because toPlainString avoids the 1E+2 form. Anything rounding to zero,
     * such as -0.001, prints as "0".
     */
    static String format(double number) {
        BigDecimal value = BigDecimal.valueOf(number).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return value.signum() == 0 ? "0" : value.toPlainString();
    }

    /**
     * True when number is a whole multiple of of within EPS: 24 of 6 gives 4 and passes, 20 of 6
     * gives about 3.33 and fails. Every caller first returns early when the divisor is 0 or less,
     * so it is never used to divide by zero.
     */
    static boolean isMultiple(double number, double of) {
        double times = number / of;
        return Math.abs(times - Math.round(times)) < EPS;
    }

    public static class NOptionsData {
        public GoodsOrder goods_order;
        public List<FirstOption> first_option;
        /**
         * 按一级规格id分组的二级规格；"-1"为只有一级规格的商品，"-2"为无规格商品
         */
        public Map<String, List<NOptions>> second_option;

        public GoodsOrder getGoods_order() {
            return goods_order;
        }

        public List<FirstOption> getFirst_option() {
            return first_option;
        }

        public Map<String, List<NOptions>> getSecond_option() {
            return second_option;
        }

        /**
         * Stops at the first second-level spec whose quantity has an error message. Every list in
         * second_option must be non-null or the loop throws.
         */
        public boolean isExistErrorItem() {
            if (second_option == null) {
                return false;
            }
            for (List<NOptions> options : second_option.values()) {
                for (NOptions option : options) {
                    if (!StringUtil.isEmpty(option.getOptionErrorMsg())) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 一级规格
     */
    public static class FirstOption {
        public String options_id;
        public String options_name;
        public String goods_picture;
        /**
         * Defaults to false until setSelect is called.
         */
        private boolean select;

        public String getOptions_id() {
            return options_id;
        }

        public String getOptions_name() {
            return options_name;
        }

        public String getGoods_picture() {
            return goods_picture;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * 已选的数量合计(基本单位)
         */
        public double getOptionNum(NOptionsData data) {
            // Sums the base-unit quantities of the second-level specs filed under this option's
            // id: 2 at rate 12 plus 5 at rate 1 gives 29; an id with no group gives 0.
            if (data == null || data.getSecond_option() == null) {
                return 0;
            }
            List<NOptions> options = data.getSecond_option().get(options_id);
            double total = 0;
            if (options != null) {
                for (NOptions option : options) {
                    total += option.getBaseUnitNum();
                }
            }
            return total;
        }
    }

    /**
     * 二级规格(一个价格id)：数量的加减与校验
     */
    public static class NOptions {
        public String options_id;
        public String price_id;
        public String options_name;
        public String goods_picture;
        public String whole_price;
        public String unit_price;
        public List<NumberPrice> number_price;
        public List<MultiUnitsBean> units_list;
        /**
         * 当前单位: base_units / middle_units / container_units
         */
        public String units;
        public String number;
        /**
         * Quantity already in the cart, returned by getCacheCartNumber, unlike number, which is
         * the value being edited and checked.
         */
        public String car_num;
        /**
         * 起订量(基本单位)，0为不限
         */
        public String min_order;
        /**
         * 可用库存(基本单位)
         */
        public String available_number;
        public String show_number;
        public String is_out_of_stock;
        /**
         * "T"时按库存限制数量
         */
        public String inventory_control;
        public String inventory_control_name;
        /**
         * "T"时数量须为起订量的倍数
         */
        public String is_double_sell;
        public String base_units;
        public String middle_units;
        public String container_units;
        public String multi_id;
        public GoodsItem.DefaultPromotion default_promotion;
        public GoodsItem.GoodsPromotion goodsPromotion;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getOptions_id() {
            return options_id;
        }

        public String getPrice_id() {
            return price_id;
        }

        public String getOptions_name() {
            return options_name;
        }

        public String getGoods_picture() {
            return goods_picture;
        }

        public String getWhole_price() {
            return whole_price;
        }

        public String getUnit_price() {
            return unit_price;
        }

        public List<NumberPrice> getNumber_price() {
            return number_price;
        }

        public List<MultiUnitsBean> getUnits_list() {
            return units_list;
        }

        public String getUnits() {
            return units;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        public String getShow_number() {
            return show_number;
        }

        public String getIs_out_of_stock() {
            return is_out_of_stock;
        }

        public String getInventory_control_name() {
            return inventory_control_name;
        }

        public void setInventory_control(String inventory_control) {
            this.inventory_control = inventory_control;
        }

        public void setIs_double_sell(String is_double_sell) {
            this.is_double_sell = is_double_sell;
        }

        public void setBase_units(String base_units) {
            this.base_units = base_units;
        }

        public void setMiddle_units(String middle_units) {
            this.middle_units = middle_units;
        }

        public void setContainer_units(String container_units) {
            this.container_units = container_units;
        }

        public void setMulti_id(String multi_id) {
            this.multi_id = multi_id;
        }

        public void setCar_num(String car_num) {
            this.car_num = car_num;
        }

        public GoodsItem.DefaultPromotion getDefault_promotion() {
            return default_promotion;
        }

        public GoodsItem.GoodsPromotion getGoodsPromotion() {
            return goodsPromotion;
        }

        public void setGoodsPromotion(GoodsItem.GoodsPromotion goodsPromotion) {
            this.goodsPromotion = goodsPromotion;
        }

        public String getCacheCartNumber() {
            return car_num;
        }

        /**
         * Null or empty units fall back to base_units, so a spec with no unit chosen is treated as
         * counted in base units.
         */
        public String getCacheCartUnits() {
            return StringUtil.isEmpty(units) ? "base_units" : units;
        }

        /**
         * Null when units_list is null or has no entry for the current unit; rate() then uses 1.
         */
        public MultiUnitsBean getUnitsBeanByUnit() {
            if (units_list != null) {
                String current = getCacheCartUnits();
                for (MultiUnitsBean bean : units_list) {
                    if (current.equals(bean.getUnits_type())) {
                        return bean;
                    }
                }
            }
            return null;
        }

        /**
         * Without a unit list only base_units counts as present.
         */
        public boolean existUnits(String units) {
            if (units_list == null) {
                return "base_units".equals(units);
            }
            for (MultiUnitsBean bean : units_list) {
                if (bean.getUnits_type() != null && bean.getUnits_type().equals(units)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * A unit switch is offered only when there are at least two units to choose from.
         */
        public boolean isShowUnitsChangeView() {
            return units_list != null && units_list.size() > 1;
        }

        /**
         * 当前单位折合的基本单位数
         */
        private double rate() {
            MultiUnitsBean bean = getUnitsBeanByUnit();
            double rate = bean == null ? 1 : NumberUtil.toDouble(bean.getRate_number());
            // A zero or negative rate falls back to 1, which also keeps stock() / rate() in
            // adjustOptionNumber from dividing by zero.
            return rate > 0 ? rate : 1;
        }

        private double minNum() {
            return NumberUtil.toDouble(min_order);
        }

        private double stock() {
            return NumberUtil.toDouble(available_number);
        }

        /**
         * Example: number "3" in a unit with rate 12 gives 36.
         */
        public double getBaseUnitNum() {
            return NumberUtil.toDouble(number) * rate();
        }

        /**
         * 数量n(当前单位)不低于起订量，倍数销售时为起订量的倍数
         */
        private boolean meetsOrderRule(double n) {
            // Example with min 10 and is_double_sell "T": 2 at rate 12 is 24, not a multiple of
            // 10, so false; 5 at rate 1 is below 10, false; 20 at rate 1 passes. The EPS margin
            // lets 9.9999999 pass the minimum.
            double base = n * rate();
            double min = minNum();
            if (base < min - EPS) {
                return false;
            }
            // A minimum of 0 or less means no multiple rule applies and skips the division inside
            // isMultiple.
            return !"T".equals(is_double_sell) || min <= 0 || isMultiple(base, min);
        }

        private boolean inStock(double n) {
            // Stock is compared in base units, so 3 at rate 12 needs at least 36 available.
            return !"T".equals(inventory_control) || n * rate() <= stock() + EPS;
        }

        private double nextUp(double n) {
            // Starts at the next whole number above n, treating a value within EPS of an integer
            // as that integer: 2.0000001 and 2.5 both start at 3.
            double k = Math.floor(n + EPS) + 1;
            // Example with min 10, multiples required, rate 1 and n = 0: it tries 1 to 9, all
            // below the minimum, and returns 10.
            for (int i = 0; i < MAX_STEPS && !meetsOrderRule(k); i++) {
                k++;
            }
            return k;
        }

        private double nextDown(double n) {
            // Starts at the next whole number below n: 10 starts at 9, 10.5 at 10.
            double k = Math.ceil(n - EPS) - 1;
            // Example with min 10 and n = 10: every k from 9 down to 1 fails, so the result is 0.
            // The max also turns a start below 0, from n of 1 or less, into 0.
            while (k > 0 && !meetsOrderRule(k)) {
                k--;
            }
            return Math.max(k, 0);
        }

        /**
         * 加到下一个合规数量；超出库存时数量不变
         */
        public String add(String number) {
            // Example with min 10, multiples required, rate 1 and 15 in stock: nextUp of 10 gives
            // 20, which exceeds stock, so the caller's "10" comes back unchanged rather than
            // reformatted.
            double next = nextUp(NumberUtil.toDouble(number));
            return inStock(next) ? format(next) : number;
        }

        /**
         * 减到下一个合规数量，低于起订量时为0；数量为空或0时不变
         */
        public String minus(String number) {
            double n = NumberUtil.toDouble(number);
            // Example with min 10 and multiples required: "20" steps down to "10", and "10" steps
            // to "0" because no smaller valid quantity exists.
            return n <= 0 ? number : format(nextDown(n));
        }

        public String batchAdd(String number) {
            // Specs flagged out of stock are left unchanged; otherwise the same stepping as add.
            return "T".equals(is_out_of_stock) ? number : add(number);
        }

        public boolean forbidAdd(String number) {
            // True exactly when add would refuse: flagged out of stock, or the next valid quantity
            // exceeds stock.
            return "T".equals(is_out_of_stock) || !inStock(nextUp(NumberUtil.toDouble(number)));
        }

        /**
         * Checks minimum, then multiple, then stock, and returns the first message; zero and valid
         * quantities give an empty string, and every amount in a message is in base units.
         */
        public String getOptionErrorMsg() {
            double n = NumberUtil.toDouble(number);
            if (n <= 0) {
                return "";
            }
            String baseUnits = base_units == null ? "" : base_units;
            if (n * rate() < minNum() - EPS) {
                return "起订量为" + format(minNum()) + baseUnits;
            }
            // The minimum already holds here, so a failure can only come from the multiple rule.
            if (!meetsOrderRule(n)) {
                return "需按" + format(minNum()) + baseUnits + "的倍数订购";
            }
            if (!inStock(n)) {
                return "库存不足，最多可订" + format(stock()) + baseUnits;
            }
            return "";
        }

        /**
         * 改为最近的合规数量：先向上，超出库存时向下取库存内最大的；都不行时不变
         */
        public void adjustOptionNumber() {
            // Nothing to change when the quantity is valid or zero.
            if (StringUtil.isEmpty(getOptionErrorMsg())) {
                return;
            }
            // Example with min 10, multiples required, rate 1 and number 13: with 25 in stock, up
            // 13 fails, nextUp gives 20, which fits, so number becomes "20". With 15 in stock, 20
            // exceeds it, down is min(13, 15) = 13, nextDown gives 10, so number becomes "10".
            double n = NumberUtil.toDouble(number);
            double up = Math.ceil(n - EPS);
            if (!meetsOrderRule(up)) {
                // nextUp may stop at MAX_STEPS on a value that still fails, which is why the rule
                // is checked again below.
                up = nextUp(up);
            }
            if (meetsOrderRule(up) && inStock(up)) {
                number = format(up);
                return;
            }
            double down = Math.floor(n + EPS);
            if ("T".equals(inventory_control)) {
                // Caps at the whole count of current units the stock covers: 30 in stock at rate
                // 12 gives 2.
                down = Math.min(down, Math.floor(stock() / rate() + EPS));
            }
            if (!meetsOrderRule(down)) {
                down = nextDown(down);
            }
            // If no positive valid quantity fits, number is left as it was, so its error message
            // still shows.
            if (down > 0) {
                number = format(down);
            }
        }

        /**
         * Example: min "10", base unit "pcs" and is_double_sell "T" give "10pcs起订，按倍数订购"; a min of
         * 0 gives an empty string.
         */
        public String getOrderTips() {
            double min = minNum();
            if (min <= 0) {
                return "";
            }
            return format(min) + (base_units == null ? "" : base_units) + "起订"
                    + ("T".equals(is_double_sell) ? "，按倍数订购" : "");
        }
    }

    /**
     * 商品本身的信息与整单规则
     */
    public static class GoodsOrder {
        public String goods_id;
        public String goods_name;
        public String goods_model;
        public String goods_picture;
        public String goods_num;
        public String brand_name;
        public String bar_code;
        public String goods_type;
        public String goods_new_type;
        public String multi_id;
        /**
         * "T"时各规格价格不同，起订量按规格算；否则按商品合计算
         */
        public String is_diff_price;
        /**
         * 商品合计的起订量(基本单位)，0为不限
         */
        public String min_order;
        public String is_double_sell;
        public String inventory_control;
        public String base_units;
        public String middle_units;
        public String container_units;
        public String conversion_number;
        public List<NGoodsDetailResult.Promotion> promotion_list;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_model() {
            return goods_model;
        }

        public String getGoods_picture() {
            return goods_picture;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getGoods_new_type() {
            return goods_new_type;
        }

        public String getMulti_id() {
            return multi_id;
        }

        public String getIs_diff_price() {
            return is_diff_price;
        }

        public String getIs_double_sell() {
            return is_double_sell;
        }

        public String getInventory_control() {
            return inventory_control;
        }

        public String getBase_units() {
            return base_units;
        }

        public String getMiddle_units() {
            return middle_units;
        }

        public String getContainer_units() {
            return container_units;
        }

        public String getConversion_number() {
            return conversion_number;
        }

        public List<NGoodsDetailResult.Promotion> getPromotion_list() {
            return promotion_list;
        }

        public String getOrderTips() {
            double min = NumberUtil.toDouble(min_order);
            if (min <= 0) {
                return "";
            }
            return "起订量：" + format(min) + base_units + ("T".equals(is_double_sell) ? "（按倍数订购）" : "");
        }

        /**
         * 整单校验：所选合计(基本单位)低于起订量或不是倍数时的提示
         */
        public String getErrorMsg(double total) {
            // Expects total in base units across the selected specs; an unset or zero minimum, or
            // a total of zero or less, gives no message.
            double min = NumberUtil.toDouble(min_order);
            if (min <= 0 || total <= 0) {
                return "";
            }
            // Example with min 12: a total of 8 gives the below-minimum message with both amounts;
            // 18 with multiples required gives the multiple message; 24 passes.
            if (total < min - EPS) {
                return goods_name + "起订量为" + format(min) + base_units + "，当前共" + format(total) + base_units;
            }
            if ("T".equals(is_double_sell) && !isMultiple(total, min)) {
                return goods_name + "需按" + format(min) + base_units + "的倍数订购";
            }
            return "";
        }
    }

    /**
     * 阶梯价：购买数量(基本单位)从start到end时的价格
     */
    public static class NumberPrice {
        /**
         * Bounds and prices are strings; nothing in this class parses them.
         */
        public String start;
        public String end;
        public String price;
        public String unit_price;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit_price() {
            return unit_price;
        }
    }
}
