/*
 * Plain model of the system settings reply that DhbApplication parses through JsonUtil. It has a
 * data object with company fields and three nested groups for app display, company features and
 * order settings. Every value is a string, flags included, and any field or group absent from the
 * reply stays null. Callers therefore need a null check at each level, for example on getData()
 * and then getApp_set() before reading a flag.
 */
package com.rs.dhb.config;

/** 系统设置接口的返回(fastjson按公有字段解析) */
public class APPConfigResult {
    /**
     * Null when the reply has no data key, in which case DhbApplication keeps its previous config.
     */
    public APPConfigData data;

    public APPConfigData getData() {
        return data;
    }

    /** 公司与系统设置，开关值为"T"/"F" */
    public static class APPConfigData {
        public String company_id;
        public String company_name;
        public String company_logo;
        public String accounts_name;
        public String is_visitor;
        public String wx_app_id;
        public AppSet app_set;
        public CompanyFeature company_feature;
        public OrderSet order_set;

        public String getCompany_name() {
            return company_name;
        }

        public String getCompany_logo() {
            return company_logo;
        }

        public String getAccounts_name() {
            return accounts_name;
        }

        public String getWx_app_id() {
            return wx_app_id;
        }

        public AppSet getApp_set() {
            return app_set;
        }

        public CompanyFeature getCompany_feature() {
            return company_feature;
        }

        public OrderSet getOrder_set() {
            return order_set;
        }
    }

    /**
     * App display switches; only client_qualifications_enable has a getter, so the rest are read
     * as public fields.
     */
    public static class AppSet {
        public String client_qualifications_enable;
        public String show_small_unit_price;
        public String show_invoice;
        /** 规格选择框的样式: vertical(规格在上方横排) / horizontal(规格在左侧竖排) */
        public String goods_option_style;

        public String getClient_qualifications_enable() {
            return client_qualifications_enable;
        }
    }

    /**
     * Feature switches; enabled_new_client_rebate and enabled_wx_login have no getters and are
     * read directly.
     */
    public static class CompanyFeature {
        public String enabled_client_qualifications_indate;
        public String enabled_integral;
        public String enabled_client_rebate;
        public String enabled_client_billing_cycle;
        public String enabled_new_client_rebate;
        public String enabled_wx_login;

        public String getEnabled_client_qualifications_indate() {
            return enabled_client_qualifications_indate;
        }

        public String getEnabled_integral() {
            return enabled_integral;
        }

        public String getEnabled_client_rebate() {
            return enabled_client_rebate;
        }

        public String getEnabled_client_billing_cycle() {
            return enabled_client_billing_cycle;
        }
    }

    /**
     * Order settings; min_order_all is held as a string, so any numeric use must parse it.
     */
    public static class OrderSet {
        public String min_order_all;
        public String check_order_offline;
        public String check_order_online;

        public String getMin_order_all() {
            return min_order_all;
        }
    }
}
