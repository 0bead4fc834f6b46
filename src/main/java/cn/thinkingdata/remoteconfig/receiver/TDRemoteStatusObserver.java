package cn.thinkingdata.remoteconfig.receiver;

/**
 * Told when a template's config is applied, when the account changes, and when a config expires:
 * app id, template code and client user id.
 */
public interface TDRemoteStatusObserver {
    void onConfigApplySuccess(String appId, String templateCode, String clientUserId);

    void onChangeAccountSuccess(String appId, String templateCode, String clientUserId);

    void onConfigExpired(String appId, String templateCode, String clientUserId);
}
