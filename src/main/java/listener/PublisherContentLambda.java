/*
 * Forwards each ad callback to the Unity game object named in ConfigKeys, with the ad info
 * serialised by fastjson2. The SDK start and finish notices carry an empty message.
 */
package listener;

import app.keys.AdEventKeys;
import com.alibaba.fastjson2.JSON;
import com.ixrilin.ad.IxriLinStarAdListener;
import com.ixrilin.ad.data.IxriLinStarAdInfo;
import com.unity3d.player.UnityPlayer;
import config.ConfigKeys;

/**
 * The game's ad listener: each ad result goes to the game object as the info's JSON.
 */
public class PublisherContentLambda extends IxriLinStarAdListener {

    /**
     * Every message goes to the same game object, so the callbacks differ only in the method name
     * they pass.
     */
    private static void send(String method, String message) {
        UnityPlayer.UnitySendMessage(ConfigKeys.gameObjectName, method, message);
    }

    @Override
    public void onAdStatusListen(IxriLinStarAdInfo adInfo) {
        send(AdEventKeys.adStatusMethod, JSON.toJSONString(adInfo));
    }

    @Override
    public void onVideoAdReward(IxriLinStarAdInfo adInfo) {
        send(AdEventKeys.videoAdRewardMethod, JSON.toJSONString(adInfo));
    }

    @Override
    public void onAdImpressionListen(IxriLinStarAdInfo adInfo) {
        send(AdEventKeys.adImpressionMethod, JSON.toJSONString(adInfo));
    }

    @Override
    public void onAdRevenueListen(IxriLinStarAdInfo adInfo) {
        send(AdEventKeys.adRevenueMethod, JSON.toJSONString(adInfo));
    }

    @Override
    public void initStartSdk() {
        // There is no ad info to send here, so the game receives an empty string.
        send(AdEventKeys.initStartSdkMethod, "");
    }

    @Override
    public void initSdkFinish() {
        send(AdEventKeys.initSdkFinishMethod, "");
    }
}
