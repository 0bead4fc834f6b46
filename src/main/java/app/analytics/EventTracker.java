/*
 * Turns counted and timed app events, and ad revenue, into threshold analytics events for Firebase
 * (status 1) or Singular (status 2). processEvent finds the configs for an event name and calls
 * reportEvent once for each target list present. reportEvent can first check an expression. It
 * then keeps a running count and the index of the next target in the registry's eventsByKey map
 * and in preferences, and sends one bundle when that target is reached. accumulateRevenue keeps a
 * running revenue total for each threshold in preferences. Bundles go out at once when isEnabled
 * is true; otherwise they wait in pending until FlushTask sends them, one per tick.
 */
package app.analytics;


import android.content.SharedPreferences;
import android.util.Log;
import app.log.AdLog;

import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.model.IxriLinStarAnalyticsConfig;
import com.ixrilin.util.IxriLinStarBundle;


import app.keys.AdEventKeys;

import net.sourceforge.jeval.Evaluator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;


import net.sourceforge.jeval.EvaluationException;

import app.analytics2.AnalyticsRegistry;
import app.util.AppSettings;
import app.util2.EscapeConfig;

public final class EventTracker {
    /**
     * Paused duration that FlushTask subtracts from the next tick's elapsed time, then resets to
     * 0.
     */
    public long pausedTime;
    /**
     * Holds isEnabled's result once it becomes true.
     */
    public boolean cached = false;
    /**
     * Bundles built while tracking was not enabled, oldest first; FlushTask removes and sends the
     * first one on each enabled tick.
     */
    public final ArrayList pending = new ArrayList();
    public long elapsedTime = 0L;
    public boolean paused = false;
    public boolean timerStarted = false;
    /**
     * Set by FlushTask around a single queued send, so a tick that starts during that send leaves
     * the queue alone.
     */
    public boolean dispatching = false;
    public long pauseStartTime;
    /**
     * Start point for FlushTask's elapsed time; moved to the tick time at the end of each unpaused
     * tick.
     */
    public long lastTickTime;
    public long adImpressionTime;
    public long runningDays;

    public EventTracker() {
    }

    /**
     * Type 1 passes a cloned bundle to the Firebase tracker under the tag, if a tracker exists.
     * Type 2 passes only the tag to the adapter registered as "live_singular". Other types send
     * nothing. The bundle is recycled in every case, so callers must not touch it after this call.
     */
    public static void dispatchBundle(IxriLinStarBundle gift) {
        int type = gift.type;
        if (type == 1) {
            if (ServiceRegistry.getFirebaseTracker() != null) {
                ServiceRegistry.getFirebaseTracker().logFirebaseEvent(gift.cloneBundle(), gift.tag);
            }
        } else if (type == 2) {
            ConcurrentHashMap adapters = ServiceRegistry.getAdapterManager().adapters;
            AdEventListener singular = adapters.containsKey("live_singular") ? (AdEventListener) adapters.get("live_singular") : null;
            if (singular != null) {
                singular.onEvent(gift.tag);
            }
        }
        gift.recycle();
    }

    /**
     * Only a true result is kept; while the Firebase tracker is missing or disabled, each call
     * checks again, so queued bundles start flowing once it turns on.
     */
    public final boolean isEnabled() {
        if (!this.cached) {
            this.cached = ServiceRegistry.getFirebaseTracker() != null && ServiceRegistry.getFirebaseTracker().enabled;
        }
        return this.cached;
    }

    /**
     * Each threshold in the Firebase or Singular list keeps its own float total in preferences, so
     * one revenue amount can fire several thresholds in the same call. Any status other than 1 or
     * 2 does nothing. Example with threshold 0.01: stored 0.006 plus revenue 0.005 gives 0.011, so
     * an event with value 0.011 is sent and the total goes back to 0.
     */
    public final void accumulateRevenue(IxriLinStarAnalyticsConfig config, int status, double revenue) {
        List<Double> thresholdList;
        String cacheKey = "";
        if (status == 1) {
            thresholdList = config.GetFirebaseList();
            cacheKey = "FF";
        } else if (status == 2) {
            thresholdList = config.GetSingularList();
            cacheKey = "SS";
        } else {
            thresholdList = null;
        }
        if (thresholdList != null) {
            for (int i = 0; i < thresholdList.size(); i++) {
                double threshold = thresholdList.get(i);
                // Dots are removed, so 0.01 becomes "001", 0.1 becomes "01" and 1.0 becomes "10".
                String thresholdStr = String.valueOf(threshold).replace(".", "");
                String eventName = config.IxriLinStarEventName + "_" + thresholdStr;
                String prefKey;
                // This one event name uses a fixed key with no FF/SS prefix, so Firebase and
                // Singular share its stored total.
                if (eventName.equals("Total_Ads_Revenue_001")) {
                    prefKey = "TaichiTroasCache";
                } else {
                    // The prefix keeps Firebase and Singular totals apart when the event name is
                    // the same.
                    prefKey = cacheKey.concat(eventName);
                }
                SharedPreferences prefs = AppSettings.getPrefs();
                // Without preferences the stored total reads as 0; totals are kept as float, so
                // small amounts carry float rounding.
                double cached = (prefs != null) ? prefs.getFloat(prefKey, 0.0F) : 0.0F;
                float total = (float) (cached + revenue);
                // The test uses the total after this revenue is added, and the event sends that
                // total. The total then restarts at 0.
                if (total >= threshold) {
                    IxriLinStarBundle gift = IxriLinStarBundle.ofString("currency", "USD");
                    gift.bundle.putDouble("value", total);
                    gift.tag = eventName;
                    gift.type = status;
                    if (isEnabled()) {
                        dispatchBundle(gift);
                    } else {
                        pending.add(gift);
                    }
                    AppSettings.putFloatPref(prefKey, 0.0F);
                } else {
                    AppSettings.putFloatPref(prefKey, total);
                }
            }
        }
    }

    /**
     * Takes one config and status through an optional expression check, a running-count update, a
     * lookup of the next target, a comparison against that target and, on a hit, one index step
     * and one bundle. processEvent calls this once per status, and each status has its own count
     * and index keys, so both progress independently.
     */
    public final void reportEvent(IxriLinStarAnalyticsConfig config, long curCount, int status, double value) {
        boolean shouldReport = false;

        // Evaluate condition type
        int conditionType = config.IxriLinStarConditionType;
        // For condition 50401, value is bound as a string to the evaluator variable. Only a result
        // that parses to exactly 1.0 lets the report go on; a non-numeric result or an
        // EvaluationException ends the call.
        if (conditionType == 50401) {
            String expression = config.Evaluator;
            String key = AdEventKeys.EVALUATOR_VARIABLE;
            try {
                // The evaluator is one shared instance, so functions and variables are cleared
                // first to stop earlier bindings from affecting this expression.
                Evaluator evaluator = EscapeConfig.escapeOptions;
                evaluator.clearFunctions();
                evaluator.clearVariables();

                String valueStr = Double.toString(value);
                evaluator.isValidName(key);
                evaluator.putVariable(key, valueStr);

                String result = evaluator.evaluate(expression, true, false);
                Double parsedResult = null;
                try {
                    parsedResult = Double.valueOf(result);
                    shouldReport = parsedResult == 1.0;
                } catch (NumberFormatException e) {
                    shouldReport = false;
                }

                AdLog.logDebugFields11("live_common", "IxriLinStarEvaluator ", expression, " ", key, "=", valueStr,
                        " getBooleanResult=", AdLog.formatBoolean(shouldReport), "", "");
            } catch (EvaluationException e) {
                Log.e("live_common", "IxriLinStarEvaluator Error=" + e.getMessage());
                shouldReport = false;
            }
            if (!shouldReport) {
                return;
            }
        }

        String eventKey = config.EventKey;
        String eventKeyIdx = config.EventKeyIdx;
        // Singular configs read and write their own count and index keys.
        if (status == 2) {
            eventKey = config.EventSingularKey;
            eventKeyIdx = config.EventSingularKeyIdx;
        }

        // Counts are loaded from preferences on first use and then served from the registry map.
        HashMap counts = ServiceRegistry.getAnalyticsRegistry().eventsByKey;
        Long startCount;
        if (counts.containsKey(eventKey)) {
            startCount = (Long) counts.get(eventKey);
        } else {
            startCount = AppSettings.getLongPref(eventKey);
            counts.put(eventKey, startCount);
        }
        long totalCount = startCount;
        // The day-count event keeps no running total; the value passed in is compared as given.
        if (!config.IxriLinStarEventName.equals(AdEventKeys.DAY_COUNT_EVENT)) {
            // From here on the running total is compared against the targets
            totalCount += curCount;
            curCount = totalCount;
            AnalyticsRegistry registry = ServiceRegistry.getAnalyticsRegistry();
            Long newCount = totalCount;
            // The map and preferences are written together, so the total carries across restarts.
            registry.eventsByKey.put(eventKey, newCount);
            AppSettings.putLongPref(eventKey, newCount);
        }

        // Index of the next target not yet reached, loaded lazily in the same way as the count.
        HashMap indexCounts = ServiceRegistry.getAnalyticsRegistry().eventsByKey;
        Long storedIndex;
        if (indexCounts.containsKey(eventKeyIdx)) {
            storedIndex = (Long) indexCounts.get(eventKeyIdx);
        } else {
            storedIndex = AppSettings.getLongPref(eventKeyIdx);
            indexCounts.put(eventKeyIdx, storedIndex);
        }
        int currentIndex = storedIndex.intValue();

        List<Double> targetList = null;
        if (status == 1) {
            targetList = config.GetFirebaseList();
        } else if (status == 2) {
            targetList = config.GetSingularList();
        }

        shouldReport = false;
        String unit = "n";
        double targetValue = 0.0;
        double targetValue2 = 0.0;
        String eventName = "BI Firebase ";
        if (status == 2) {
            eventName = "BI Singular ";
        }

        // With no list for this status nothing is sent, although the count above has already
        // grown.
        if (targetList != null) {
            // Day counts match any list entry equal to the count, regardless of the stored index.
            if (config.IxriLinStarEventName.equals(AdEventKeys.DAY_COUNT_EVENT)) {
                for (int i = 0; i < targetList.size(); i++) {
                    double curValue = targetList.get(i);
                    if (curValue == curCount) {
                        AdLog.logDebugFields4("live_common_bi", eventName, "Day", AdLog.formatLong(curCount));
                        shouldReport = true;
                        targetValue = curValue;
                        targetValue2 = curValue;
                        unit = "d";
                        break;
                    }
                }
            } else if (currentIndex < targetList.size()) {
                double baseValue = targetList.get(currentIndex);
                targetValue = baseValue;
                targetValue2 = baseValue;
                if (config.IxriLinStarEventName.equals(AdEventKeys.SECONDS_EVENT)) {
                    // Target is given in seconds, the count in milliseconds
                    targetValue = baseValue * 1000.0;
                    unit = "s";
                    // Strictly greater: a target of 30 seconds needs more than 30000 ms.
                    if (curCount > targetValue) {
                        shouldReport = true;
                    }
                } else if (!config.IxriLinStarEventName.equals(AdEventKeys.GAME_TIME_EVENT)
                        && !config.IxriLinStarEventName.equals(AdEventKeys.APP_TIME_EVENT)) {
                    // Plain counts need an exact match: with targets [5, 10], a total of 5 fires
                    // and moves the index to 1.
                    if (curCount == baseValue) {
                        shouldReport = true;
                    }
                } else {
                    // Target is given in minutes, the count in milliseconds
                    targetValue = 1000.0 * (60.0 * baseValue);
                    unit = "m";
                    if (curCount > targetValue) {
                        shouldReport = true;
                        // On the BI channel, for game time with time type 100 at the last of
                        // several targets, the name uses the previous target. With [5, 10, 30] at
                        // index 2, the name carries 10 and "m+", while the compared value is 30
                        // minutes.
                        if (ServiceRegistry.getAnalyticsRegistry().isBiChannel() && config.IxriLinStarEventName.equals(AdEventKeys.GAME_TIME_EVENT)
                                && config.IxriLinStarTimeType == 100 && currentIndex > 0 && currentIndex == targetList.size() - 1) {
                            targetValue2 = targetList.get(currentIndex - 1);
                            unit = "m+";
                        }
                    }
                }
            }
        }

        if (shouldReport) {
            // targetValue2 goes into the name as a list number, and the cast drops any fraction
            // (1.5 becomes 1). targetValue becomes the value parameter.
            int intValue = (int) targetValue2;
            AnalyticsRegistry registry = ServiceRegistry.getAnalyticsRegistry();
            // The index moves forward before sending, so each target fires once.
            Long nextIndex = currentIndex + 1L;
            registry.eventsByKey.put(eventKeyIdx, nextIndex);
            AppSettings.putLongPref(eventKeyIdx, nextIndex);
            // The default name always starts from EventKey, even for Singular, followed by the
            // number and the unit letter, for example EventKey + "5m".
            String biKey = config.EventKey + intValue + unit;
            // The BI channel renames complete events with time type 102 or 100, and game time
            // events with time type 100.
            if (ServiceRegistry.getAnalyticsRegistry().isBiChannel()) {
                if (config.IxriLinStarEventName.equalsIgnoreCase(AdEventKeys.COMPLETE_EVENT)) {
                    int timeType = config.IxriLinStarTimeType;
                    if (timeType == 102) {
                        biKey = "firstday_complete_" + intValue;
                    } else if (timeType == 100) {
                        biKey = "game_complete_" + intValue;
                    }
                } else if (config.IxriLinStarEventName.equalsIgnoreCase(AdEventKeys.GAME_TIME_EVENT) && config.IxriLinStarTimeType == 100) {
                    biKey = "duration_" + intValue + unit;
                }
            }

            // For time events this is in milliseconds, so a 5-minute target sends "300000".
            int reportValue = (int) targetValue;
            IxriLinStarBundle gift = IxriLinStarBundle.ofString(AdEventKeys.VALUE_PARAM, String.valueOf(reportValue));
            gift.tag = biKey;
            gift.type = status;
            if (isEnabled()) {
                dispatchBundle(gift);
            } else {
                pending.add(gift);
            }

            AdLog.logDebugFields11("live_common_bi", eventName, biKey, " targetValue=",
                    String.valueOf(targetValue), " targetValue2=",
                    String.valueOf(targetValue2), ",curCount =",
                    AdLog.formatLong(curCount), "", "");
        }
    }

    /**
     * Only configs with Status 1 are handled. Time types 100 and 101 always report, type 102
     * reports only inside its time window, and other types are skipped. Each config is reported
     * for Firebase and then for Singular, whenever that status has a list.
     */
    public final void processEvent(String event, long value, long timestamp, double data) {
        List<IxriLinStarAnalyticsConfig> configs = ServiceRegistry.getAnalyticsRegistry().getEvents(event);
        if (configs != null) {
            for (int i = 0; i < configs.size(); i++) {
                IxriLinStarAnalyticsConfig config = configs.get(i);
                if (config.Status == 1) {
                    switch (config.IxriLinStarTimeType) {
                        case 100:
                        case 101:
                            if (config.GetFirebaseList() != null) {
                                reportEvent(config, value, 1, data);
                            }

                            if (config.GetSingularList() != null) {
                                reportEvent(config, value, 2, data);
                            }
                            break;
                        case 102:
                            // Only within TimeValue hours of the stored start time
                            long ts = AppSettings.getLongPref(AdEventKeys.FIRST_OPEN_TIME_KEY);
                            // A timestamp of 0 means now; once set, it stays set for the later
                            // configs in this loop.
                            if (timestamp == 0) {
                                timestamp = System.currentTimeMillis();
                            }

                            // TimeValue is in hours: 24 allows 86,400,000 ms after the stored
                            // first-open time.
                            if (timestamp - ts <= config.TimeValue * 3600000L) {
                                if (config.GetFirebaseList() != null) {
                                    reportEvent(config, value, 1, data);
                                }

                                if (config.GetSingularList() != null) {
                                    reportEvent(config, value, 2, data);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }
}
