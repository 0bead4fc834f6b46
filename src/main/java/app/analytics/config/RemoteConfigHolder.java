/*
 * Shares one RemoteConfigHolder reference through a mutable static field.
 */
package app.analytics.config;

/**
 * RemoteConfigHolder
 *<br>单例远程配置类
 */
public final class RemoteConfigHolder
{
    public static RemoteConfigHolder instance;
}
