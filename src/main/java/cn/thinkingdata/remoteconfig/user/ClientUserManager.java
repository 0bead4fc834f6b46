/*
 * Maps an app's account and distinct ids to a stable client user id kept in the t_users table, and
 * creates a UUID-based id the first time a user is seen. A single process-wide instance owns a
 * thread pool. Both async getClientUserId forms queue work on that pool, and the Future form ends
 * in getClientUserIdSync. That method reads the existing rows, then either inserts a row or fills
 * in a missing id column. Database errors are logged rather than thrown, so a lookup still returns
 * an id even when its write failed.
 */
package cn.thinkingdata.remoteconfig.user;

import storage.db.StrategyDbHelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.lifecycle.TDHelpers;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.bridge.PriorityThreadFactory;
import tasks.ClientUserIdTask;
import sdk.SdkRuntime;

public class ClientUserManager {

    /**
     * Volatile, so the double-checked lookup in getInstance never sees a partly built manager.
     */
    private static volatile ClientUserManager instance;

    private final ExecutorService mPool;
    private final Context mContext;

    /**
     * The Context from the first call is kept for the life of the singleton; contexts passed on
     * later calls are ignored.
     */
    public static ClientUserManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ClientUserManager.class) {
                if (instance == null) {
                    instance = new ClientUserManager(context);
                }
            }
        }
        return instance;
    }

    private ClientUserManager(Context context) {
        mContext = context;
        // With a core size of 0 and an unbounded queue, ThreadPoolExecutor never grows past one
        // worker. Tasks queue up and run one after another, and the worker exits after 10 idle
        // seconds, so the Integer.MAX_VALUE maximum is never reached.
        mPool = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 10, TimeUnit.SECONDS,
                new LinkedBlockingQueue(), new PriorityThreadFactory(2));
    }

    /**
     * Runs getClientUserIdSync on the pool; calling get() on the returned Future blocks until the
     * id is resolved.
     */
    public Future<String> getClientUserId(final String appId, final String accountId,
            final String distinctId) {
        return mPool.submit(new ClientUserIdCallable(this, appId, accountId, distinctId));
    }

    public void getClientUserId(final String appId, final String accountId, final String distinctId, final ClientUserIdCallback callback) {
        // Queues the lookup as a task that carries the callback, instead of handing back a Future.
        mPool.execute(new ClientUserIdTask(this, appId, accountId, distinctId, callback, 2));
    }

    /**
     * Works on the calling thread and reads and writes the database directly, which is why the
     * Future entry point hands it to the pool.
     */
    public String getClientUserIdSync(final String appId, final String accountId,
            final String distinctId) {
        // account_id为空时,返回distinct_id对应的client_uid
        // 有account_id时,根据account_id返回对应的client_uid
        if (TextUtils.isEmpty(accountId)) {
            // Anonymous case: look up the row keyed by distinctId. If none exists, a fresh UUID is
            // stored with no account_id column, because createNewUser leaves out empty values.
            final PushUserKey pk_distinct = StrategyDbHelper.getRemoteConfigInstance(mContext)
                    .queryUser(appId, distinctId);
            String clientUserId;
            if (pk_distinct == null) {
                clientUserId = generateClientUserId();
                createNewUser(appId, "", distinctId, clientUserId);
            } else {
                clientUserId = pk_distinct.clientUserId;
            }
            return clientUserId;
        } else {
            PushUserKey pk_account = null;
            Cursor c = null;
            try {
                // Failures are logged and leave pk_account null, so an unreadable account row is
                // handled as if there were none. The finally block closes the cursor on every
                // path.
                c = StrategyDbHelper.getRemoteConfigInstance(mContext).getReadableDatabase().query("t_users",
                        null, "app_id=? AND account_id=?", new String[] {appId, accountId}, null,
                        null, null);
                pk_account = PushUserKey.fromCursor(c);
            } catch (Exception e) {
                TDHelpers.logRemoteConfigError(e.getMessage());
            } finally {
                if (c != null)
                    c.close();
            }

            String clientUserId;
            // The distinct row is fetched for both branches below; the outcome depends on which of
            // the two rows exist.
            final PushUserKey pk_distinct = StrategyDbHelper.getRemoteConfigInstance(mContext)
                    .queryUser(appId, distinctId);
            if (pk_account == null) {
                // Neither id has been seen before, so a single row links both ids to a new UUID.
                if (pk_distinct == null) {
                    clientUserId = generateClientUserId();
                    createNewUser(appId, accountId, distinctId, clientUserId);
                    return clientUserId;
                }

                // Example: a row (app, no account, d1, X) exists and account u1 is new. The update
                // writes account_id=u1 onto that row and X is returned, so the user keeps the id
                // they had before logging in. A failed update is only logged, and X is still
                // returned.
                if (TextUtils.isEmpty(pk_distinct.accountId)) {
                    StrategyDbHelper dbHelper = StrategyDbHelper.getRemoteConfigInstance(mContext);
                    try {
                        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("account_id", accountId);
                        writableDatabase.update("t_users", values, "app_id=? AND distinct_id=?",
                                new String[] {appId, distinctId});
                    } catch (Exception e) {
                        TDHelpers.logRemoteConfigError(e.getMessage());
                    }
                    return pk_distinct.clientUserId;
                } else {
                    // The distinct row already belongs to another account, so this account gets
                    // its own UUID in a row without distinct_id. The other row is left untouched.
                    clientUserId = generateClientUserId();
                    createNewUser(appId, accountId, "", clientUserId);
                    return clientUserId;
                }
            } else {
                // distinct_id账户体系改变，以account_id为准
                if (pk_distinct != null) {
                } else {
                    // The account is known but this distinctId is not. An account row with no
                    // distinct_id gets this distinctId filled in; otherwise a second row maps the
                    // new distinctId to the account's existing client id.
                    if (TextUtils.isEmpty(pk_account.distinctId)) {
                        StrategyDbHelper dbHelper = StrategyDbHelper.getRemoteConfigInstance(mContext);
                        try {
                            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                            ContentValues values = new ContentValues();
                            values.put("distinct_id", distinctId);
                            writableDatabase.update("t_users", values, "app_id=? AND account_id=?",
                                    new String[] {appId, accountId});
                        } catch (Exception e) {
                            TDHelpers.logRemoteConfigError(e.getMessage());
                        }
                    } else {
                        createNewUser(appId, pk_account.accountId, distinctId, pk_account.clientUserId);
                    }
                }

                // Whenever an account row exists, its client id is returned, whatever the distinct
                // row holds.
                return pk_account.clientUserId;
            }
        }

    }

    /**
     * Empty account, distinct or client ids are left out, so those columns stay unset, and
     * update_time comes from SdkRuntime.currentTime(). SQLiteDatabase.insert signals failure by
     * returning -1 rather than throwing, and that result is ignored, so callers return the
     * generated id either way.
     */
    private void createNewUser(String appId, String accountId, String distinctId,
            String clientUserId) {
        StrategyDbHelper dbHelper = StrategyDbHelper.getRemoteConfigInstance(mContext);
        try {
            ContentValues values = new ContentValues();
            values.put("app_id", appId);
            if (!TextUtils.isEmpty(accountId)) {
                values.put("account_id", accountId);
            }
            if (!TextUtils.isEmpty(distinctId)) {
                values.put("distinct_id", distinctId);
            }
            if (!TextUtils.isEmpty(clientUserId)) {
                values.put("client_uid", clientUserId);
            }
            values.put("update_time", SdkRuntime.currentTime());
            dbHelper.getWritableDatabase().insert("t_users", null, values);

        } catch (Exception e) {
            TDHelpers.logRemoteConfigError(e.getMessage());
        }
    }

    private String generateClientUserId() {
        // A random UUID in its 36-character hyphenated string form.
        return UUID.randomUUID().toString();
    }
}
