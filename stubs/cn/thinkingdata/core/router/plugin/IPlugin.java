// Stand-in for ThinkingData core's module plug-in: the core calls each module it finds a route
// for, first with "init" and the app's context and settings.
package cn.thinkingdata.core.router.plugin;

public interface IPlugin {
    void onMethodCall(MethodCall call);
}
