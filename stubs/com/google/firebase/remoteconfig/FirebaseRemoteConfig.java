// Stand-in for Firebase Remote Config. The "console" is a JSON file of key/values named by the
// system property firebase.remoteconfig.file; fetchAndActivate reads it.
package com.google.firebase.remoteconfig;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the key/values last read from the file; every getter reads only this map.
 */
public class FirebaseRemoteConfig {
    public static final String FILE_PROPERTY = "firebase.remoteconfig.file";
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> values = new LinkedHashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Fetches the console's values and makes them current; fails when there is no console to reach. */
    public synchronized Task<Boolean> fetchAndActivate() {
        String file = System.getProperty(FILE_PROPERTY);
        try {
            if (file == null) throw new IllegalStateException("no console: " + FILE_PROPERTY + " is not set");
            JSONObject console = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            values.clear();
            for (Map.Entry<String, Object> e : console.entrySet()) {
                Object v = e.getValue();
                values.put(e.getKey(), v instanceof String ? (String) v : JSON.toJSONString(v));
            }
            System.out.println("Firebase RemoteConfig activated " + values.keySet());
            // True even when nothing changed, where Firebase gives false.
            return Tasks.forResult(true);
        } catch (Exception e) {
            System.out.println("Firebase RemoteConfig fetch failed " + e);
            return Tasks.forException(e);
        }
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new LinkedHashMap<>();
        // Every value is tagged 2, from the server; Firebase also reports default sources.
        for (Map.Entry<String, String> e : values.entrySet()) all.put(e.getKey(), new FirebaseRemoteConfigValue(e.getValue(), 2));
        return all;
    }

    public synchronized String getString(String key) {
        String v = values.get(key);
        return v != null ? v : "";
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return (long) getDouble(key);
        }
    }
}
