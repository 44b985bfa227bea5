/*
 * Keeps a permission rule list and a role string in static fields, so both last only as long as
 * the process. Each save call replaces the previous value, and getRole returns null until saveRole
 * has run.
 */
package app.common.core.cache;

import java.util.ArrayList;

import rs.dhb.manager.home.model.PrivilegesModelResult.AllPermission;

/**
 * 管理端当前登录者的权限规则与角色(内存)
 */
public class RuleCache {
    private static ArrayList<AllPermission> rules;
    private static String managerRole;

    public static void save(ArrayList<AllPermission> allPermissions) {
        rules = allPermissions;
    }

    public static void saveRole(String role) {
        managerRole = role;
    }

    public static String getRole() {
        return managerRole;
    }
}
