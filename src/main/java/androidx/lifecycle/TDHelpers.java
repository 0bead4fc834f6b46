package androidx.lifecycle;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.recyclerview.widget.TimeCycle;

import cn.thinkingdata.core.utils.TimeUtil;
import cn.thinkingdata.strategy.rules.api.FactSet;
import cn.thinkingdata.strategy.rules.filters.factory.RuleFactory;
import cn.thinkingdata.strategy.rules.support.composite.ActivationRuleGroup;
import cn.thinkingdata.strategy.rules.support.composite.CompositeRule;
import cn.thinkingdata.strategy.rules.support.composite.UnitRuleGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * ThinkingData module helpers: the log switches (remote config, strategy), their loggers, the
 * JSON copy, clone and retype used on configs, and the strategy rules' builders and time helpers.
 */
public final class TDHelpers {
    /** Remote-config logging. */
    public static boolean remoteConfigLogOn;
    /** Strategy logging. */
    public static boolean strategyLogOn;

    /** Remote-config info. */
    public static void logRemoteConfig(String message) {
        if (remoteConfigLogOn) Log.i("TDRemoteConfigSDK", "[ThinkingData] Info: " + message);
    }

    /** Remote-config error. */
    public static void logRemoteConfigError(String message) {
        if (remoteConfigLogOn) Log.e("TDRemoteConfigSDK", "[ThinkingData] Error: " + message);
    }

    /** Strategy info. */
    public static void logStrategy(String message) {
        if (strategyLogOn) Log.i("TDStrategySDK", "[ThinkingData] Info: " + message);
    }

    /** Copies every key of src into dst; null src copies nothing. */
    public static void copyInto(JSONObject src, JSONObject dst) throws JSONException {
        if (src == null || dst == null) return;
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dst.put(key, src.get(key));
        }
    }

    /** A copy of the object (same values, new top-level object). */
    public static JSONObject copyOf(JSONObject src) {
        JSONObject copy = new JSONObject();
        try {
            copyInto(src, copy);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return copy;
    }

    /**
     * Gives each config value the type the answer names for it: "number", "boolean", "json" (an
     * object or array in text) or "string". Values of other or missing types stay as they are.
     */
    public static void applyTypes(JSONObject config, JSONObject type) {
        if (config == null || type == null) return;
        Iterator<String> keys = type.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = config.opt(key);
            if (value == null) continue;
            String text = value.toString();
            try {
                switch (type.optString(key)) {
                    case "number":
                        double d = Double.parseDouble(text);
                        if (d == Math.rint(d) && Math.abs(d) < 9.0E15) config.put(key, (long) d);
                        else config.put(key, d);
                        break;
                    case "boolean":
                        config.put(key, Boolean.parseBoolean(text));
                        break;
                    case "json":
                        if (!(value instanceof JSONObject) && !(value instanceof JSONArray)) {
                            config.put(key, text.trim().startsWith("[") ? new JSONArray(text) : new JSONObject(text));
                        }
                        break;
                    case "string":
                        config.put(key, text);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                logRemoteConfigError("config " + key + " is not a " + type.optString(key));
            }
        }
    }

    /**
     * An event (or a row of an array property) as facts: its top-level keys, such as #event_name,
     * and the keys of its properties. Null values are left out.
     */
    public static FactSet factsOf(JSONObject event) {
        FactSet facts = new FactSet();
        if (event == null) return facts;
        Iterator<String> keys = event.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = event.opt(key);
            if (value != null && value != JSONObject.NULL && !"properties".equals(key)) facts.putFact(key, value);
        }
        JSONObject properties = event.optJSONObject("properties");
        if (properties != null) {
            Iterator<String> names = properties.keys();
            while (names.hasNext()) {
                String name = names.next();
                Object value = properties.opt(name);
                if (value != null && value != JSONObject.NULL) facts.putFact(name, value);
            }
        }
        return facts;
    }

    /** relation 1: any of the rules; otherwise all of them. */
    private static CompositeRule group(int relation) {
        return relation == 1 ? new ActivationRuleGroup() : new UnitRuleGroup();
    }

    /**
     * The rules of a filter list [{relation, filts: [condition...]}...], joined by relation; null
     * when there are no filters. Each condition's column goes to columns when columns is given.
     */
    public static CompositeRule buildRules(int relation, JSONArray filts, double tzOffset, ArrayList columns) {
        if (filts == null || filts.length() == 0) return null;
        CompositeRule outer = group(relation);
        for (int i = 0; i < filts.length(); i++) {
            JSONObject item = filts.optJSONObject(i);
            if (item == null) continue;
            JSONArray conditions = item.optJSONArray("filts");
            if (conditions == null) continue;
            CompositeRule inner = group(item.optInt("relation"));
            for (int j = 0; j < conditions.length(); j++) {
                JSONObject condition = conditions.optJSONObject(j);
                Object rule = RuleFactory.createFilterRule(condition, tzOffset);
                if (rule == null) continue;
                inner.addRule(rule);
                if (columns != null) columns.add(condition.optString("columnName"));
            }
            outer.addRule(inner);
        }
        return outer;
    }

    public static CompositeRule buildRules(int relation, JSONArray filts, double tzOffset) {
        return buildRules(relation, filts, tzOffset, null);
    }

    /** A fact time ("yyyy-MM-dd HH:mm:ss[.SSS]") in ms, read in the fact's #zone_offset; 0 when unreadable. */
    public static long parseFactTime(String time, Object zoneOffset) {
        double offset = zoneOffset instanceof Number ? ((Number) zoneOffset).doubleValue() : Double.NaN;
        String pattern = time != null && time.length() > 19 ? "yyyy-MM-dd HH:mm:ss.SSS" : "yyyy-MM-dd HH:mm:ss";
        return TimeUtil.getFormatDate(time, pattern, offset).getTime();
    }

    /** A time in ms as text, for logs. */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
    }

    /** The items of an array value (JSON array, list, array or JSON array text) as text. */
    public static ArrayList<String> toStringList(Object value) {
        ArrayList<String> items = new ArrayList<>();
        try {
            if (value instanceof String) value = new JSONArray((String) value);
            if (value instanceof JSONArray) {
                for (int k = 0; k < ((JSONArray) value).length(); k++) items.add(String.valueOf(((JSONArray) value).get(k)));
            } else if (value instanceof List) {
                for (Object item : (List<?>) value) items.add(String.valueOf(item));
            } else if (value instanceof Object[]) {
                for (Object item : (Object[]) value) items.add(String.valueOf(item));
            }
        } catch (JSONException e) {
            items.clear();
        }
        return items;
    }

    /** Sets a cycle's start hour and minute from "HH:mm"; bad text leaves them. */
    public static void setStartTime(String time, TimeCycle cycle) {
        if (time == null) return;
        String[] parts = time.split(":");
        try {
            if (parts.length >= 2) {
                cycle.hour = Integer.parseInt(parts[0].trim());
                cycle.minute = Integer.parseInt(parts[1].trim());
            }
        } catch (NumberFormatException e) {
            logRemoteConfigError("bad time " + time);
        }
    }
}
