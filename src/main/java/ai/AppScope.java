package ai;

import app.analytics.config.ConfigCallback;
import app.keys.AdEventKeys;

import com.alibaba.fastjson2.JSON;
import com.ixrilin.pay.IxriLinStarPayData;
import com.unity3d.player.UnityPlayer;

import config.ConfigKeys;

/**
 * The app's bridge to the game: remote config and purchase results go to the game object.
 */
public final class AppScope implements ConfigCallback {

    /** ThinkingData remote config, as the fetch listener hands it on. */
    @Override
    public void onConfigReceived(String json) {
        UnityPlayer.UnitySendMessage(ConfigKeys.gameObjectName, AdEventKeys.remoteConfigMethod, json);
    }

    /** A purchase result, as its pay data in JSON. */
    public static void sendPayResult(IxriLinStarPayData data) {
        UnityPlayer.UnitySendMessage(ConfigKeys.gameObjectName, AdEventKeys.paymentReturnMethod, JSON.toJSONString(data));
    }
}
