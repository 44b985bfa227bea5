/*
 * Response holder for the home page figures: today's payments, order amount and order count,
 * active customers, returns, and monthly and total commission, all taken as strings from the data
 * object.
 */
package rs.dhb.manager.home.model;

/**
 * 首页客户数据接口的返回
 */
public class CustomerDataResult {
    public CustomerData data;

    public CustomerData getData() {
        return data;
    }

    /**
     * Values are kept as the received text; nothing here parses or formats them.
     */
    public static class CustomerData {
        public String today_pay_money;
        public String today_order_money;
        public String today_order_number;
        public String active_customer;
        public String return_money;
        public String commission_by_month;
        public String commission_by_total;

        public String getToday_pay_money() {
            return today_pay_money;
        }

        public String getToday_order_money() {
            return today_order_money;
        }

        public String getToday_order_number() {
            return today_order_number;
        }

        public String getActive_customer() {
            return active_customer;
        }

        public String getReturn_money() {
            return return_money;
        }

        public String getCommission_by_month() {
            return commission_by_month;
        }

        public String getCommission_by_total() {
            return commission_by_total;
        }
    }
}
