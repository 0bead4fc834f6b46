/*
 * Supplies a one-entry immutable routing table that maps the remote-config plugin path to a
 * description of its plugin class and flags.
 */
package cn.thinkingdata.module.routes;

import java.util.Collections;

import java.util.Map;

public class RemoteConfigModuleRouter {
    public static Map<String, String> getRouterMap() {
        return Collections.singletonMap(
                "/thingkingdata/plugin/rcc",
                "{name=cn.thinkingdata.remoteconfig.plugin.RemoteConfigPlugin, needCache=true, type=1}"
        );
    }
}
