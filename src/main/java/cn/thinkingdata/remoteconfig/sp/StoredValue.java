package cn.thinkingdata.remoteconfig.sp;

import android.content.SharedPreferences;

import cn.thinkingdata.core.sp.SharedPreferencesStorage;

/**
 * One value that the remote config keeps on the device, under its numeric key, and what it is
 * when nothing is stored.
 */
public final class StoredValue<T> extends SharedPreferencesStorage<T> {
    private final T empty;

    public StoredValue(SharedPreferences storage, int key, T empty) {
        super(storage, String.valueOf(key));
        this.empty = empty;
    }

    @Override
    protected T create() {
        return empty;
    }
}
