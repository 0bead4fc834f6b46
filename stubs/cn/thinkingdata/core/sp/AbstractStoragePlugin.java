// Stand-in for ThinkingData core's storage plugin: one SharedPreferences file, whose keys the module
// keeps each in its own storage.
package cn.thinkingdata.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AbstractStoragePlugin {
    protected final SharedPreferences preferences;

    protected AbstractStoragePlugin(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        createStorage(context);
    }

    /** Makes the storage of each key that the module keeps. */
    public abstract void createStorage(Context context);

    /** The storage of a key. */
    public abstract <T> SharedPreferencesStorage<T> getSharePreferenceStorage(int type);

    public <T> void save(int type, T value) {
        SharedPreferencesStorage<T> storage = getSharePreferenceStorage(type);
        if (storage != null) storage.put(value);
    }

    public <T> T get(int type) {
        SharedPreferencesStorage<T> storage = getSharePreferenceStorage(type);
        return storage != null ? storage.get() : null;
    }
}
