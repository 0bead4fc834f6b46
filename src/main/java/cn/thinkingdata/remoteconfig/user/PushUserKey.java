package cn.thinkingdata.remoteconfig.user;

import android.database.Cursor;

/**
 * Who a push goes to. As a t_users row: the app, account id, distinct id and the client user id
 * given to them. As a channel key: the app, push id and channel of t_channel_trigger.
 */
public final class PushUserKey {
    public String appId;
    public String accountId;
    public String distinctId;
    public String clientUserId;
    public String pushId;
    public String channelId;

    public PushUserKey() {
    }

    public PushUserKey(String appId, String pushId, String channelId) {
        this.appId = appId;
        this.pushId = pushId;
        this.channelId = channelId;
    }

    /** The first row of a t_users query, or null when there is none. */
    public static PushUserKey fromCursor(Cursor cursor) {
        if (cursor == null || !cursor.moveToFirst()) return null;
        PushUserKey user = new PushUserKey();
        user.appId = cursor.getString(cursor.getColumnIndexOrThrow("app_id"));
        user.accountId = cursor.getString(cursor.getColumnIndexOrThrow("account_id"));
        user.distinctId = cursor.getString(cursor.getColumnIndexOrThrow("distinct_id"));
        user.clientUserId = cursor.getString(cursor.getColumnIndexOrThrow("client_uid"));
        return user;
    }
}
