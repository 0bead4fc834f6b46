// Stand-in for ThinkingData core's module plug-in: the core starts each module it finds a route
// for with the app's settings.
package cn.thinkingdata.core.router.plugin;

import android.content.Context;

import cn.thinkingdata.core.TDSettings;

public interface IPlugin {
    void onInit(Context context, TDSettings settings);
}
