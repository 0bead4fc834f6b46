/*
 * Input for building a Period: either two millisecond bounds, or two date strings with their
 * format and time-zone offset, which are used when either millisecond bound is 0.
 */
package cn.thinkingdata.strategy.core.period;

/**
 * Period 周期（时间段）的配置，决定了策略的有效期
 */
public final class PeriodConfig {
    /**
     * 策略开始时间
     */
    public String startDate;

    /**
     * 策略结束时间
     */
    public String endDate;

    /**
     * 时间格式
     */
    public String dateFormat;

    /**
     * 时区偏移
     */
    public double tzOffset;

    /**
     * 使用毫秒表示时间，均不为 0 时优先使用
     */
    public long startMillis;
    public long endMillis;
}
