/*
 * Answers two checks: whether a rule list contains a given action and controller pair, and whether
 * the role stored in RuleCache is one of three listed roles.
 */
package app.common.core.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.core.cache.RuleCache;
import rs.dhb.manager.home.model.PrivilegesModelResult.AllPermission;

/**
 * 管理端的权限判断：接口规则与角色
 */
public class PermissionHelper {
    // 可以查看首页经营数据的角色
    private static final List<String> DATA_ROLES = Arrays.asList("boss", "indoorwork", "salesman");

    /**
     * Both fields match case-insensitively. Null rules give false and null entries are skipped,
     * but action and controller must be non-null because equalsIgnoreCase is called on them.
     */
    public static boolean hasPermission(ArrayList<AllPermission> rules, String action, String controller) {
        if (rules == null) {
            return false;
        }
        for (AllPermission rule : rules) {
            if (rule != null && action.equalsIgnoreCase(rule.getAction())
                    && controller.equalsIgnoreCase(rule.getController())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRoleAllowed() {
        // A null role gives false because the list holds no null.
        return DATA_ROLES.contains(RuleCache.getRole());
    }
}
