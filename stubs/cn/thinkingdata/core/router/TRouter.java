// Stand-in for ThinkingData core's module router: a route is built, given its arguments, and
// carried out. "/thinkingdata/analytic" with action "track" tracks the event through TDAnalytics; a
// provider's path gives the provider that its SDK added at its start.
package cn.thinkingdata.core.router;

import cn.thinkingdata.analytics.TDAnalytics;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TRouter {
    private static final TRouter instance = new TRouter();
    private final Map<String, Object> providers = new ConcurrentHashMap<>();

    public static TRouter getInstance() {
        return instance;
    }

    /** How an SDK's provider joins the router; the real core finds it through the SDK's routes. */
    public void addProvider(String path, Object provider) {
        providers.put(path, provider);
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public static final class Postcard {
        public final String path;
        public String action;
        public final Map<String, Object> extras = new LinkedHashMap<>();

        Postcard(String path) {
            this.path = path;
        }

        public Postcard withAction(String a) { action = a; return this; }

        public Postcard withString(String k, String v) { extras.put(k, v); return this; }

        public Postcard withInt(String k, int v) { extras.put(k, v); return this; }

        public Postcard withObject(String k, Object v) { extras.put(k, v); return this; }

        public Object navigation() {
            if ("/thinkingdata/analytic".equals(path) && "track".equals(action)) {
                Object properties = extras.get("properties");
                TDAnalytics.track((String) extras.get("eventName"), properties instanceof JSONObject ? (JSONObject) properties : null);
            }
            return instance.providers.get(path);
        }
    }
}
