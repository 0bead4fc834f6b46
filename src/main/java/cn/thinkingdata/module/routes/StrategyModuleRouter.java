package cn.thinkingdata.module.routes;

import common.StringBuilderUtils;

import java.util.Map;

public class StrategyModuleRouter {
    /**
     * Returns a single route entry that maps the strategy plugin path to its descriptor string.
     */
    public static Map<String, String> getRouterMap() {
        return StringBuilderUtils.mapOf(
                "/thingkingdata/plugin/strategy",
                "{name=cn.thinkingdata.strategy.plugin.StrategyPlugin, needCache=true, type=1}"
        );
    }
}
