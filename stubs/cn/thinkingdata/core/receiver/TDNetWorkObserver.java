// Stand-in for ThinkingData core's network observer.
package cn.thinkingdata.core.receiver;

import android.net.Network;
import android.net.NetworkCapabilities;

public interface TDNetWorkObserver {
    void onAvailable(Network network);

    void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities);

    void onChange();

    void onLost(Network network);
}
