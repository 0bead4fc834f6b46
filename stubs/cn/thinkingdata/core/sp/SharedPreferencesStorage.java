// Stand-in for ThinkingData core's stored value: one key of a SharedPreferences file, with what the
// key gives when nothing is stored.
package cn.thinkingdata.core.sp;

import android.content.SharedPreferences;

public abstract class SharedPreferencesStorage<T> {
    protected final SharedPreferences storage;
    protected final String storageKey;

    public SharedPreferencesStorage(SharedPreferences storage, String storageKey) {
        this.storage = storage;
        this.storageKey = storageKey;
    }

    /** The value when nothing is stored. */
    protected abstract T create();

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        Object value = storage.getAll().get(storageKey);
        return value != null ? (T) value : create();
    }

    public synchronized void put(T data) {
        SharedPreferences.Editor editor = storage.edit();
        if (data == null) editor.remove(storageKey);
        else if (data instanceof Long) editor.putLong(storageKey, (Long) data);
        else editor.putString(storageKey, data.toString());
        editor.commit();
    }
}
