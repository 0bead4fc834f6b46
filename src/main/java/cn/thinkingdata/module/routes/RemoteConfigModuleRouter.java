package cn.thinkingdata.module.routes;

import common.StringBuilderUtils;

import java.util.Map;

public class RemoteConfigModuleRouter {
    /**
     * Returns a single route entry that maps the remote config plugin path to its descriptor
     * string.
     */
    public static Map<String, String> getRouterMap() {
        return StringBuilderUtils.mapOf(
                "/thingkingdata/plugin/rcc",
                "{name=cn.thinkingdata.remoteconfig.plugin.RemoteConfigPlugin, needCache=true, type=1}"
        );
    }
}
