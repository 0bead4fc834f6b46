/*
 * Wraps a config value and its defaults so callers can walk a JSON path with chained get calls and
 * then convert the result. Each get mutates this object and returns it: configValues moves one
 * level down, and keyList records the step. When the config has no value, getDefaultValue replays
 * that path through defaultValues. A fallback is tried at most once; defaultValues is then
 * cleared, and later steps walk inside the value taken from the defaults. The typed accessors
 * return null instead of throwing when the type doesn't match or parsing fails.
 */
package cn.thinkingdata.remoteconfig.core;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TDObject {
    /**
     * The path walked so far, as String keys and Integer indexes, replayed against the defaults.
     */
    private final List<Object> keyList;

    /**
     * The current position in the config; it is replaced by every get and by arrayWithFilter.
     */
    private Object configValues;

    /**
     * Root of the defaults, used for one fallback and then set to null.
     */
    private JSONObject defaultValues;

    /**
     * Wraps a single value with no defaults; arrayWithFilter uses it for each element.
     */
    public TDObject(Object obj) {
        this.keyList = new ArrayList();
        this.configValues = obj;
        this.defaultValues = null;
    }

    /**
     * A String step needs a JSONObject and an Integer step needs a JSONArray; any mismatch or
     * missing value stops the walk with null.
     */
    private Object getDefaultValue() {
        Object value = this.defaultValues;
        if (value == null) {
            return null;
        }
        // Follow the collected key path through the default values
        for (int i = 0; i < this.keyList.size(); i++) {
            Object obj = this.keyList.get(i);
            if (obj instanceof String) {
                String key = (String) obj;
                if (value instanceof JSONObject) {
                    value = ((JSONObject) value).opt(key);
                } else {
                    value = null;
                }
            } else if (obj instanceof Integer) {
                Integer num = (Integer) obj;
                if (value instanceof JSONArray) {
                    value = ((JSONArray) value).opt(num.intValue());
                } else {
                    value = null;
                }
            }
            if (value == null) {
                break;
            }
        }
        return value;
    }

    public JSONArray arrayValue() {
        try {
            Object obj = this.configValues;
            if (obj instanceof JSONArray) {
                return (JSONArray) obj;
            }
            if (obj instanceof String) {
                return new JSONArray(obj.toString());
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Filters the current array in place, testing each element wrapped without defaults. A
     * non-array value becomes null, and a null filter leaves the value unchanged.
     */
    public TDObject arrayWithFilter(IFilter filter) {
        if (this.configValues != null && filter != null) {
            if (this.configValues instanceof JSONArray) {
                JSONArray filtered = new JSONArray();
                JSONArray configValues = (JSONArray) this.configValues;
                for (int i = 0; i < configValues.length(); i++) {
                    Object item = configValues.opt(i);
                    if (filter.filter(new TDObject(item))) {
                        filtered.put(item);
                    }
                }

                this.configValues = filtered;
            } else {
                this.configValues = null;
            }
        }
        return this;
    }

    /**
     * A string gives true only for "true", ignoring case; any other text gives false, not null.
     */
    public Boolean booleanValue() {
        try {
            Object obj = this.configValues;
            if (obj instanceof Boolean) {
                return (Boolean) obj;
            }
            if (obj instanceof String) {
                return Boolean.parseBoolean(obj.toString());
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Unlike stringValue, a missing value gives "" instead of null.
     */
    public String configValue() {
        Object obj = this.configValues;
        if (obj == null) {
            return "";
        }
        return obj.toString();
    }

    public Double doubleValue() {
        try {
            Object obj = this.configValues;
            if (obj instanceof Integer) {
                return Double.valueOf(((Integer) obj).doubleValue());
            }
            if (obj instanceof Long) {
                return Double.valueOf(((Long) obj).doubleValue());
            }
            if (obj instanceof Double) {
                return (Double) obj;
            }
            if (obj instanceof String) {
                return Double.parseDouble(obj.toString());
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * A Double, such as 3.0, is not converted and gives null, and the string "3.5" fails to parse
     * and gives null.
     */
    public Long longValue() {
        try {
            Object obj = this.configValues;
            if (obj instanceof Integer) {
                return Long.valueOf(((Integer) obj).intValue());
            }
            if (obj instanceof Long) {
                return (Long) obj;
            }
            if (obj instanceof String) {
                return Long.parseLong(obj.toString());
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    public JSONObject objectValue() {
        try {
            Object obj = this.configValues;
            if (obj instanceof JSONObject) {
                return (JSONObject) obj;
            }
            if (obj instanceof String) {
                return new JSONObject(obj.toString());
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    public String stringValue() {
        Object obj = this.configValues;
        if (obj == null) {
            return null;
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        return obj.toString();
    }

    public TDObject get(int i) {
        return get(i, null);
    }

    /**
     * A null pair leaves both values null, so every later get stays null.
     */
    public TDObject(Pair<JSONObject, JSONObject> pair) {
        this.keyList = new ArrayList();
        if (pair != null) {
            this.configValues = pair.first;
            this.defaultValues = pair.second;
        }
    }

    public TDObject get(int i, Object defaultValue) {
        // Once the value is null, later calls change nothing, so get("a").get("b", 5) returns null
        // rather than 5 when "a" is missing.
        if (this.configValues != null) {
            // Indexes are recorded only for the first three steps. Defaults apply only up to depth
            // 2, e.g. get("a").get(0) can fall back to defaults a[0].
            if (this.keyList.size() <= 2) {
                this.keyList.add(i);
            }

            Object current = this.configValues;
            if (current instanceof JSONArray) {
                this.configValues = ((JSONArray) current).opt(i);
            } else {
                this.configValues = null;
            }

            // The fallback is tried only while the path holds at most two steps, and it clears
            // defaultValues whether or not it finds a value.
            if (this.configValues == null && this.keyList.size() <= 2) {
                this.configValues = getDefaultValue();
                this.defaultValues = null;
            }

            if (this.configValues == null) {
                this.configValues = defaultValue;
            }
        }
        return this;
    }

    public TDObject get(String key) {
        return get(key, null);
    }

    /**
     * String keys are always recorded, so a third step leaves keyList at three entries and blocks
     * any later fallback.
     */
    public TDObject get(String key, Object defaultValue) {
        if (this.configValues != null) {
            this.keyList.add(key);
            Object current = this.configValues;
            if (current instanceof JSONObject) {
                this.configValues = ((JSONObject) current).opt(key);
            } else {
                this.configValues = null;
            }

            // With config {"a":{}} and defaults {"a":{"b":2}}, get("a").get("b") finds no "b",
            // replays a then b through the defaults, and yields 2.
            if (this.configValues == null && this.keyList.size() <= 2) {
                this.configValues = getDefaultValue();
                this.defaultValues = null;
            }

            if (this.configValues == null) {
                this.configValues = defaultValue;
            }

        }
        return this;
    }

    public interface IFilter {
        boolean filter(TDObject object);
    }

}
