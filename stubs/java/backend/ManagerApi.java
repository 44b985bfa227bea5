// Part of the stand-in for the app's backend server: the manager home's calls.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Seeds: managers.json (roles, buttons), orders.json (dates as days before today), notices.json,
 * app_versions.json (packages in backend/files/). A call under a role rule is refused (403) without it.
 */
public class ManagerApi implements BackendServer.Module {
    private static final String FORBIDDEN = "403";

    @Override
    public void register(BackendServer server) {
        server.on("Manager", "getPrivileges", this::getPrivileges);
        server.on("Manager", "getManagerInfo", this::getManagerInfo);
        server.on("HomeManager", "standbyEvents", this::standbyEvents);
        server.on("HomeManager", "myCustomer", this::myCustomer);
        server.on("MsgManager", "msgSystemList", this::msgSystemList);
        server.on("DingHuo", "getUpgradeInfo", this::getUpgradeInfo);
        server.on("CustomQuickBi", "tokenInfo", this::tokenInfo);
    }

    private static JSONObject managers(Request request) {
        return request.server.seed.get("managers");
    }

    /**
     * The manager's session with its manager entry under "manager"
     */
    private static JSONObject manager(Request request) {
        JSONObject session = request.requireSession();
        JSONObject manager = managers(request).getJSONObject("managers").getJSONObject(session.getString("account"));
        if (!"manager".equals(session.getString("type")) || manager == null) {
            throw new ApiException(FORBIDDEN, "请使用管理端账号");
        }
        JSONObject result = (JSONObject) session.clone();
        result.put("manager", manager);
        return result;
    }

    private static JSONObject role(Request request, JSONObject manager) {
        return managers(request).getJSONObject("roles").getJSONObject(manager.getJSONObject("manager").getString("role"));
    }

    private static JSONObject allowed(Request request) {
        JSONObject manager = manager(request);
        if (!role(request, manager).getJSONArray("rules").contains(request.c + "/" + request.a)) {
            throw new ApiException(FORBIDDEN, "没有权限");
        }
        return manager;
    }

    private Object getPrivileges(Request request) {
        JSONObject role = role(request, manager(request));
        JSONObject buttons = managers(request).getJSONObject("buttons");
        JSONArray list = new JSONArray();
        for (Object key : role.getJSONArray("buttons")) {
            JSONObject button = (JSONObject) buttons.getJSONObject((String) key).clone();
            button.put("key", key);
            list.add(button);
        }
        JSONArray rules = new JSONArray();
        for (Object rule : role.getJSONArray("rules")) {
            String[] parts = ((String) rule).split("/");
            JSONObject item = new JSONObject();
            item.put("controller", parts[0]);
            item.put("action", parts[1]);
            rules.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("hasPrivileCommonButtonList", list);
        data.put("rules", rules);
        return data;
    }

    private Object getManagerInfo(Request request) {
        JSONObject data = new JSONObject();
        data.put("manager_rose", manager(request).getJSONObject("manager").getString("role"));
        return data;
    }

    /**
     * The company's orders, a salesman's own only; canceled ones left out
     */
    private static JSONArray orders(Request request, JSONObject manager) {
        boolean salesman = "salesman".equals(manager.getJSONObject("manager").getString("role"));
        JSONArray result = new JSONArray();
        for (Object item : request.server.seed.<JSONArray>get("orders")) {
            JSONObject order = (JSONObject) item;
            if (order.getString("company_id").equals(manager.getString("company_id"))
                    && !"canceled".equals(order.getString("status"))
                    && (!salesman || manager.getString("account").equals(order.getString("salesman")))) {
                result.add(order);
            }
        }
        return result;
    }

    private Object standbyEvents(Request request) {
        JSONObject manager = allowed(request);
        LocalDate today = LocalDate.now();
        int days = managers(request).getIntValue("standby_days");
        JSONArray recent = new JSONArray();
        for (Object order : orders(request, manager)) {
            if (((JSONObject) order).getIntValue("days_ago") <= days) {
                recent.add(order);
            }
        }
        String start = today.minusDays(days).toString();
        String stop = today.toString();
        JSONObject data = new JSONObject();
        data.put("pending_check_money", count(recent, "pay_status", "pending_confirm", "settle_status", start, stop));
        data.put("pending_deliver", count(recent, "status", "pending_deliver", "status", start, stop));
        data.put("pending_stock", count(recent, "status", "pending_stock", "status", start, stop));
        data.put("pending_check_order", count(recent, "status", "pending_check", "status", start, stop));
        return data;
    }

    private static JSONObject count(JSONArray orders, String field, String value, String filter, String start, String stop) {
        int count = 0;
        for (Object order : orders) {
            if (value.equals(((JSONObject) order).getString(field))) {
                count++;
            }
        }
        JSONObject param = new JSONObject();
        param.put(filter, value);
        param.put("start_time", start);
        param.put("stop_time", stop);
        JSONObject result = new JSONObject();
        result.put("value", String.valueOf(count));
        result.put("param", param);
        return result;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private Object myCustomer(Request request) {
        JSONObject manager = allowed(request);
        JSONArray orders = orders(request, manager);
        double orderMoney = 0, payMoney = 0, returnMoney = 0, month = 0, total = 0;
        int orderNumber = 0;
        int activeDays = managers(request).getIntValue("active_days");
        Set<String> active = new HashSet<>();
        LocalDate today = LocalDate.now();
        for (Object item : orders) {
            JSONObject order = (JSONObject) item;
            int daysAgo = order.getIntValue("days_ago");
            double amount = order.getDoubleValue("amount");
            if (daysAgo == 0) {
                orderNumber++;
                orderMoney += amount;
                payMoney += order.getDoubleValue("paid");
                returnMoney += order.getDoubleValue("returned");
            }
            if (daysAgo <= activeDays) {
                active.add(order.getString("client"));
            }
            total += amount;
            if (today.minusDays(daysAgo).withDayOfMonth(1).equals(today.withDayOfMonth(1))) {
                month += amount;
            }
        }
        JSONObject data = new JSONObject();
        data.put("today_order_money", money(orderMoney));
        data.put("today_pay_money", money(payMoney));
        data.put("today_order_number", String.valueOf(orderNumber));
        if ("salesman".equals(manager.getJSONObject("manager").getString("role"))) {
            double rate = manager.getJSONObject("manager").getDoubleValue("commission_rate");
            data.put("commission_by_month", money(month * rate));
            data.put("commission_by_total", money(total * rate));
        } else {
            data.put("active_customer", String.valueOf(active.size()));
            data.put("return_money", money(returnMoney));
        }
        return data;
    }

    private Object msgSystemList(Request request) {
        JSONObject manager = allowed(request);
        int step = Math.max(1, request.val.getIntValue("step"));
        int page = Math.max(1, request.val.getIntValue("page"));
        JSONArray all = new JSONArray();
        for (Object item : request.server.seed.<JSONArray>get("notices")) {
            String company = ((JSONObject) item).getString("company_id");
            if (company.isEmpty() || company.equals(manager.getString("company_id"))) {
                all.add(item);
            }
        }
        JSONObject data = new JSONObject();
        data.put("msgSystem", all.subList(Math.min(all.size(), (page - 1) * step), Math.min(all.size(), page * step)));
        return data;
    }

    /**
     * "1.10.0" &gt; "1.9.2": compared part by part as numbers
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (va != vb) {
                return Integer.compare(va, vb);
            }
        }
        return 0;
    }

    /**
     * The newest version for the app type and device if newer than current_version, else no data
     */
    private Object getUpgradeInfo(Request request) {
        request.session();
        String current = request.param("current_version");
        JSONObject newest = null;
        for (Object item : request.server.seed.<JSONArray>get("app_versions")) {
            JSONObject version = (JSONObject) item;
            if (version.getString("app_type").equals(request.param("app_type"))
                    && version.getString("device_type").equals(request.param("device_type"))
                    && (newest == null || compareVersions(version.getString("version"), newest.getString("version")) > 0)) {
                newest = version;
            }
        }
        if (newest == null || compareVersions(newest.getString("version"), current) <= 0) {
            return null;
        }
        String file = newest.getString("file");
        JSONObject data = new JSONObject();
        data.put("version", newest.getString("version"));
        data.put("version_code", newest.getString("version_code"));
        data.put("package_url", request.server.getBaseUrl() + "files/" + file);
        data.put("package_size", size(BackendServer.fileSize(file)));
        data.put("update_content", newest.getString("update_content"));
        data.put("is_force_update", newest.getString("is_force_update"));
        return data;
    }

    private static String size(long bytes) {
        return bytes < 1024 * 1024 ? money(bytes / 1024.0) + "KB" : money(bytes / 1024.0 / 1024.0) + "MB";
    }

    private Object tokenInfo(Request request) {
        allowed(request);
        JSONObject managers = managers(request);
        JSONObject report = managers.getJSONObject("quick_bi").getJSONObject(request.param("id"));
        JSONObject data = new JSONObject();
        data.put("token_key", managers.getString("quick_bi_token_key"));
        data.put("token_value", UUID.randomUUID().toString().replace("-", ""));
        data.put("name", report.getString("name"));
        data.put("url", report.getString("url"));
        return data;
    }
}
