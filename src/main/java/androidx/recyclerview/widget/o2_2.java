package androidx.recyclerview.widget;

/**
 * A strategy time cycle: a = how many units, b = the unit (1 day, 2 week, 3 month, 4 hour,
 * 5 minute), c and d = start hour and minute, e = start day (of the week 0-6 or the month 1-28).
 */
public final class o2_2 {
    public final int kind;
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;

    public o2_2(int kind) {
        this.kind = kind;
    }
}
