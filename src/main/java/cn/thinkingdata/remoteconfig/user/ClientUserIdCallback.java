/*
 * Callback that receives the client user id string once it has been resolved.
 */
package cn.thinkingdata.remoteconfig.user;

public interface ClientUserIdCallback {
    void onClientUserId(String clientUserId);
}
