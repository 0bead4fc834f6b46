/*
 * A Runnable that looks up the client user id for an app, account and distinct id on whichever
 * thread runs it, then passes the result to a callback.
 */
package tasks;

import cn.thinkingdata.remoteconfig.user.ClientUserIdCallback;
import cn.thinkingdata.remoteconfig.user.ClientUserManager;

/**
 * Looks up (or creates) the client user id of an account and hands it to the callback.
 */
public final class ClientUserIdTask implements Runnable {
    public final ClientUserManager manager;
    public final String appId;
    public final String accountId;
    public final String distinctId;
    public final ClientUserIdCallback callback;
    public final int kind;

    public ClientUserIdTask(ClientUserManager manager, String appId, String accountId, String distinctId,
                            ClientUserIdCallback callback, int kind) {
        this.manager = manager;
        this.appId = appId;
        this.accountId = accountId;
        this.distinctId = distinctId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The lookup runs even when there is no callback, and its result is passed on unchanged,
        // null included.
        String clientUserId = manager.getClientUserIdSync(appId, accountId, distinctId);
        if (callback != null) callback.onClientUserId(clientUserId);
    }
}
