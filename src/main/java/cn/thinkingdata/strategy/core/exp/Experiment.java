package cn.thinkingdata.strategy.core.exp;

import cn.thinkingdata.core.utils.TimeUtil;

import org.json.JSONObject;

/**
 * A task's experiment ("exp" of the task): the user's group, whether it runs (status 1) or is
 * closed (status 2), whether users without a group and sampled-out users may get the push, and
 * its window (type 1 a window, type 2 a start and end).
 */
public final class Experiment {
    public String groupId;
    public boolean active;
    public boolean closed;
    public boolean allowNoGroup;
    public boolean sampledOut;
    public boolean pushEnabled = true;
    public int type;
    public long startTime;
    public long endTime;

    public Experiment(JSONObject task, double tzOffset) {
        JSONObject exp = task.optJSONObject("exp");
        if (exp == null) return;
        groupId = exp.optString("groupId");
        int status = exp.optInt("status");
        active = status != 0;
        closed = status == 2;
        allowNoGroup = exp.optBoolean("allowNoGroup");
        sampledOut = !exp.optBoolean("sampled", true);
        pushEnabled = exp.optBoolean("push", true);
        type = exp.optInt("type");
        startTime = TimeUtil.getFormatDate(exp.optString("startTime"), "yyyy-MM-dd HH:mm:ss", tzOffset).getTime();
        endTime = TimeUtil.getFormatDate(exp.optString("endTime"), "yyyy-MM-dd HH:mm:ss", tzOffset).getTime();
    }
}
