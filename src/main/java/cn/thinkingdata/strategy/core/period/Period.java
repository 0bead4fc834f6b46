/*
 * Holds a strategy's validity window as two fixed millisecond bounds plus a shared cycle setting
 * that subclasses read and may adjust. Subclasses decide whether the strategy is active now and
 * which time range applies to it.
 */
package cn.thinkingdata.strategy.core.period;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.TimeCycle;

import cn.thinkingdata.core.utils.TimeUtil;
import cn.thinkingdata.strategy.utils.StrategyUtils;

/**
 * 策略周期
 */
public abstract class Period {

    /**
     * 策略开始时间
     */
    public final long startTime;
    /**
     * 策略结束时间
     */
    public final long endTime;
    public TimeCycle config;

    public Period(@NonNull PeriodConfig periodConfig, TimeCycle config) {
        long startTs = periodConfig.startMillis;
        long endTs = periodConfig.endMillis;
        // Millisecond values are used only when both are non-zero; otherwise both bounds are
        // parsed from the date strings with the given format and offset. Any bound that still
        // comes out as 0 becomes the current time.
        if (startTs == 0 || endTs == 0) {
            startTs = TimeUtil.getFormatDate(periodConfig.startDate, periodConfig.dateFormat, periodConfig.tzOffset).getTime();
            endTs = TimeUtil.getFormatDate(periodConfig.endDate, periodConfig.dateFormat, periodConfig.tzOffset).getTime();
        }
        if (startTs == 0) {
            startTs = StrategyUtils.currentTime();
        }
        if (endTs == 0) {
            endTs = StrategyUtils.currentTime();
        }
        this.startTime = startTs;
        this.endTime = endTs;
        this.config = config;
    }

    /**
     * 判断策略是否有效
     */
    public abstract boolean isActive();

    /**
     * 获取策略时间区间
     *
     * @return 左边返回起始时间，右边返回结束时间，例如<1638272981667, 1638272987112>
     */
    public abstract @NonNull Pair<Long, Long> getTimeRange();
}
