/*
 * Response holder for the manager privileges call, with the button list and the rule list nested
 * under data.
 */
package rs.dhb.manager.home.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 管理端权限接口的返回：当前角色可用的常用按钮与权限规则
 */
public class PrivilegesModelResult {
    public PrivilegesData data;

    public PrivilegesData getData() {
        return data;
    }

    public static class PrivilegesData {
        public List<CommonButtonModel> hasPrivileCommonButtonList;
        public ArrayList<AllPermission> rules;

        public List<CommonButtonModel> getHasPrivileCommonButtonList() {
            return hasPrivileCommonButtonList;
        }

        public ArrayList<AllPermission> getRules() {
            return rules;
        }
    }

    /**
     * One permission entry, given as a controller and action pair.
     */
    public static class AllPermission {
        public String controller;
        public String action;

        public String getController() {
            return controller;
        }

        public String getAction() {
            return action;
        }
    }

    /**
     * Read by CommonButtonAdapter, which shows alias as the label and icon as the image address;
     * key and param are extra data carried with each button.
     */
    public static class CommonButtonModel {
        public String key;
        public String alias;
        public String icon;
        public Map<String, String> param;

        public String getKey() {
            return key;
        }

        public String getAlias() {
            return alias;
        }

        public String getIcon() {
            return icon;
        }

        public Map<String, String> getParam() {
            return param;
        }
    }
}
