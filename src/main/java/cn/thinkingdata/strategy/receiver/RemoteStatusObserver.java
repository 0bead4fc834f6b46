/*
 * Receives remote config status callbacks and passes each one to the TaskExecutor as a RemoteTask:
 * a successful config apply submits mode 1, which loads the strategy config, while an account
 * change or an expired config submits mode 0, which clears it.
 */
package cn.thinkingdata.strategy.receiver;

import cn.thinkingdata.remoteconfig.receiver.TDRemoteStatusObserver;
import cn.thinkingdata.strategy.task.TaskExecutor;

public final class RemoteStatusObserver implements TDRemoteStatusObserver {
    @Override
    public void onConfigApplySuccess(String appId, String appName, String configJson) {
        TaskExecutor.getInstance().execute(new RemoteTask(appId, appName, configJson, 1));
    }

    @Override
    public void onChangeAccountSuccess(String appId, String appName, String configJson) {
        TaskExecutor.getInstance().execute(new RemoteTask(appId, appName, configJson, 0));
    }

    @Override
    public void onConfigExpired(String appId, String appName, String configJson) {
        TaskExecutor.getInstance().execute(new RemoteTask(appId, appName, configJson, 0));
    }
}
