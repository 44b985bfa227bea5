// Part of the stand-in for the app's backend server: the seed data it ships.
package backend;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The JSON files of stubs/resources/backend/, read on first use. Each server has its own copy, so
 * changes made by calls (sessions, carts, ...) stay in that server.
 */
public class SeedData {
    private final Map<String, Object> files = new HashMap<>();

    /**
     * The parsed content of backend/NAME.json (a JSONObject or JSONArray)
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String name) {
        Object value = files.get(name);
        if (value == null) {
            value = JSON.parse(read("/backend/" + name + ".json"));
            files.put(name, value);
        }
        return (T) value;
    }

    private static String read(String path) {
        try (InputStream in = SeedData.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("no seed file " + path);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
