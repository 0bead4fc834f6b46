/*
 * Extends PlatformAdapter with init, interstitial, reward-video and banner load methods whose
 * bodies are empty, so every call returns without acting or invoking the callback.
 */
package com.ixrilin.ad;

import com.ixrilin.adapter.PlatformAdapter;

import callbacks.MessageCallback;

public class IxriLinStarAdAdapter extends PlatformAdapter {

    public void init (String gameID) {
    }

    public void loadInterstitial(String placeName, MessageCallback callback) {
    }

    public void loadRewardVideo (String placeName, MessageCallback callback) {
    }

    public void loadBanner (String placeName, MessageCallback callback) {
    }
}
