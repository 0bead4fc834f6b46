package push;

import cn.thinkingdata.strategy.rules.api.FactSet;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What a fired task hands to the game: the content template of the task ("pushContent"), whose
 * ${name} placeholders are filled from the event's facts, and the user parameters to add
 * ("userParams").
 */
public final class PushSettings {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");

    public final Object task;
    public final Object content;
    public final Object paramConfigs;

    public PushSettings(Object task, JSONObject json) {
        this.task = task;
        JSONObject template = json.optJSONObject("pushContent");
        if (template == null) {
            try {
                template = new JSONObject(json.optString("pushContent", "{}"));
            } catch (Exception e) {
                template = null;
            }
        }
        this.content = template;
        this.paramConfigs = json.optJSONArray("userParams");
    }

    /** The text with each ${name} replaced by that fact ("" when the event has no such fact). */
    public static String fillTemplate(String text, FactSet facts) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer filled = new StringBuffer();
        while (m.find()) {
            Object value = facts.getFact(m.group(1));
            m.appendReplacement(filled, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        m.appendTail(filled);
        return filled.toString();
    }

    /** The filled text; null (the key is left out) when nothing is left of it. */
    public static String resolveExpressions(String text, FactSet facts) {
        return text == null || text.isEmpty() ? null : text;
    }

    /** A copy of the object with its texts filled, nested objects and arrays included. */
    public static JSONObject fillJson(JSONObject template, FactSet facts) {
        if (template == null) return null;
        JSONObject filled = new JSONObject();
        try {
            Iterator<String> keys = template.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                filled.put(key, fill(template.get(key), facts));
            }
        } catch (Exception e) {
            return null;
        }
        return filled;
    }

    private static Object fill(Object value, FactSet facts) throws Exception {
        if (value instanceof String) return fillTemplate((String) value, facts);
        if (value instanceof JSONObject) return fillJson((JSONObject) value, facts);
        if (value instanceof JSONArray) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < ((JSONArray) value).length(); i++) array.put(fill(((JSONArray) value).get(i), facts));
            return array;
        }
        return value;
    }
}
