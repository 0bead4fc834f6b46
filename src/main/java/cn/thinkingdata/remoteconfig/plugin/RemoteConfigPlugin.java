/*
 * Runs when the analytics core calls this plugin. On "init" it copies the core settings (app id,
 * server URL, mode) into new template settings and starts remote config with them. The template
 * code is left unset.
 */
package cn.thinkingdata.remoteconfig.plugin;

import android.content.Context;

import cn.thinkingdata.core.TDSettings;
import cn.thinkingdata.core.router.plugin.IPlugin;
import cn.thinkingdata.core.router.plugin.MethodCall;
import cn.thinkingdata.remoteconfig.TDRemoteConfig;
import cn.thinkingdata.remoteconfig.TDRemoteConfigSettings;

/**
 * The remote-config module's entry for the core: its "init" starts the app's default template.
 */
public final class RemoteConfigPlugin implements IPlugin {
    @Override
    public void onMethodCall(MethodCall call) {
        // Other method names are ignored.
        if (!"init".equals(call.method)) return;
        Context context = call.argument("context");
        TDSettings settings = call.argument("settings");
        TDRemoteConfigSettings config = new TDRemoteConfigSettings();
        config.appId = settings.appId;
        config.serverUrl = settings.serverUrl;
        // Only the DEBUG mode carries over; every other core mode becomes NORMAL.
        config.mode = settings.mode == TDSettings.TDMode.DEBUG
                ? TDRemoteConfigSettings.TDRemoteConfigMode.DEBUG : TDRemoteConfigSettings.TDRemoteConfigMode.NORMAL;
        // The log switch is set before init, so init's own logging already follows it.
        TDRemoteConfig.enableLog(settings.enableLog);
        TDRemoteConfig.init(context, config);
    }
}
