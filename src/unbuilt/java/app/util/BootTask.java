/*
 * Runs one startup job chosen by the constructor argument: 0 fetches the advertising ID by
 * reflection and stores it in AppSettings and preferences, 1 does nothing, 2 runs a traced emoji
 * initialization step, and any other value prunes old rows from a channel-trigger table. One
 * instance runs exactly one branch, so several jobs need several instances.
 */
package app.util;

import startup.StartupConfig;

import service.ServiceRegistry;

import logging.Logger;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Trace;

import androidx.emoji2.text.h_2;

import cn.thinkingdata.remoteconfig.sysconfig.SystemConfigManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.Iterator;

public final class BootTask implements Runnable {
    public final int taskType;
    public BootTask(int type) { this.taskType = type; }
    private void reserved() {}

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                try {
                    // Both calls go through reflection with the current activity as the Context,
                    // so a missing method, a null activity or a failure inside the lookup all end
                    // up in the catch below.
                    Object info = AdvertisingIdClient.class
                            .getMethod("getAdvertisingIdInfo", Context.class)
                            .invoke(null, ServiceRegistry.instance().getActivity());
                    String id = (String) AdvertisingIdClient.Info.class
                            .getMethod("getId").invoke(info);
                    AppSettings.gaid = id;
                    // Status 2 marks a successful fetch, while the catch sets 3 and clears the ID,
                    // so readers can tell the two outcomes apart.
                    AppSettings.gaidStatus = 2;
                    AppSettings.putStringPref("AdvertisingId", id);
                    Logger.i("live_common", "gaid=", id);
                } catch (Exception e) {
                    if (e.getMessage() != null) {
                        Logger.message(e.getMessage());
                    }
                    AppSettings.gaidStatus = 3;
                    AppSettings.gaid = null;
                }
                break;
            case 1:
                break;
            case 2:
                try {
                    int cookie = StartupConfig.flags;
                    // endSection in the finally block closes this trace section even when the
                    // initialization throws.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    boolean needInit = h_2.k != null;
                    if (needInit) {
                        h_2.a().c();
                    }
                } finally {
                    Trace.endSection();
                }
                break;
            default:
                // only the first registered strategy is checked
                Iterator iterator = cn.thinkingdata.strategy.core.task.b_2.g.keySet().iterator();
                if (iterator.hasNext()) {
                    String strategyName = (String) iterator.next();
                    String strategyId = cn.thinkingdata.strategy.core.task.b_2.a(strategyName).a;
                    // Rows with trigger_time at or below the cutoff are deleted only when that
                    // strategy is not stopped. b_2.O() runs only if at least one row was removed,
                    // and database errors are printed and swallowed.
                    if (!SystemConfigManager.getInstance().isStrategyStop(strategyId, "1.2.3")) {
                        // 2678400000 ms = 31 days
                        long cutoffTime = cn.thinkingdata.strategy.utils.a_2.d() - 2678400000L;
                        SQLiteOpenHelper helper = cn.thinkingdata.remoteconfig.user.b_2.M();
                        try {
                            SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
                            if (sqLiteDatabase.delete("t_channel_trigger", "trigger_time<=?", new String[]{String.valueOf(cutoffTime)}) > 0) {
                                cn.thinkingdata.remoteconfig.user.b_2.O();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }
}
