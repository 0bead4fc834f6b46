/*
 * Wraps one client-user-id lookup as a Callable. call() passes the stored app, account and
 * distinct ids to the manager's synchronous lookup and returns its string result, so the lookup
 * can run on an executor.
 */
package cn.thinkingdata.remoteconfig.user;

import java.util.concurrent.Callable;

public final class ClientUserIdCallable implements Callable {
	public final ClientUserManager userManager;
	public final String accountId;
	public final String distinctId;
	public final String appId;

	public ClientUserIdCallable(ClientUserManager clientUserManager, String appId, String accountId, String distinctId) {
		userManager = clientUserManager;
		this.appId = appId;
		this.accountId = accountId;
		this.distinctId = distinctId;
	}

	@Override
	public final Object call() {
		return userManager.getClientUserIdSync(appId, accountId, distinctId);
	}
}
