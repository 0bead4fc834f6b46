/*
 * Acts only on the "init" method call: it reads the context and the core settings from the call's
 * arguments, copies the app id and server URL into new strategy settings, sets logging, then
 * starts the module with them.
 */
package cn.thinkingdata.strategy.plugin;

import android.content.Context;

import cn.thinkingdata.core.TDSettings;
import cn.thinkingdata.core.router.plugin.IPlugin;
import cn.thinkingdata.core.router.plugin.MethodCall;
import cn.thinkingdata.strategy.TDStrategy;
import cn.thinkingdata.strategy.TDStrategySettings;

/**
 * The strategy module's entry for the core: its "init" starts the app's strategy tasks.
 */
public final class StrategyPlugin implements IPlugin {
    @Override
    public void onMethodCall(MethodCall call) {
        if (!"init".equals(call.method)) return;
        Context context = call.argument("context");
        TDSettings settings = call.argument("settings");
        TDStrategySettings strategy = new TDStrategySettings(settings.appId, settings.serverUrl);
        // Only DEBUG is carried over; any other core mode leaves the strategy mode at its NORMAL
        // default.
        if (settings.mode == TDSettings.TDMode.DEBUG) strategy.mode = TDStrategy.TDStrategyMode.DEBUG;
        TDStrategy.enableLog(settings.enableLog);
        TDStrategy.init(context, strategy);
    }
}
