/*
 * Wraps the reply of the "my info" request: the outer object only holds a MyInfoData, which
 * carries the account's display values, counters, feature switches, links and a billing-cycle
 * object. Every field is public and each getter only returns its field, so reading the field or
 * calling the getter gives the same value, and nothing here converts, checks or defaults anything.
 */
package com.rs.dhb.me.bean;

import rs.dhb.manager.custom.model.BillingCycleBean;

/**
 * 我的信息接口的返回，开关值为"T"/"F"
 */
public class MyInfoResult {
    /**
     * Stays null until something assigns it, and getData() passes that null through, so callers
     * must check it before reading any member.
     */
    public MyInfoData data;

    public MyInfoData getData() {
        return data;
    }

    /**
     * Every member except billing_cycle is a String, including amounts and counts, so any
     * arithmetic or comparison needs the caller to parse it first.
     */
    public static class MyInfoData {
        public String client_name;
        public String nike_name;
        public String balance;
        public String coupon_count;
        public String red_count;
        public String integral_surplus;
        public String rebate_amount;
        /**
         * A switch that never received a value is null, so test it as "T".equals(value); calling
         * equals on the field itself would throw.
         */
        public String is_quick;
        public String show_Invite;
        public String is_shansudai;
        public String is_open_cpcn_account_bank_transfe;
        public String enable_alipay_cloud_cash;
        public String alipay_cloud_cash_accounts_url;
        public String enabled_easy_brand;
        public String is_manager;
        public String is_show_store;
        public String is_show_swap;
        public String store_url;
        public String store_remain_days;
        public String store_remain_msg;
        public String home_share_link;
        /**
         * The only nested object here; it is not a String and has its own structure in
         * BillingCycleBean.
         */
        public BillingCycleBean billing_cycle;

        public String getClient_name() {
            return client_name;
        }

        public String getNike_name() {
            return nike_name;
        }

        public String getBalance() {
            return balance;
        }

        public String getCoupon_count() {
            return coupon_count;
        }

        public String getRed_count() {
            return red_count;
        }

        public String getIntegral_surplus() {
            return integral_surplus;
        }

        public String getRebate_amount() {
            return rebate_amount;
        }

        public String getIs_quick() {
            return is_quick;
        }

        public String getShow_Invite() {
            return show_Invite;
        }

        public String getIs_shansudai() {
            return is_shansudai;
        }

        public String getIs_open_cpcn_account_bank_transfe() {
            return is_open_cpcn_account_bank_transfe;
        }

        public String getEnable_alipay_cloud_cash() {
            return enable_alipay_cloud_cash;
        }

        public String getAlipay_cloud_cash_accounts_url() {
            return alipay_cloud_cash_accounts_url;
        }

        public String getEnabled_easy_brand() {
            return enabled_easy_brand;
        }

        public String getIs_manager() {
            return is_manager;
        }

        public String getIs_show_store() {
            return is_show_store;
        }

        public String getIs_show_swap() {
            return is_show_swap;
        }

        public String getStore_url() {
            return store_url;
        }

        public String getStore_remain_days() {
            return store_remain_days;
        }

        public String getStore_remain_msg() {
            return store_remain_msg;
        }

        public String getHome_share_link() {
            return home_share_link;
        }

        public BillingCycleBean getBilling_cycle() {
            return billing_cycle;
        }
    }
}
