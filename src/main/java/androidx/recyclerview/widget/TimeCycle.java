package androidx.recyclerview.widget;

/**
 * A strategy time cycle: how many units, the unit (1 day, 2 week, 3 month, 4 hour, 5 minute), the
 * start hour and minute, and the start day (of the week 0-6 or the month 1-28).
 */
public final class TimeCycle {
    public final int kind;
    public int count;
    public int unit;
    public int hour;
    public int minute;
    public int startDay;

    public TimeCycle(int kind) {
        this.kind = kind;
    }
}
