/*
 * Supplies a one-entry immutable routing table that maps the strategy plugin path to a description
 * of its plugin class and flags.
 */
package cn.thinkingdata.module.routes;

import java.util.Collections;

import java.util.Map;

public class StrategyModuleRouter {
    public static Map<String, String> getRouterMap() {
        return Collections.singletonMap(
                "/thingkingdata/plugin/strategy",
                "{name=cn.thinkingdata.strategy.plugin.StrategyPlugin, needCache=true, type=1}"
        );
    }
}
