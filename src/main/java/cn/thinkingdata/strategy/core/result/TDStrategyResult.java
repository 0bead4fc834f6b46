package cn.thinkingdata.strategy.core.result;

import org.json.JSONObject;

/**
 * A fired strategy task: which app and task, its channel message type, and what it carries.
 */
public final class TDStrategyResult {
    public final String appId;
    public final String taskId;
    public final String channelMsgType;
    public JSONObject content;
    public String pushId;
    public JSONObject userParams;
    /** The task's report properties (ops_*), as the result went out. */
    public JSONObject opsProperties;

    public TDStrategyResult(String appId, String taskId, String channelMsgType) {
        this.appId = appId;
        this.taskId = taskId;
        this.channelMsgType = channelMsgType;
    }
}
