package cn.thinkingdata.strategy.core.period;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.TimeCycle;

import java.util.Calendar;

/**
 * 按月
 */
public final class MonthlyPeriod extends RecurringPeriod {

    public int year; // getPeriodStart 记录起始年月，getUnitCount 据此逐月累计天数
    public int month;

    public MonthlyPeriod(@NonNull PeriodConfig periodConfig, @NonNull TimeCycle config) {
        super(periodConfig, config);
        if (config.count < 1) {
            config.count = 1;
        }
        // Start day is clamped to 1..28 so that every month, February included, has it.
        if (config.startDay < 1) {
            config.startDay = 1;
        }
        if (config.startDay >= 28) { // 最晚只能设置为 28 号开始，防止 2 月无法正常累计
            config.startDay = 28;
        }
        // 不使用小时和分钟，从 0 点开始
        config.hour = 0;
        config.minute = 0;
    }

    /**
     * Sums the lengths of count consecutive months starting at year/month and leaves year/month on the
     * month after them, so repeated calls walk forward. Example: from January 2024 with count = 2 it
     * returns 31 + 29 = 60 and moves on to March.
     */
    @Override
    public final int getUnitCount() {
        int result = 0;
        for (int i = 0; i < config.count; i++) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months are zero-based.
            calendar.set(year, month - 1, 1);
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
            result += calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return result;
    }

    @Override
    public final int getStartOffset() {
        return config.startDay - 1; // 扣去当月首日
    }

    @Override
    public final long getPeriodStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        return calendar.getTimeInMillis();
    }
}
