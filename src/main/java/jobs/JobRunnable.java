/*
 * A Runnable that holds a remote-config client, JSON text, a config state and a kind. Only for
 * kind 7 does run act: it parses the text and sets the result as the config state's default
 * parameters.
 */
package jobs;

import cn.thinkingdata.remoteconfig.core.AppConfigState;
import cn.thinkingdata.remoteconfig.core.RemoteConfigClient;

import org.json.JSONObject;

/**
 * A posted remote-config call, chosen by kind: 7 applies default values given as JSON text.
 */
public final class JobRunnable implements Runnable {
    public final RemoteConfigClient client;
    public final String json;
    public final AppConfigState config;
    public final int kind;

    public JobRunnable(RemoteConfigClient client, String json, AppConfigState config, int kind) {
        this.client = client;
        this.json = json;
        this.config = config;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind makes run do nothing.
        if (kind == 7) {
            try {
                config.setDefaultParams(new JSONObject(json));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
