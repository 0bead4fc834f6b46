// Stand-in for ThinkingData core's storage plugin: integer keys kept in one SharedPreferences
// file, each with the default the module gives for it.
package cn.thinkingdata.core.sp;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AbstractStoragePlugin {
    protected final SharedPreferences preferences;

    protected AbstractStoragePlugin(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The value of a key that was never saved. */
    protected abstract Object defaultValue(int key);

    public synchronized void save(int key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        String k = String.valueOf(key);
        if (value == null) editor.remove(k);
        else if (value instanceof Long) editor.putLong(k, (Long) value);
        else if (value instanceof Integer) editor.putInt(k, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(k, (Boolean) value);
        else editor.putString(k, value.toString());
        editor.commit();
    }

    public synchronized Object get(int key) {
        Object value = preferences.getAll().get(String.valueOf(key));
        return value != null ? value : defaultValue(key);
    }
}
