package config;

/**
 * The game object that receives the SDK layer's messages.
 */
public final class ConfigKeys {
    public static final String UNITY_TARGET = "SDKManager";
    public static final String gameObjectName = UNITY_TARGET;
    public static final String receiverName = UNITY_TARGET;
}
