/*
 * Weekly cycles that begin on a chosen weekday at midnight. Each cycle spans count weeks, counted
 * from the Sunday of the strategy's start week plus startDay days.
 */
package cn.thinkingdata.strategy.core.period;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.TimeCycle;

import java.util.Calendar;

/**
 * 按周
 */
public final class WeeklyPeriod extends RecurringPeriod {

    public WeeklyPeriod(@NonNull PeriodConfig periodConfig, TimeCycle config) {
        super(periodConfig, config);
        if (config.count < 1) {
            config.count = 1;
        }
        // A startDay from 1 to 6 is kept as a day offset from Sunday. Anything else, including 7
        // or negative values, resets it to 0, meaning Sunday.
        if (config.startDay < 1 || config.startDay >= 7) {
            config.startDay = 0;
        }
    }

    @Override
    public final int getUnitCount() {
        // Example: count = 2 gives a 14-day cycle.
        return config.count * 7;
    }

    @Override
    public final int getStartOffset() {
        return config.startDay;
    }

    @Override
    public final long getPeriodStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        // DAY_OF_WEEK is 1 for Sunday, so this steps back to Sunday; the offset e then counts days
        // from there, so startDay = 1 starts on Monday.
        calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) - 1));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
