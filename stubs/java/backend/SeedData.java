// Part of the stand-in for the app's backend server: the seed data it ships.
package backend;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** The JSON files of stubs/resources/backend/, read on first use; each server changes its own copy. */
public class SeedData {
    private final Map<String, Object> files = new HashMap<>();

    /** backend/NAME.json parsed (a JSONObject or JSONArray) */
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
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
