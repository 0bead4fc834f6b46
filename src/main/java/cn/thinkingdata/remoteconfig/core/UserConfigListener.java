package cn.thinkingdata.remoteconfig.core;

import cn.thinkingdata.remoteconfig.user.ClientUserIdCallback;

/**
 * Holds a client and a key/value pair. All fields are final and set once.
 */
public final class UserConfigListener implements ClientUserIdCallback {
    public final RemoteConfigClient config;
    public final String key;
    public final String value;

    public UserConfigListener(RemoteConfigClient config, String key, String value) {
        this.config = config;
        this.key = key;
        this.value = value;
    }
}
