package storage;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.core.sp.AbstractStoragePlugin;
import cn.thinkingdata.core.sp.SharedPreferencesStorage;
import cn.thinkingdata.remoteconfig.sp.StoredValue;

import java.util.HashMap;
import java.util.Map;

/**
 * What a remote-config template keeps on the device: 1001 the server time of the last fetch,
 * 1002 the fetched config with its types and expiry, 1008 the default values.
 */
public final class TemplateStorage extends AbstractStoragePlugin {
    private Map<Integer, SharedPreferencesStorage<?>> storages;

    public TemplateStorage(Context context, String appId, String templateCode) {
        super(context, TextUtils.equals(templateCode, "default") ? "td.remote.config." + appId : "td.remote.config." + appId + "." + templateCode);
    }

    @Override
    public void createStorage(Context context) {
        storages = new HashMap<>();
        storages.put(1001, new StoredValue<>(preferences, 1001, 0L));
        storages.put(1002, new StoredValue<>(preferences, 1002, "{}"));
        storages.put(1008, new StoredValue<>(preferences, 1008, "{}"));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> SharedPreferencesStorage<T> getSharePreferenceStorage(int type) {
        return (SharedPreferencesStorage<T>) storages.get(type);
    }
}
