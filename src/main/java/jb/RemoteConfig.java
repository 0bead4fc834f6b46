package jb;

import com.alibaba.fastjson2.JSONObject;

/**
 * The settings loaded at start from the asset that MyApplication reads: ad units ("Max"), scenes
 * ("AdScene"), products ("Pay"), event configs ("RemoteConfigs") and the lib_* keys.
 */
public final class RemoteConfig {
    public boolean loaded;
    public int loadState;
    public String assetFileName;
    public JSONObject config;

    /** The settings are read once, by MyApplication; later callers only need them to be there. */
    public boolean load() {
        return loaded && config != null;
    }

    /** Message 1008 asks for the settings again; they are read once, so this only checks them. */
    public void trigger() {
        load();
    }

    /** A top-level setting as text, or null when it is absent. */
    public String getString(String key) {
        return config != null ? config.getString(key) : null;
    }

    /** A top-level setting as text, "" when it is absent. */
    public String getStringOrEmpty(String key) {
        String value = getString(key);
        return value != null ? value : "";
    }
}
