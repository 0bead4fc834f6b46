package app.analytics.config;

/**
 * ConfigCallback
 * <br>远程配置回调接口, 适用范畴远程配置和策略结果
 */
public interface ConfigCallback
{
    /**
     * 收到的配置, 为 json 字符串
     * @param successReport json 字符串
     */
    void onConfigReceived(String successReport);

}
