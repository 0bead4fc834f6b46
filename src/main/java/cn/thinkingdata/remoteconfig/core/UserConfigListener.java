package cn.thinkingdata.remoteconfig.core;

import app.dispatch2.DispatchTask;

import cn.thinkingdata.remoteconfig.task.RemoteConfigPrefs;

import cn.thinkingdata.remoteconfig.user.ClientUserIdCallback;

/**
 * Holds a client and the account id and distinct id of an account change. All fields are final
 * and set once.
 */
public final class UserConfigListener implements ClientUserIdCallback {
    public final RemoteConfigClient client;
    public final String accountId;
    public final String distinctId;

    public UserConfigListener(RemoteConfigClient client, String accountId, String distinctId) {
        this.client = client;
        this.accountId = accountId;
        this.distinctId = distinctId;
    }

    /** The account's client user id is known: the account change is applied on the API queue. */
    @Override
    public void onClientUserId(String clientUserId) {
        RemoteConfigPrefs.getInstance().post(new DispatchTask(20, clientUserId, this));
    }
}
