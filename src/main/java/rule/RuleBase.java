package rule;

import android.util.Pair;

import cn.thinkingdata.strategy.core.period.Period;

import java.util.ArrayList;

/**
 * A frequency limit: in each window of its rules the task may fire at most maxTimes; count tells
 * how often it fired in a window (-1 when that cannot be read).
 */
public abstract class RuleBase {
    public final int kind;
    public boolean enabled;
    public Object task;
    public ArrayList<Pair<Object, Integer>> rules;
    public String clientUid;

    protected RuleBase(int kind) {
        this.kind = kind;
    }

    public abstract int count(long start, long end);

    /** Whether some window already holds maxTimes triggers; an unreadable count reaches no limit. */
    public boolean isLimitReached() {
        if (!enabled || rules == null) return false;
        for (Pair<Object, Integer> rule : rules) {
            Pair<Long, Long> window = ((Period) rule.first).getTimeRange();
            int fired = count(window.first, window.second);
            if (fired >= 0 && fired >= rule.second) return true;
        }
        return false;
    }
}
