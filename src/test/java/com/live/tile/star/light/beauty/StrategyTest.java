/*
 * Tests ThinkingData strategy tasks. One run serves tasks from a local RemoteConfigServer, tracks
 * game events, and expects OnStrategyResult to reach the game only on the triggering event and
 * only up to the task's limit. The other tests check the pieces underneath directly. matches
 * builds a one-group CompositeRule from filter JSON and evaluates it against an event's
 * properties. RecurringPeriod is checked against an ended period and an open one, and
 * StrategyDbHelper must upgrade a version-1 event table without losing its rows. results counts
 * strategy messages so the limit can be asserted as a number.
 */
package com.live.tile.star.light.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.lifecycle.TDHelpers;
import cn.thinkingdata.remoteconfig.TDRemoteConfig;
import cn.thinkingdata.server.RemoteConfigServer;
import cn.thinkingdata.strategy.core.period.PeriodConfig;
import cn.thinkingdata.strategy.core.period.RecurringPeriod;
import cn.thinkingdata.strategy.core.task.StrategyTaskManager;
import cn.thinkingdata.strategy.rules.support.composite.CompositeRule;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.jni.IxriLinStarJniService;
import com.unity3d.player.UnityPlayer;
import storage.db.StrategyDbHelper;

import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ThinkingData strategy: served tasks triggered by the game's events, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {

    private static int results() {
        int n = 0;
        // Counts by prefix, so the task's payload does not affect the count.
        for (String m : UnityPlayer.messages) if (m.startsWith("SDKManager OnStrategyResult ")) n++;
        return n;
    }

    @Test
    public void aServedTaskTriggeredByAnEventReachesTheGameWithinItsLimit() throws Exception {
        // Served from the same template file as the remote config test, on the app's configured
        // port.
        RemoteConfigServer server = RemoteConfigServer.start(GameLauncher.REMOTE_CONFIG_PORT, Paths.get("examples/td_templates.json"));
        try {
            Robolectric.buildActivity(AppActivity.class).setup();
            // the module is started once per process: an earlier start in this JVM had no server,
            // and the events that earlier tests tracked while no task was loaded are not this player's
            StrategyTaskManager.getInstance(ServiceRegistry.getRemoteConfig().getString("lib_shushu_appid")).pendingEvents.clear();
            // Fetches the td_strategy template, which holds the tasks, and waits for them to load
            // before any event is tracked.
            TDRemoteConfig.fetch("", "td_strategy");
            GameLauncher.waitFor(1500);
            // Cleared after loading, so only results caused by the events tracked below are
            // counted.
            UnityPlayer.messages.clear();
            IxriLinStarJniService.onTrack("level_start", "{\"type\":2,\"level\":12}");
            GameLauncher.waitFor(300);
            // level_start matches no task trigger, so nothing is sent.
            assertEquals(0, results());
            IxriLinStarJniService.onTrack("level_end", "{\"type\":2,\"level\":12}");
            GameLauncher.waitFor(300);
            // The result carries the task id, the message type and the popup content as an escaped
            // JSON string.
            assertTrue(UnityPlayer.messages.toString(), UnityPlayer.messages.contains("SDKManager OnStrategyResult "
                    + "{\"task_id\":\"101\",\"msg_type\":\"popup\",\"content\":\"{\\\"title\\\":\\\"Well done\\\",\\\"body\\\":\\\"Level complete\\\"}\"}"));
            // the task's frequency limit is two
            for (int i = 0; i < 3; i++) IxriLinStarJniService.onTrack("level_end", "{\"type\":2,\"level\":12}");
            GameLauncher.waitFor(500);
            // Three more triggers after the first still leave two results in all, so the first
            // delivery counts toward the limit.
            assertEquals(2, results());
        } finally {
            server.stop();
        }
    }

    private static boolean matches(String condition, String properties) throws Exception {
        // Wraps the given filters in one group with relation 0; the tests below show that every
        // filter in such a group must hold.
        JSONArray filts = new JSONArray("[{\"relation\":0,\"filts\":[" + condition + "]}]");
        CompositeRule rule = TDHelpers.buildRules(0, filts, 0);
        // Properties sit under a properties key next to #event_name, which is the shape factsOf
        // reads.
        return rule.evaluate(TDHelpers.factsOf(new JSONObject("{\"#event_name\":\"level_end\",\"properties\":" + properties + "}")));
    }

    @Test
    public void propertyConditions() throws Exception {
        // GTE on an integer column compares the property with the single ftv value, 10.
        String atLeast10 = "{\"calcuSymbol\":\"GTE\",\"columnName\":\"level\",\"columnType\":\"integer\",\"ftv\":[\"10\"]}";
        assertTrue(matches(atLeast10, "{\"level\":12}"));
        assertFalse(matches(atLeast10, "{\"level\":5}"));
        // A missing property fails the condition instead of matching.
        assertFalse(matches(atLeast10, "{\"coins\":5}"));
        String atMost10 = "{\"calcuSymbol\":\"LTE\",\"columnName\":\"level\",\"columnType\":\"integer\",\"ftv\":[\"10\"]}";
        assertTrue(matches(atMost10, "{\"level\":10}"));
        // LTE includes the bound: 10 passes and 11 fails.
        assertFalse(matches(atMost10, "{\"level\":11}"));
        // C00 on a varchar column passes when the value equals any entry in ftv.
        String mode = "{\"calcuSymbol\":\"C00\",\"columnName\":\"mode\",\"columnType\":\"varchar\",\"ftv\":[\"classic\",\"daily\"]}";
        assertTrue(matches(mode, "{\"mode\":\"daily\"}"));
        assertFalse(matches(mode, "{\"mode\":\"zen\"}"));
        // both conditions of one group must hold
        assertFalse(matches(atLeast10 + "," + mode, "{\"level\":12,\"mode\":\"zen\"}"));
        assertTrue(matches(atLeast10 + "," + mode, "{\"level\":12,\"mode\":\"classic\"}"));
    }

    @Test
    public void aTaskIsActiveOnlyInItsValidityPeriod() {
        PeriodConfig past = new PeriodConfig();
        past.startDate = "2020-01-01 00:00:00";
        past.endDate = "2020-12-31 23:59:59";
        past.tzOffset = 0;
        past.dateFormat = "yyyy-MM-dd HH:mm:ss";
        // A period whose end date has passed is inactive, while one that started earlier and ends
        // far ahead is active.
        assertFalse(new RecurringPeriod(past, 3).isActive());
        PeriodConfig now = new PeriodConfig();
        now.startDate = "2020-01-01 00:00:00";
        now.endDate = "2099-12-31 23:59:59";
        now.tzOffset = 0;
        now.dateFormat = "yyyy-MM-dd HH:mm:ss";
        assertTrue(new RecurringPeriod(now, 3).isActive());
    }

    @Test
    public void upgradingTheEventTableKeepsRowsWithoutATime() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("td_strategy.db"), null);
        // The version-1 schema of t_event has no event_time column.
        old.execSQL("CREATE TABLE t_event (id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT NOT NULL,client_uid TEXT NOT NULL, task_id TEXT NOT NULL, trigger_id INTEGER NOT NULL, key TEXT NOT NULL, event TEXT NULL, num NUMERIC NULL)");
        old.execSQL("INSERT INTO t_event (app_id, client_uid, task_id, trigger_id, key, num) VALUES ('a', 'u', '101', 1, 'level_end', 2)");
        // Marking the file as version 1 and asking for version 2 below makes the helper run its
        // upgrade on first open.
        old.setVersion(1);
        old.close();
        StrategyDbHelper helper = new StrategyDbHelper(RuntimeEnvironment.getApplication(), 2);
        // getReadableDatabase triggers the upgrade, and this query would fail if event_time had
        // not been added.
        Cursor rows = helper.getReadableDatabase().rawQuery("SELECT key, event_time FROM t_event", null);
        assertTrue(rows.moveToFirst());
        assertEquals("level_end", rows.getString(0));
        // The existing row survives the upgrade with a null event_time.
        assertTrue(rows.isNull(1));
        rows.close();
        helper.close();
    }
}
