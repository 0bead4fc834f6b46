/*
 * Keeps strategy tasks, counted events and trigger rows in td_strategy.db, and a user table in
 * td_remote_config.db, each behind one cached helper. When a write method changes at least one
 * row, it calls recordModifyTime, which stores the strategy file's last-modified time through
 * RemoteConfigPrefs. queryEvents and queryTasks first call checkFileChanged, which compares that
 * stored time with the file's current one. A gap over one minute clears the stored time, hands a
 * task to the strategy task manager and makes the read return an empty result. The trim methods
 * cut tables above 1000 rows back to 900.
 */
package storage.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.lifecycle.TDHelpers;

import app.bridge.DispatchHolder;
import app.tasks.TaskRunnable;

import cn.thinkingdata.core.utils.ZipUtils;
import cn.thinkingdata.remoteconfig.task.RemoteConfigPrefs;
import cn.thinkingdata.remoteconfig.user.PushUserKey;
import cn.thinkingdata.strategy.TDStrategy;
import cn.thinkingdata.strategy.core.task.StrategyTaskManager;
import cn.thinkingdata.strategy.storage.db.EventRecord;
import cn.thinkingdata.strategy.storage.db.TaskRecord;
import cn.thinkingdata.strategy.task.TaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SQLite helper for two databases chosen by type: 2 opens td_strategy.db at schema version 2, any
 * other value opens td_remote_config.db at version 1. Each has one cached static instance, and the
 * instance is rebuilt once its file no longer exists on disk. The built copy leaves out
 * queryClickRecords, which reads another SDK's table; it stays in src/unbuilt/java.
 */
public final class StrategyDbHelper extends SQLiteOpenHelper {
    /**
     * Shared helper for td_strategy.db; getStrategyInstance replaces it once strategyDbFile is
     * gone from disk.
     */
    public static StrategyDbHelper strategyInstance;
    /**
     * Set by the int constructor for type 2 and overwritten by each such construction;
     * checkFileChanged and recordModifyTime do nothing with the database when it is null or the
     * file is absent.
     */
    public static File strategyDbFile;
    /**
     * Shared helper for td_remote_config.db; getRemoteConfigInstance replaces it once
     * remoteConfigDbFile no longer exists.
     */
    public static StrategyDbHelper remoteConfigInstance;
    public static File remoteConfigDbFile;
    /**
     * Its delegate is cast to StrategyTaskManager by checkFileChanged; while this stays null, a
     * detected change only clears the stored time.
     */
    public static DispatchHolder strategyTaskHolder;
    /**
     * Chooses the schema in onCreate: 0 (set by the name constructor) creates no tables, 1 creates
     * t_users, and any other value creates the four strategy tables.
     */
    public final int dbType;

    /**
     * A null remoteConfigDbFile still counts as valid, so the cached helper is returned. A fresh
     * helper is built only on first use or after the file was deleted, and SQLiteOpenHelper then
     * recreates the file and runs onCreate on the next open.
     */
    public static StrategyDbHelper getRemoteConfigInstance(Context context) {
        if (remoteConfigInstance != null) {
            File file = remoteConfigDbFile;
            if (file == null || file.exists()) {
                return remoteConfigInstance;
            }
        }
        remoteConfigInstance = new StrategyDbHelper(context, 1);
        return remoteConfigInstance;
    }

    /**
     * TDStrategy.mContext must be non-null whenever a helper has to be built, because the
     * constructor calls getDatabasePath on it.
     */
    public static StrategyDbHelper getStrategyInstance() {
        if (strategyInstance != null) {
            File file = strategyDbFile;
            if (file == null || file.exists()) {
                return strategyInstance;
            }
        }
        strategyInstance = new StrategyDbHelper(TDStrategy.mContext, 2);
        return strategyInstance;
    }

    /**
     * getDatabasePath only resolves the path; the file itself appears on the first
     * getReadableDatabase or getWritableDatabase call, so the static file field can point at a
     * file that does not exist yet.
     */
    public StrategyDbHelper(Context context, int type) {
        super(context, type != 2 ? "td_remote_config.db" : "td_strategy.db", null, type != 2 ? 1 : 2);
        this.dbType = type;
        if (type != 2) {
            remoteConfigDbFile = context.getDatabasePath("td_remote_config.db");
        } else {
            strategyDbFile = context.getDatabasePath("td_strategy.db");
        }
    }

    /**
     * Opens the named database at version 1 with dbType 0, so onCreate and onUpgrade add no
     * tables, and neither static file field is touched.
     */
    public StrategyDbHelper(Context context, String name) {
        super(context, name, null, 1);
        this.dbType = 0;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        switch (this.dbType) {
            case 0:
                break;
            case 1:
                // SQLiteOpenHelper calls onCreate only when the database file is new, so this
                // CREATE without IF NOT EXISTS runs once per file.
                db.execSQL("CREATE TABLE t_users (id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT NOT NULL,account_id TEXT NULL,distinct_id TEXT NULL, client_uid TEXT NULL, update_time INTEGER NULL)");
                break;
            default:
                // raw_data holds the text produced by ZipUtils.gzip in updateTask and is turned
                // back with ZipUtils.unGzip in queryTasks.
                db.execSQL("CREATE TABLE IF NOT EXISTS t_task (id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT NOT NULL,client_uid TEXT NOT NULL, task_id TEXT NOT NULL, raw_data TEXT NOT NULL, task_version INTEGER NULL)");
                // event_time may be NULL; such rows fall outside every range in queryEvents and
                // sort first in trimEvents, since SQLite orders NULL lowest.
                db.execSQL("CREATE TABLE IF NOT EXISTS t_event (id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT NOT NULL,client_uid TEXT NOT NULL, task_id TEXT NOT NULL, trigger_id INTEGER NOT NULL, key TEXT NOT NULL, event TEXT NULL, num NUMERIC NULL, event_time INTEGER NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS t_task_trigger (id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT NOT NULL,client_uid TEXT NOT NULL, task_id TEXT NOT NULL, trigger_time INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS t_channel_trigger (id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT NOT NULL,push_id TEXT NOT NULL, channel_id TEXT NOT NULL, trigger_time INTEGER NOT NULL)");
                break;
        }
    }

    /**
     * Answers only on a helper whose database has t_users; on any other helper, as with any
     * failure, the query throws, the message goes to TDHelpers.logRemoteConfigError and null is
     * returned. PushUserKey.fromCursor reads the cursor before finally closes it.
     */
    public final PushUserKey queryUser(String appId, String distinctId) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query("t_users", null, "app_id=? AND distinct_id=?", new String[]{appId, distinctId}, null, null, null);
            return PushUserKey.fromCursor(cursor);
        } catch (Exception e) {
            TDHelpers.logRemoteConfigError(e.getMessage());
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns an empty list without querying when checkFileChanged reports a change. Otherwise the
     * numbers are bound as strings, and SQLite applies the columns' INTEGER affinity, so they
     * compare numerically: triggerId 3, startTime 1000 and endTime 2000 match rows with trigger_id
     * 3 and event_time from 1000 to 2000 inclusive, newest first.
     */
    public final ArrayList queryEvents(EventRecord filter, long startTime, long endTime) {
        if (checkFileChanged()) {
            return new ArrayList();
        }
        ArrayList events = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT * FROM t_event WHERE app_id=? AND client_uid=?  AND task_id=?  AND trigger_id=?  AND event_time>=?  AND event_time<=? ORDER BY event_time DESC",
                    new String[]{filter.appId, filter.clientUid, filter.taskId, "" + filter.triggerId, "" + startTime, "" + endTime});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    EventRecord eventRecord = new EventRecord();
                    eventRecord.id = cursor.getLong(cursor.getColumnIndex("id"));
                    eventRecord.appId = cursor.getString(cursor.getColumnIndex("app_id"));
                    eventRecord.clientUid = cursor.getString(cursor.getColumnIndex("client_uid"));
                    eventRecord.taskId = cursor.getString(cursor.getColumnIndex("task_id"));
                    eventRecord.triggerId = cursor.getInt(cursor.getColumnIndex("trigger_id"));
                    eventRecord.eventKey = cursor.getString(cursor.getColumnIndex("key"));
                    // num is NUMERIC, so it is read as a double to keep fractional counts.
                    eventRecord.count = cursor.getDouble(cursor.getColumnIndex("num"));
                    eventRecord.relationProps = cursor.getString(cursor.getColumnIndex("event"));
                    cursor.getLong(cursor.getColumnIndex("event_time"));
                    events.add(eventRecord);
                }
            }
        } catch (Exception e) {
            // Rows read before an exception stay in the returned list.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return events;
    }

    // Returns true when the strategy database file was modified outside this helper; recorded state is then reset
    public static boolean checkFileChanged() {
        try {
            // With no strategy file there is nothing to compare, so the stored time is left
            // untouched.
            if (strategyDbFile == null || !strategyDbFile.exists()) {
                return false;
            }
            long lastModified = strategyDbFile.lastModified();
            boolean changed = false;
            SharedPreferences prefs = (SharedPreferences) RemoteConfigPrefs.getInstance().preferences;
            // A missing preferences object or key yields an empty string, which fails to parse and
            // leaves lastTime at -1.
            String lastSavedTime = prefs == null ? "" : prefs.getString("td_modify_time", "");
            long lastTime = -1;
            try {
                lastTime = Long.parseLong(lastSavedTime);
            } catch (Exception e) {
                // keeps -1 when no valid time was saved
            }
            // No valid stored time, as on first use or after a detected change cleared it, stores
            // the current time as the new baseline and reports no change.
            if (lastTime <= 0) {
                RemoteConfigPrefs.getInstance().saveModifyTime("" + lastModified);
                return false;
            }
            // The gap counts in either direction. With a stored 500000 and a file time of 590000,
            // the gap is 90000 ms, over the 60000 limit, so the file counts as changed; a file
            // time of 530000 gives 30000 and no change.
            long diff = Math.abs(lastModified - lastTime);
            if (diff > 1000 * 60) {
                changed = true;
            }
            if (changed) {
                // Clearing the stored time means the next call sets a new baseline and returns
                // false.
                RemoteConfigPrefs.getInstance().saveModifyTime("");
                DispatchHolder holder = strategyTaskHolder;
                if (holder != null) {
                    StrategyTaskManager taskManager = (StrategyTaskManager) holder.delegate;
                    // The manager and the code 13 are wrapped in a TaskRunnable and passed to
                    // TaskExecutor.
                    TaskExecutor.getInstance().execute(new TaskRunnable(taskManager, 13));
                }
            }
            return changed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception during the check reports no change.
        return false;
    }

    /**
     * Called after successful writes so that the following checkFileChanged compares the file
     * against its own latest time and sees a gap within the limit.
     */
    public static void recordModifyTime() {
        try {
            if (strategyDbFile != null && strategyDbFile.exists()) {
                long lastModified = strategyDbFile.lastModified();
                RemoteConfigPrefs.getInstance().saveModifyTime("" + lastModified);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When t_task_trigger holds more than 1000 rows, the count minus 900 rows with the earliest
     * trigger_time are deleted. For example, 1005 rows give LIMIT 105 and leave 900; exactly 1000
     * rows delete nothing.
     */
    public final void trimTaskTriggers() {
        try {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM t_task_trigger", null);
            cursor.moveToFirst();
            long count = cursor.getInt(0);
            cursor.close();
            if (count > 1000L) {
                SQLiteDatabase writableDatabase = getWritableDatabase();
                // The LIMIT value is a number computed here, so concatenating it binds no caller
                // text.
                String oldest = "(SELECT id FROM t_task_trigger ORDER BY trigger_time ASC LIMIT " + (count - 900L) + ")";
                if (writableDatabase.delete("t_task_trigger", "id IN " + oldest, null) > 0L) {
                    recordModifyTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates only an existing row matched on app_id, client_uid and task_id. With no match, no
     * row is inserted and the modify time is not recorded.
     */
    public final void updateTask(TaskRecord taskRecord) {
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("raw_data", ZipUtils.gzip(taskRecord.rawData));
            contentValues.put("task_version", Long.valueOf(taskRecord.version));
            if (writableDatabase.update("t_task", contentValues, "app_id=? AND client_uid=?  AND task_id=?",
                    new String[]{taskRecord.appId, taskRecord.clientUid, taskRecord.taskId}) > 0L) {
                recordModifyTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (this.dbType) {
            case 0:
                break;
            case 1:
                break;
            default:
                // All old rows are loaded into memory before the table is dropped, because the
                // drop discards them.
                if (oldVersion == 1 && newVersion == 2) {
                    ArrayList events = new ArrayList();
                    ArrayList<Long> eventTimes = new ArrayList<>();
                    Cursor cursor = null;
                    try {
                        cursor = db.rawQuery("SELECT * FROM t_event", null);
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                EventRecord eventRecord = new EventRecord();
                                eventRecord.id = cursor.getLong(cursor.getColumnIndex("id"));
                                eventRecord.appId = cursor.getString(cursor.getColumnIndex("app_id"));
                                eventRecord.clientUid = cursor.getString(cursor.getColumnIndex("client_uid"));
                                eventRecord.taskId = cursor.getString(cursor.getColumnIndex("task_id"));
                                eventRecord.triggerId = cursor.getInt(cursor.getColumnIndex("trigger_id"));
                                eventRecord.eventKey = cursor.getString(cursor.getColumnIndex("key"));
                                eventRecord.count = cursor.getDouble(cursor.getColumnIndex("num"));
                                eventRecord.relationProps = cursor.getString(cursor.getColumnIndex("event"));
                                int timeIndex = cursor.getColumnIndex("event_time");
                                // A NULL event_time is kept as null rather than read as 0;
                                // ContentValues then stores SQL NULL for it.
                                eventTimes.add(cursor.isNull(timeIndex) ? null : Long.valueOf(cursor.getLong(timeIndex)));
                                events.add(eventRecord);
                            }
                        }
                    } catch (Exception e) {
                        // If reading stops with an exception, only the rows collected so far are
                        // written back after the drop.
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // Recreate the event table and copy the old rows back
                    db.execSQL("DROP TABLE t_event");
                    // This is the same definition onCreate uses, so an upgraded file ends with the
                    // same t_event columns as a new one.
                    db.execSQL("CREATE TABLE IF NOT EXISTS t_event (id INTEGER PRIMARY KEY AUTOINCREMENT, app_id TEXT NOT NULL,client_uid TEXT NOT NULL, task_id TEXT NOT NULL, trigger_id INTEGER NOT NULL, key TEXT NOT NULL, event TEXT NULL, num NUMERIC NULL, event_time INTEGER NULL)");
                    // Copied rows get new ids and keep their stored event_time. The modify time is recorded based
                    // on the result of the last insert only.
                    long insert = 0;
                    try {
                        for (int i = 0; i < events.size(); i++) {
                            EventRecord eventRecord = (EventRecord) events.get(i);
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("app_id", eventRecord.appId);
                            contentValues.put("client_uid", eventRecord.clientUid);
                            contentValues.put("task_id", eventRecord.taskId);
                            contentValues.put("trigger_id", Integer.valueOf(eventRecord.triggerId));
                            contentValues.put("key", eventRecord.eventKey);
                            contentValues.put("num", Double.valueOf(eventRecord.count));
                            contentValues.put("event", eventRecord.relationProps);
                            contentValues.put("event_time", eventTimes.get(i));
                            // SQLiteDatabase.insert returns -1 on a failed row instead of
                            // throwing, so the loop continues with the next row.
                            insert = db.insert("t_event", null, contentValues);
                        }
                        if (insert > 0) {
                            recordModifyTime();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * The record's id is not written; the new row gets the next AUTOINCREMENT id.
     */
    public final void insertEvent(EventRecord eventRecord) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("app_id", eventRecord.appId);
            contentValues.put("client_uid", eventRecord.clientUid);
            contentValues.put("task_id", eventRecord.taskId);
            contentValues.put("trigger_id", Integer.valueOf(eventRecord.triggerId));
            contentValues.put("key", eventRecord.eventKey);
            contentValues.put("num", Double.valueOf(eventRecord.count));
            contentValues.put("event", eventRecord.relationProps);
            // event_time is always set from StrategyUtils.currentTime() at insert time, not taken from the
            // record.
            contentValues.put("event_time", Long.valueOf(cn.thinkingdata.strategy.utils.StrategyUtils.currentTime()));
            if (getWritableDatabase().insert("t_event", null, contentValues) > 0L) {
                recordModifyTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every event of one task for the given app and client, across all trigger ids.
     */
    public final void deleteEvents(String appId, String clientUid, String taskId) {
        try {
            if (getWritableDatabase().delete("t_event", "app_id=? AND client_uid=? AND task_id=?", new String[]{appId, clientUid, taskId}) > 0L) {
                recordModifyTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Deletes events whose key is in the list, skipping the excluded key
    public final void deleteEventsByKeys(ArrayList keys, String excludedKey) {
        try {
            // A null or empty list deletes nothing.
            if (keys != null && keys.size() != 0) {
                ArrayList<String> remaining = new ArrayList<>();
                for (int i = 0; i < keys.size(); i++) {
                    // TextUtils.equals treats two nulls as equal, so a null excludedKey drops null
                    // entries. For example, keys a, b, c with excludedKey b give "key IN (?,?)"
                    // bound to a and c.
                    if (!TextUtils.equals((CharSequence) keys.get(i), excludedKey)) {
                        // Entries must be Strings, since each is cast before being bound.
                        remaining.add((String) keys.get(i));
                    }
                }
                String[] placeholders = new String[remaining.size()];
                Arrays.fill(placeholders, "?");
                String joined = TextUtils.join(",", placeholders);
                // Keys go in as bound arguments; only the question-mark placeholders are joined
                // into the SQL text.
                if (getWritableDatabase().delete("t_event", "key IN (" + joined + ")", remaining.toArray(new String[0])) > 0L) {
                    recordModifyTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is copied into a String array, so ids must hold String values; any other element
     * type throws, the exception is caught, and nothing is deleted.
     */
    public final void deleteEventsByIds(List ids) {
        try {
            String[] placeholders = new String[ids.size()];
            Arrays.fill(placeholders, "?");
            String joined = TextUtils.join(",", placeholders);
            if (getWritableDatabase().delete("t_event", "id IN (" + joined + ")", (String[]) ids.toArray(new String[0])) > 0L) {
                recordModifyTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When t_task holds more than 1000 rows, the count minus 900 rows with the lowest ids are
     * deleted. AUTOINCREMENT ids only grow, so these are the oldest inserted rows; 1200 rows lose
     * 300.
     */
    public final void trimTasks() {
        try {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM t_task", null);
            cursor.moveToFirst();
            long count = cursor.getInt(0);
            cursor.close();
            if (count > 1000L) {
                SQLiteDatabase writableDatabase = getWritableDatabase();
                String oldest = "(SELECT id FROM t_task ORDER BY id ASC LIMIT " + (count - 900L) + ")";
                if (writableDatabase.delete("t_task", "id IN " + oldest, null) > 0L) {
                    recordModifyTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When t_event holds more than 1000 rows, the count minus 900 rows with the earliest
     * event_time are deleted, and rows with NULL event_time go first.
     */
    public final void trimEvents() {
        try {
            Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM t_event", null);
            cursor.moveToFirst();
            long count = cursor.getInt(0);
            cursor.close();
            if (count > 1000L) {
                SQLiteDatabase writableDatabase = getWritableDatabase();
                String oldest = "(SELECT id FROM t_event ORDER BY event_time ASC LIMIT " + (count - 900L) + ")";
                if (writableDatabase.delete("t_event", "id IN " + oldest, null) > 0L) {
                    recordModifyTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty map without querying when checkFileChanged reports a change. Results are
     * keyed by task_id, so a later row with the same task_id replaces an earlier one in the map.
     */
    public final HashMap queryTasks(String appId, String clientUid) {
        if (checkFileChanged()) {
            return new HashMap();
        }
        HashMap tasks = new HashMap();
        Cursor cursor = null;
        try {
            try {
                cursor = getReadableDatabase().query("t_task", null, "app_id=? AND client_uid=?", new String[]{appId, clientUid}, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        TaskRecord taskRecord = new TaskRecord();
                        taskRecord.appId = cursor.getString(cursor.getColumnIndex("app_id"));
                        taskRecord.clientUid = cursor.getString(cursor.getColumnIndex("client_uid"));
                        taskRecord.taskId = cursor.getString(cursor.getColumnIndex("task_id"));
                        taskRecord.rawData = ZipUtils.unGzip(cursor.getString(cursor.getColumnIndex("raw_data")));
                        taskRecord.version = cursor.getLong(cursor.getColumnIndex("task_version"));
                        tasks.put(taskRecord.taskId, taskRecord);
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                // Tasks read before the exception stay in the returned map.
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            }
            return tasks;
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

}
