/*
 * Builds a JSON object from each triggered strategy result with task_id, msg_type and content,
 * hands its text to the ConfigCallback, then logs it under the ShuShuRemoteConfig tag.
 */
package app.analytics.config;

import android.util.Log;



import cn.thinkingdata.strategy.core.result.TDStrategyResult;
import cn.thinkingdata.strategy.core.result.TDStrategyResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * StrategyResultForwarder
 * <br>TDStrategyResultListener 实现类
 * <br>将触发结果合并为 json 字符串后回调
 */
public final class StrategyResultForwarder implements TDStrategyResultListener
{
    public StrategyResultForwarder(RemoteConfigHolder holder, ConfigCallback callback)
    {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onTriggerResult(TDStrategyResult strategyResult)
    {
        // 创建一个JSON对象
        JSONObject combinedObject = new JSONObject();
        // A JSONException from put is rethrown unchecked, so the callback is never reached and the
        // exception goes to whoever delivers the trigger result.
        try
        {
            // 添加任务ID到JSON对象
            combinedObject.put("task_id", strategyResult.taskId);
            // 添加消息类型到JSON对象
            combinedObject.put("msg_type", strategyResult.channelMsgType);
            // 添加内容到JSON对象
            combinedObject.put("content", strategyResult.content.toString());
            // 回调融合后的JSON字符串
            callback.onConfigReceived(combinedObject.toString());
            // 输出融合后的JSON字符串
            Log.i("ShuShuRemoteConfig", "combinedObject=" + combinedObject.toString());
        }
        catch (JSONException e)
        {
            // 抛出运行时异常
            throw new RuntimeException(e);
        }
    }

    public final RemoteConfigHolder holder;
    public final ConfigCallback callback;

}
