/*
 * Handles a successful TDRemoteConfig fetch by reading the nested config array and passing its
 * JSON text to the ConfigCallback. The holder and callback are fixed at construction.
 */
package app.analytics.config;



import cn.thinkingdata.remoteconfig.TDRemoteConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * RemoteConfigFetchListener
 *<br> <b>TDRemoteConfig.OnConfigFetchListener 实现类</b>
 * <br>封装TDRemoteConfig 远程配置数据获取成功后的回调接口
 */
public final class RemoteConfigFetchListener implements TDRemoteConfig.OnConfigFetchListener
{
    public RemoteConfigFetchListener(RemoteConfigHolder holder, ConfigCallback callback)
    {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public final void onFetchSuccess(JSONObject source)
    {
        source.toString();

        // The array is read from TDRemoteConfig.getData() at the path config → config, not from
        // the source argument, so the callback sees the SDK's current data.
        JSONArray configArray = TDRemoteConfig.getData().get("config").get("config").arrayValue();
        // 如果数组不为空, 转换为字符串, 才能往下走
        if (configArray != null) {
            String combinedString = configArray.toString();
            callback.onConfigReceived(combinedString);
        }
    }

    public final RemoteConfigHolder holder;
    public final ConfigCallback callback;

}
