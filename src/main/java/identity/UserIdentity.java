package identity;

/**
 * Who a remote-config fetch is for: account id, distinct id, client user id and local user id.
 */
public final class UserIdentity {
    public final String accountId;
    public final String distinctId;
    public final String clientUserId;
    public final String localUserId;
    public final int kind;

    public UserIdentity(String accountId, String distinctId, String clientUserId, String localUserId, int kind) {
        this.accountId = accountId;
        this.distinctId = distinctId;
        this.clientUserId = clientUserId;
        this.localUserId = localUserId;
        this.kind = kind;
    }
}
