/*
 * Wraps the reply of the upgrade-check request, with an inner UpdateDHBData for the offered
 * package, whose getters only return the public fields.
 */
package com.rs.dhb.me.bean;

/**
 * 升级信息接口的返回，没有新版本时data为空
 */
public class UpdateDHBResult {
    /**
     * A null value here is the no-update case, so test it before reading any version field.
     */
    public UpdateDHBData data;

    public UpdateDHBData getData() {
        return data;
    }

    public static class UpdateDHBData {
        public String version;
        public String version_code;
        public String package_url;
        public String package_size;
        public String update_content;
        /**
         * Kept as a String like every field here, so a force-update test must compare text rather
         * than a boolean.
         */
        public String is_force_update;

        public String getVersion() {
            return version;
        }

        public String getVersion_code() {
            return version_code;
        }

        public String getPackage_url() {
            return package_url;
        }

        public String getPackage_size() {
            return package_size;
        }

        public String getUpdate_content() {
            return update_content;
        }

        public String getIs_force_update() {
            return is_force_update;
        }
    }
}
