/*
 * Turns the fixed validity bounds into the time range a strategy should count over, picked by
 * mode: from the last sync, the current recurring cycle, a recent window, the whole validity, or
 * the last few days. For mode 1, getTimeRange calls getPeriodStart first and then getUnitCount
 * once per cycle it steps over. Subclasses override these hooks to set the calendar anchor, the
 * day offset and the cycle length. MonthlyPeriod depends on that order, because getPeriodStart
 * sets the year and month that each getUnitCount call then advances.
 */
package cn.thinkingdata.strategy.core.period;

import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.TimeCycle;

import cn.thinkingdata.core.router.provider.IAnalyticsProvider;
import cn.thinkingdata.strategy.core.task.StrategyTaskManager;
import cn.thinkingdata.strategy.utils.StrategyUtils;

import java.util.Calendar;

public class RecurringPeriod extends Period {
    /**
     * 时间区间计算方式：0 从同步时间起，1 按周期循环，2 最近一段时间，3 完整有效期，其他为最近几天；为 4 时始终有效
     */
    public final int mode;

    /**
     * Keeps a null cycle config. Modes 2 and the default branch check for null and produce the
     * whole-validity or an empty range instead.
     */
    public RecurringPeriod(@NonNull PeriodConfig periodConfig, int mode) {
        super(periodConfig, null);
        this.mode = mode;
    }

    /**
     * Always uses mode 1. A missing config becomes a one-day cycle (count 1, unit 1), and the
     * early return skips the count check because that default is already valid.
     */
    public RecurringPeriod(@NonNull PeriodConfig periodConfig, TimeCycle config) {
        super(periodConfig, config);
        this.mode = 1;
        if (this.config == null) { // 默认按天频控
            this.config = new TimeCycle(1);
            this.config.count = 1;
            this.config.unit = 1;
            return;
        }
        if (this.config.count < 1) {
            this.config.count = 1;
        }
    }

    /**
     * Takes the config as given, without the count clamp the mode-1 constructor applies.
     */
    public RecurringPeriod(
            @NonNull PeriodConfig periodConfig, TimeCycle config, int mode) {
        super(periodConfig, config);
        this.mode = mode;
    }

    /**
     * Cycle length in days. The base class treats count as days, and subclasses turn it into weeks
     * or calendar months.
     */
    public int getUnitCount() {
        return config.count;
    }

    public int getStartOffset() {
        return 0;
    }

    /**
     * The anchor is local midnight of the start day in the device's default time zone.
     * getTimeRange adds the offset days, hour and minute to it to find the first cycle boundary.
     */
    public long getPeriodStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    @NonNull
    public final Pair<Long, Long> getTimeRange() {
        Pair<Long, Long> range;
        long instantStart;
        long instantEnd;
        switch (mode) {
            case 0:
                // A cached sync time is reused as is. Otherwise the start is estimated as wall
                // time minus the elapsed-realtime since the last pull, which gives the wall-clock
                // moment of that pull.
                long start = StrategyTaskManager.lastSyncTime;
                if (start == 0) {
                    IAnalyticsProvider provider = StrategyUtils.getAnalyticsProvider();
                    Pair currentTimeStamp;
                    if (provider != null) {
                        currentTimeStamp = provider.getCurrentTimeStamp();
                    } else {
                        currentTimeStamp = new Pair<>(System.currentTimeMillis(), Boolean.FALSE);
                    }
                    // Only a timestamp flagged as calibrated is stored in lastSyncTime. Without a
                    // provider the flag is FALSE, so the estimate is recomputed on every call.
                    if ((Boolean) currentTimeStamp.second) {
                        // 仅在时间已校准时缓存
                        start = (Long) currentTimeStamp.first - (SystemClock.elapsedRealtime() - StrategyTaskManager.lastPullTime);
                        StrategyTaskManager.lastSyncTime = start;
                    } else {
                        start = System.currentTimeMillis() - (SystemClock.elapsedRealtime() - StrategyTaskManager.lastPullTime);
                    }
                }
                range = new Pair<>(start, endTime);
                break;
            case 1: // 按周期频控
                // After these lines periodEnd is the first cycle boundary: anchor plus offset
                // days, plus hour, plus minute. Example: anchor Monday 00:00, offset 0, hour 8,
                // minute 30 gives Monday 08:30.
                long periodStart = getPeriodStart();
                long periodEnd = periodStart + getStartOffset() * 86400000L;
                periodStart = periodEnd + (long) config.hour * 3600000;
                periodEnd = periodStart + (long) config.minute * 60000;
                long nextPeriodStart = periodEnd + getUnitCount() * 86400000L;
                long now = StrategyUtils.currentTime();
                // Before the first boundary, the range runs from the strategy start to that
                // boundary. If the strategy starts after the boundary, the range is (0, 0).
                if (now < periodEnd) {
                    if (startTime <= periodEnd) {
                        range = new Pair<>(startTime, periodEnd);
                    } else {
                        range = new Pair<>(0L, 0L);
                    }
                } else {
                    // Steps forward one cycle at a time until the cycle ending at nextPeriodStart
                    // contains now. Example: daily cycles from Monday 08:30 with now on Wednesday
                    // 12:00 stop at Wednesday 08:30 to Thursday 08:30.
                    while (true) {
                        instantStart = periodEnd;
                        instantEnd = nextPeriodStart;
                        if (now <= nextPeriodStart) {
                            break;
                        }
                        periodEnd = nextPeriodStart;
                        nextPeriodStart += getUnitCount() * 86400000L;
                    }
                    // The cycle is clipped to the validity bounds, so a cycle that crosses the
                    // start or end only counts the part inside the strategy's lifetime.
                    if (instantEnd > endTime) {
                        instantEnd = endTime;
                    }
                    if (instantStart < startTime) {
                        instantStart = startTime;
                    }
                    range = new Pair<>(instantStart, instantEnd);
                }
                break;
            case 2: // 最近多少分钟内
                now = StrategyUtils.currentTime();
                int minutes = 0;
                if (config != null) {
                    if (config.unit == 2) { // 周
                        minutes = config.count * 7 * 24 * 60; // 7 天
                    } else if (config.unit == 1) { // 天
                        minutes = config.count * 24 * 60;
                    } else if (config.unit == 4) { // 小时
                        minutes = config.count * 60;
                    } else if (config.unit == 5) { // 分钟
                        minutes = config.count;
                    }
                }
                // A null config or a unit other than 2, 1, 4 or 5 falls back to the whole validity
                // range. Example: count = 3, unit = 4 gives 180 minutes, so the window starts 10,800,000
                // ms before now.
                if (minutes == 0) {
                    instantStart = startTime;
                    instantEnd = endTime;
                } else {
                    // The multiplication is done in long. The end is the current time capped at
                    // endTime, and the start is raised to startTime if needed.
                    instantStart = now - minutes * 60000L;
                    instantEnd = now > endTime ? endTime : now;
                    if (instantStart < startTime) {
                        instantStart = startTime;
                    }
                }
                range = new Pair<>(instantStart, instantEnd);
                break;
            case 3:
                range = new Pair<>(startTime, endTime);
                break;
            default:
                // 最近几天
                now = StrategyUtils.currentTime();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(now);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // The window ends at the next midnight and covers the last days, today included.
                // Example: count = 2, unit = 1 spans yesterday 00:00 to tomorrow 00:00. Any other unit
                // gives days = 0 and an empty range.
                long dayEnd = calendar.getTimeInMillis() + 86400000L;
                int days = 0;
                if (config != null) {
                    if (config.unit == 1) { // 天
                        days = config.count;
                    } else if (config.unit == 2) { // 周
                        days = config.count * 7;
                    }
                }
                // Multiplying by a long literal keeps the product in long. With days = 0, dayStart
                // equals dayEnd.
                long dayStart = dayEnd - days * 86400000L;
                range = new Pair<>(dayStart, dayEnd);
                break;
        }
        return range;
    }

    /**
     * Mode 4 ignores the bounds. Every other mode is active only while now lies within startTime
     * and endTime, both ends included.
     */
    @Override
    public final boolean isActive() {
        switch (mode) {
            case 4:  // 始终有效
                return true;
            default:
                long now = StrategyUtils.currentTime();
                return now >= startTime && now <= endTime;
        }
    }
}
