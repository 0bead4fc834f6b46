package com.ixrilin.service;

import app.keys.AdEventKeys;
import com.alibaba.fastjson2.JSON;
import com.ixrilin.ad.data.IxriLinStarAdInfo;
import com.unity3d.player.UnityPlayer;
import config.ConfigKeys;

/**
 * Messages to the game that other classes reach by name: the app coming back to the front, and
 * the reward granted when there is no ad library.
 */
public final class UnitySendMessage {
    public static void EnterForeground(String message) {
        UnityPlayer.UnitySendMessage(ConfigKeys.gameObjectName, AdEventKeys.enterForegroundMethod, message);
    }

    public static void OnVideoAdReward(IxriLinStarAdInfo info) {
        UnityPlayer.UnitySendMessage(ConfigKeys.gameObjectName, AdEventKeys.videoAdRewardMethod, JSON.toJSONString(info));
    }
}
