/*
 * Runnable that copies the requested value into the shared strategy log flag, but leaves the flag
 * untouched when the debug.ta.strategy.log property reads "true".
 */
package cn.thinkingdata.strategy;

import androidx.lifecycle.TDHelpers;

import cn.thinkingdata.core.utils.TDCommonUtil;

public final class LogSwitchTask implements Runnable {

    public final boolean enabled;

    public LogSwitchTask(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        boolean force = "true".equals(TDCommonUtil.getProp("debug.ta.strategy.log", "false"));
        if (!force) {
            TDHelpers.strategyLogOn = enabled;
        }
    }
}
