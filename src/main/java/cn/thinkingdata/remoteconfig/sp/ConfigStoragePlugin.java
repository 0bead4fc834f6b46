package cn.thinkingdata.remoteconfig.sp;

import android.content.Context;

import cn.thinkingdata.core.sp.AbstractStoragePlugin;

/**
 * What the app's remote config keeps about the user: 1003 client user id, 1004 account id,
 * 1007 expiry of the local user id (seconds, -1 none), 1009 the storage digest, 1010 the local
 * user id.
 */
public final class ConfigStoragePlugin extends AbstractStoragePlugin {
    public ConfigStoragePlugin(Context context, String name) {
        super(context, name);
    }

    @Override
    protected Object defaultValue(int key) {
        return key == 1007 ? -1L : "";
    }
}
