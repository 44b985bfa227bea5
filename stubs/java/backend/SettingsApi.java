// Part of the stand-in for the app's backend server: the system settings call.
package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * DingHuo/systemSet: the settings (backend/companies.json) of the session's company, or of the
 * default company for a visitor (no key).
 */
public class SettingsApi implements BackendServer.Module {

    @Override
    public void register(BackendServer server) {
        server.on("DingHuo", "systemSet", this::systemSet);
    }

    private Object systemSet(Request request) {
        JSONObject session = request.session();
        JSONObject companies = request.server.seed.get("companies");
        String companyId = session != null ? session.getString("company_id") : companies.getString("default_company_id");
        JSONObject company = companies.getJSONObject("companies").getJSONObject(companyId);
        if (company == null) {
            throw new ApiException(ApiException.BAD_REQUEST, "no company " + companyId);
        }
        JSONObject data = (JSONObject) company.clone();
        data.put("company_id", companyId);
        data.put("is_visitor", session == null ? "T" : "F");
        return data;
    }
}
