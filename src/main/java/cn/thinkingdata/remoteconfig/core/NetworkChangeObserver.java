/*
 * Watches network changes for one RemoteConfigClient and queues work for it whenever the network
 * is available. Capability changes and general change notices both check availability and post the
 * same TaskRunnable, tagged 10, to the RemoteConfigPrefs queue. onAvailable and onLost do nothing.
 */
package cn.thinkingdata.remoteconfig.core;

import android.net.Network;
import android.net.NetworkCapabilities;

import cn.thinkingdata.core.receiver.TDNetWorkObserver;
import cn.thinkingdata.core.utils.NetWorkUtils;
import cn.thinkingdata.remoteconfig.task.RemoteConfigPrefs;
import app.tasks.TaskRunnable;

public final class NetworkChangeObserver implements TDNetWorkObserver {
    public final RemoteConfigClient config;

    public NetworkChangeObserver(RemoteConfigClient config) {
        this.config = config;
    }

    @Override
    public final void onAvailable(Network network) {
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        RemoteConfigClient client = this.config;
        // Each notice posts its own task, and nothing here merges them, so one network switch can
        // queue several.
        if (NetWorkUtils.isNetWorkAvailable(client.context)) {
            RemoteConfigPrefs.getInstance().post(new TaskRunnable(client, 10));
        }
    }

    @Override
    public final void onChange() {
        RemoteConfigClient client = this.config;
        if (NetWorkUtils.isNetWorkAvailable(client.context)) {
            RemoteConfigPrefs.getInstance().post(new TaskRunnable(client, 10));
        }
    }

    @Override
    public final void onLost(Network network) {
    }
}
