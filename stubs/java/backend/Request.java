// Part of the stand-in for the app's backend server: one call as a handler sees it.
package backend;

import com.alibaba.fastjson.JSONObject;

public class Request {
    public final BackendServer server;
    public final String c;
    public final String a;
    public final JSONObject val;

    Request(BackendServer server, String c, String a, JSONObject val) {
        this.server = server;
        this.c = c;
        this.a = a;
        this.val = val;
    }

    public String param(String name) {
        return val.getString(name);
    }

    /** The session of the call's skey, null without a skey; an unknown or ended key is refused */
    public JSONObject session() {
        String skey = param("skey");
        if (skey == null || skey.isEmpty()) {
            return null;
        }
        JSONObject session = server.sessions.get(skey);
        if (session == null) {
            throw new ApiException(ApiException.DENIED, "登录已失效，请重新登录");
        }
        return session;
    }

    /** A call without a valid key is refused */
    public JSONObject requireSession() {
        JSONObject session = session();
        if (session == null) {
            throw new ApiException(ApiException.DENIED, "请先登录");
        }
        return session;
    }
}
