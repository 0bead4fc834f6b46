package cn.thinkingdata.remoteconfig.sp;

import android.content.Context;

import cn.thinkingdata.core.sp.AbstractStoragePlugin;
import cn.thinkingdata.core.sp.SharedPreferencesStorage;

import java.util.HashMap;
import java.util.Map;

/**
 * What the app's remote config keeps about the user: 1003 client user id, 1004 account id,
 * 1007 expiry of the local user id (seconds, -1 none), 1009 the storage digest, 1010 the local
 * user id.
 */
public final class ConfigStoragePlugin extends AbstractStoragePlugin {
    private Map<Integer, SharedPreferencesStorage<?>> storages;

    public ConfigStoragePlugin(Context context, String name) {
        super(context, name);
    }

    @Override
    public void createStorage(Context context) {
        storages = new HashMap<>();
        for (int key : new int[]{1003, 1004, 1009, 1010}) storages.put(key, new StoredValue<>(preferences, key, ""));
        storages.put(1007, new StoredValue<>(preferences, 1007, -1L));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> SharedPreferencesStorage<T> getSharePreferenceStorage(int type) {
        return (SharedPreferencesStorage<T>) storages.get(type);
    }
}
