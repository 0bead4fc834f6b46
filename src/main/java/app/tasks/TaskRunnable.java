package app.tasks;

import com.applovin.sdk.AppLovinSdk;
import com.ixrilin.adapter.PlatformAdapter;

import cn.thinkingdata.remoteconfig.core.ConfigManager;
import cn.thinkingdata.remoteconfig.core.RemoteConfigClient;
import cn.thinkingdata.remoteconfig.sp.ConfigStoragePlugin;

import java.util.ArrayList;

/**
 * A ThinkingData background step, chosen by kind: 9 records the digest of the stored config file
 * after it was written (ConfigManager); 10 fetches the templates that waited for a network
 * (RemoteConfigClient); 26 opens the ad SDK's mediation debugger for the ad adapter.
 */
public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public TaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                ConfigManager manager = (ConfigManager) target;
                if (manager.storage == null) return;
                String digest = manager.configFileDigest();
                if (digest != null) ((ConfigStoragePlugin) manager.storage).save(1009, digest);
                return;
            }
            case 10: {
                RemoteConfigClient client = (RemoteConfigClient) target;
                ArrayList<String> waiting;
                synchronized (client.tasks) {
                    waiting = new ArrayList<>(client.tasks);
                    client.tasks.clear();
                }
                for (String templateCode : waiting) client.fetchConfig(templateCode, 3, false);
                return;
            }
            case 26:
                AppLovinSdk.getInstance(((PlatformAdapter) target).getActivity()).showMediationDebugger();
                return;
            default:
                return;
        }
    }
}
