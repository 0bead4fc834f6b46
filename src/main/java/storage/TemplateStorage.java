package storage;

import android.content.Context;
import android.text.TextUtils;

import cn.thinkingdata.core.sp.AbstractStoragePlugin;

/**
 * What a remote-config template keeps on the device: 1001 the server time of the last fetch,
 * 1002 the fetched config with its types and expiry, 1008 the default values.
 */
public final class TemplateStorage extends AbstractStoragePlugin {
    public TemplateStorage(Context context, String appId, String templateCode) {
        super(context, TextUtils.equals(templateCode, "default") ? "td.remote.config." + appId : "td.remote.config." + appId + "." + templateCode);
    }

    @Override
    protected Object defaultValue(int key) {
        if (key == 1001) return 0L;
        return "{}";
    }
}
