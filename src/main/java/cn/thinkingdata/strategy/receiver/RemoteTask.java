/*
 * Runnable that forwards one remote config event to the StrategyTaskManager of its app id,
 * choosing the callback by mode.
 */
package cn.thinkingdata.strategy.receiver;

import cn.thinkingdata.strategy.core.task.StrategyTaskManager;

public final class RemoteTask implements Runnable {

    public final int mode;
    public final String appId;
    public final String payload;
    public final String name;

    public RemoteTask(String appId, String appName, String payload, int mode) {
        this.mode = mode;
        this.appId = appId;
        this.name = appName;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Mode 0 clears the strategy config, while 1 and any other value load it. Any Throwable
        // from the manager is printed and swallowed, so run never passes a failure on to the
        // executor.
        switch (mode) {
            case 0:
                try {
                    StrategyTaskManager.getInstance(appId).onStrategyConfigCleared(name, payload);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;

            case 1:
            default:
                try {
                    StrategyTaskManager.getInstance(appId).onStrategyConfigLoaded(name, payload);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
