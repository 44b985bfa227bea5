// Part of the stand-in for the app's backend server: the sessions by key.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/** Sessions by skey, from backend/sessions.json: account, company_id, type ("client" or "manager"). */
public class Sessions {
    private final SeedData seed;

    Sessions(SeedData seed) {
        this.seed = seed;
    }

    private JSONObject all() {
        return seed.get("sessions");
    }

    public synchronized JSONObject get(String skey) {
        return all().getJSONObject(skey);
    }

    /** Returns the new session's key */
    public synchronized String open(JSONObject session) {
        String skey = UUID.randomUUID().toString().replace("-", "");
        all().put(skey, session);
        return skey;
    }

    public synchronized void end(String skey) {
        all().remove(skey);
    }
}
