// Part of the stand-in for the app's backend server: the client's "我的" page calls.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * myInfo (seed myinfo.json by account), outLogin, switchManager (client's password, then a session
 * of the company's boss manager)
 */
public class MeApi implements BackendServer.Module {

    @Override
    public void register(BackendServer server) {
        server.on("DingHuo", "myInfo", this::myInfo);
        server.on("DingHuo", "outLogin", this::outLogin);
        server.on("DingHuo", "switchManager", this::switchManager);
    }

    private Object myInfo(Request request) {
        JSONObject session = request.requireSession();
        JSONObject info = ((JSONObject) request.server.seed.get("myinfo")).getJSONObject(session.getString("account"));
        if (info == null) {
            throw new ApiException(ApiException.BAD_REQUEST, "没有该账号的信息");
        }
        JSONObject data = (JSONObject) info.clone();
        JSONObject account = account(request, session.getString("account"));
        data.put("client_name", account.getString("client_name"));
        // 公司有老板角色的管理端账号时才可切换到管理端
        data.put("is_show_swap", manager(request, session.getString("company_id")) != null ? "T" : "F");
        String expire = (String) data.remove("store_expire_date");
        if (expire != null && !expire.isEmpty()) {
            long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(expire)));
            data.put("store_remain_days", String.valueOf(days));
            data.put("store_remain_msg", days == 0 ? "门店已到期，请联系供应商续费" : "门店还有" + days + "天到期，请及时续费");
        }
        String baseUrl = request.server.getBaseUrl();
        for (String key : new String[]{"store_url", "home_share_link", "alipay_cloud_cash_accounts_url"}) {
            if (data.getString(key) != null) {
                data.put(key, baseUrl + data.getString(key));
            }
        }
        return data;
    }

    private Object outLogin(Request request) {
        request.requireSession();
        request.server.sessions.end(request.param("skey"));
        return new JSONObject();
    }

    private Object switchManager(Request request) {
        JSONObject session = request.requireSession();
        JSONObject account = account(request, session.getString("account"));
        if (account == null || !account.getString("password").equals(request.param("password"))) {
            throw new ApiException(ApiException.BAD_REQUEST, "密码错误");
        }
        String companyId = session.getString("company_id");
        JSONObject manager = manager(request, companyId);
        if (manager == null) {
            throw new ApiException(ApiException.BAD_REQUEST, "该公司没有管理端账号");
        }
        JSONObject managerSession = new JSONObject();
        managerSession.put("account", manager.getString("account"));
        managerSession.put("type", "manager");
        managerSession.put("company_id", companyId);
        JSONObject data = new JSONObject();
        data.put("skey", request.server.sessions.open(managerSession));
        data.put("company_id", companyId);
        return data;
    }

    private static JSONObject account(Request request, String name) {
        for (Object item : (JSONArray) request.server.seed.get("accounts")) {
            if (name.equals(((JSONObject) item).getString("account"))) {
                return (JSONObject) item;
            }
        }
        return null;
    }

    /**
     * The company's manager account with the boss role, or null
     */
    private static JSONObject manager(Request request, String companyId) {
        JSONObject managers = ((JSONObject) request.server.seed.get("managers")).getJSONObject("managers");
        for (Object item : (JSONArray) request.server.seed.get("accounts")) {
            JSONObject account = (JSONObject) item;
            JSONObject manager = managers.getJSONObject(account.getString("account"));
            if ("manager".equals(account.getString("type")) && companyId.equals(account.getString("company_id"))
                    && manager != null && "boss".equals(manager.getString("role"))) {
                return account;
            }
        }
        return null;
    }
}
