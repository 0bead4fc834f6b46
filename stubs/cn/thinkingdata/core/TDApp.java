// Stand-in for ThinkingData core's app start. Like the core, it finds the modules through their
// route classes (cn.thinkingdata.module.routes.*ModuleRouter), reads each plug-in's class name
// from the route descriptor, and calls the plug-in's "init" with the context and the settings.
package cn.thinkingdata.core;

import android.content.Context;

import cn.thinkingdata.core.router.plugin.IPlugin;
import cn.thinkingdata.core.router.plugin.MethodCall;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TDApp {
    private static final String[] ROUTERS = {
            "cn.thinkingdata.module.routes.RemoteConfigModuleRouter",
            "cn.thinkingdata.module.routes.StrategyModuleRouter",
    };
    private static final Pattern NAME = Pattern.compile("name=([\\w.$]+)");

    public static Context context;
    public static TDSettings settings;

    @SuppressWarnings("unchecked")
    public static void init(Context appContext, TDSettings tdSettings) {
        context = appContext;
        settings = tdSettings;
        for (String router : ROUTERS) {
            try {
                Map<String, String> routes = (Map<String, String>) Class.forName(router).getMethod("getRouterMap").invoke(null);
                for (String descriptor : routes.values()) {
                    Matcher m = NAME.matcher(descriptor);
                    if (!m.find()) continue;
                    IPlugin plugin = (IPlugin) Class.forName(m.group(1)).getDeclaredConstructor().newInstance();
                    Map<String, Object> arguments = new HashMap<>();
                    arguments.put("context", appContext);
                    arguments.put("settings", tdSettings);
                    plugin.onMethodCall(new MethodCall("init", arguments));
                }
            } catch (ClassNotFoundException e) {
                // that module is not part of this app
            } catch (ReflectiveOperationException e) {
                System.out.println("TDApp module " + router + " failed: " + e);
            }
        }
    }
}
