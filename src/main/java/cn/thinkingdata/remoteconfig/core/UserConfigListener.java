package cn.thinkingdata.remoteconfig.core;

import app.dispatch2.DispatchTask;

import cn.thinkingdata.remoteconfig.task.RemoteConfigPrefs;

import cn.thinkingdata.remoteconfig.user.ClientUserIdCallback;

/**
 * Holds a client and a key/value pair. All fields are final and set once.
 */
public final class UserConfigListener implements ClientUserIdCallback {
    public final RemoteConfigClient config;
    public final String key;
    public final String value;

    public UserConfigListener(RemoteConfigClient config, String key, String value) {
        this.config = config;
        this.key = key;
        this.value = value;
    }

    /** The account's client user id is known: the account change is applied on the API queue. */
    @Override
    public void onClientUserId(String clientUserId) {
        RemoteConfigPrefs.getInstance().post(new DispatchTask(20, clientUserId, this));
    }
}
