package cn.thinkingdata.remoteconfig.receiver;

import app.dispatch2.DispatchTask;

import cn.thinkingdata.core.receiver.TDObserver;
import cn.thinkingdata.remoteconfig.core.RemoteConfigClient;
import cn.thinkingdata.remoteconfig.core.UserConfigListener;
import cn.thinkingdata.remoteconfig.user.ClientUserManager;
import cn.thinkingdata.strategy.task.TaskExecutor;

import org.json.JSONObject;

/**
 * What the modules hear from the analytics SDK, by kind: 0 (remote config) an account change (a
 * login, a new distinct id or a logout), which moves the app's templates to that account's client
 * user; 1 (strategy) each tracked event, which the app's strategy tasks are matched against.
 */
public final class RemoteConfigReceiver implements TDObserver {
    public final int kind;

    public RemoteConfigReceiver(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSdkInitReceived(String appId) {
    }

    @Override
    public void onLoginReceived(String accountId, String distinctId, String appId) {
        onAccountChanged(appId, accountId, distinctId);
    }

    @Override
    public void onDistinctIdReceived(String accountId, String distinctId, String appId) {
        onAccountChanged(appId, accountId, distinctId);
    }

    @Override
    public void onLogoutReceived(String distinctId, String appId) {
        onAccountChanged(appId, "", distinctId);
    }

    @Override
    public void onDataEnqueued(String appId, JSONObject event) {
        if (kind == 1) {
            TaskExecutor.getInstance().execute(new DispatchTask(24, appId, event));
        }
    }

    @Override
    public void onTimeCalibrated() {
    }

    private void onAccountChanged(String appId, String accountId, String distinctId) {
        if (kind != 0) return;
        RemoteConfigClient client = RemoteConfigClient.getInstance(appId);
        if (client == null) return;
        ClientUserManager.getInstance(client.context).getClientUserId(appId, accountId, distinctId,
                new UserConfigListener(client, accountId, distinctId));
    }
}
