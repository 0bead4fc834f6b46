package cn.thinkingdata.remoteconfig.user;

public interface ClientUserIdCallback {
}
