package app.common.core.cache;

import java.util.ArrayList;

import rs.dhb.manager.home.model.PrivilegesModelResult.AllPermission;

/**
 * 管理端当前登录者的权限规则与角色(内存)
 */
public class RuleCache {
    private static ArrayList<AllPermission> rules = new ArrayList<>();
    private static String managerRole;

    /**
     * 保存权限规则(首页加载权限后调用)
     */
    public static void save(ArrayList<AllPermission> allPermissions) {
        rules = allPermissions == null ? new ArrayList<>() : new ArrayList<>(allPermissions);
    }

    /**
     * 保存角色(管理员信息加载后调用)，如 boss、indoorwork、salesman
     */
    public static void saveRole(String role) {
        managerRole = role;
    }

    public static String getRole() {
        return managerRole;
    }
}
