// Part of the stand-in for the app's backend server: the sessions by key.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Sessions by skey, starting from backend/sessions.json. A session holds account, company_id and
 * type ("client" or "manager").
 */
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

    /**
     * Opens a session and returns its new key
     */
    public synchronized String open(JSONObject session) {
        String skey = UUID.randomUUID().toString().replace("-", "");
        all().put(skey, session);
        return skey;
    }

    /**
     * Ends a session: its key is refused from then on
     */
    public synchronized void end(String skey) {
        all().remove(skey);
    }
}
