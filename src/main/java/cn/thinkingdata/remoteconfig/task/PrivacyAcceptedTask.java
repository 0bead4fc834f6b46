package cn.thinkingdata.remoteconfig.task;

import app.keys.AdEventKeys;
import app.main.IxriLinController;

import com.unity3d.player.UnityPlayer;

import config.ConfigKeys;

/**
 * Runs when the privacy/terms overlay is closed: the controller no longer waits for a page, and
 * the game is told the page was accepted.
 */
public final class PrivacyAcceptedTask implements Runnable {
    public final IxriLinController controller;

    public PrivacyAcceptedTask(IxriLinController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.openingExternalPage = false;
        UnityPlayer.UnitySendMessage(ConfigKeys.gameObjectName, AdEventKeys.privacyAcceptedMethod, "");
    }
}
