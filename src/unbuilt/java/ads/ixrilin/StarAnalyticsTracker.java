/*
 * Turns counted or timed app events into analytics bundles for the Firebase tracker or the
 * "live_singular" adapter. processEvent finds the configs for an event name and calls
 * evaluateAndReport once per target list of each active config. evaluateAndReport can gate on an
 * expression, adds the increment to a stored total, tests it against the next threshold and builds
 * a bundle. reportRevenue accumulates revenue per threshold in preferences. Bundles go to
 * dispatchBundle once isReady holds; otherwise they wait in pendingBundles, which StatsFlushTask
 * drains one bundle per run.
 */
package ads.ixrilin;

import android.content.SharedPreferences;
import android.util.Log;

import com.ixrilin.adapter.AdapterMap;
import com.ixrilin.model.IxriLinStarAnalyticsConfig;
import com.ixrilin.util.IxriLinStarBundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.sourceforge.jeval.EvaluationException;

import events.EventNames;

import firebaseadapter.FirebaseTracker;

import textformat.DurationKeyBuilder;

import registry.ServiceRegistry;

import configstore.ConfigCache;

import expression.ExpressionEvaluator;

import logging.Logger;

import evaluation.EvaluatorHolder;

import textutil.Concat;

import app.util.AppSettings;

import app.util.TypeSuffixUtil;

import textkeys.CompleteKeyBuilder;

import mapping.StatusTypeMapper;

public final class StarAnalyticsTracker {

    /**
     * Bundles built before the tracker was ready; StatsFlushTask takes them from the front.
     */
    public final ArrayList pendingBundles = new ArrayList();

    public long lastSingularMs;
    public long startTime = 0L;

    /**
     * StatsFlushTask subtracts lastTickMs and offsetMs from the current time to get each tick's
     * duration, then resets them.
     */
    public long lastTickMs;
    public long offsetMs;
    public long pendingMs;

    public boolean paused = false;
    /**
     * Once isReady sees a ready listener, this flag stays true and the lookup is skipped.
     */
    public boolean ready = false;
    public boolean flushing = false;
    public boolean inProgress = false;

    /**
     * Routes by bundle.type: 1 goes to the remote-config listener cast to FirebaseTracker, 2 goes
     * to onError of the "live_singular" adapter with the bundle name, and any other type is only
     * recycled.
     */
    public static void dispatchBundle(IxriLinStarBundle bundle) {

        int bundleTypeInt = bundle.type;

        if (bundleTypeInt == 1) {
            if (ServiceRegistry.getRemoteConfigListener() != null) {
                RemoteConfigAdListener listener = ServiceRegistry.getRemoteConfigListener();
                String keyName = bundle.name;
                FirebaseTracker tracker = (FirebaseTracker) listener;

                tracker.trackEvent(bundle.getKey(), keyName);
            }
        } else if (bundleTypeInt == 2) {

            ConcurrentHashMap adapterMap = (AdapterMap) ServiceRegistry.getInstance().adapters;

            AdEventListener listener;
            if (adapterMap.containsKey("live_singular")) {
                listener = (AdEventListener) adapterMap.get("live_singular");
            } else {
                listener = null;
            }
            if (listener != null) {
                String adUnitId = bundle.name;
                listener.onError(adUnitId);
            }
        }
        // The bundle is recycled in every case, even when no listener exists, so callers must not
        // use it after this call.
        bundle.recycle();
    }

    /**
     * Ready means a remote-config listener is registered and its enabled flag is set.
     */
    public final boolean isReady() {
        if (this.ready) return true;

        boolean hasRemote = ServiceRegistry.getRemoteConfigListener() != null &&
                ServiceRegistry.getRemoteConfigListener().enabled;
        this.ready = hasRemote;

        return hasRemote;
    }

    /**
     * For each threshold in the target's list, adds revenue to a float stored in preferences under
     * a key built from the event name and the threshold.
     */
    public final void reportRevenue(IxriLinStarAnalyticsConfig config, int targetType, double revenue) {
        String prefPrefix = "";
        List revenueList = null;
        // Only target types 1 and 2 have a list and a prefix; any other value returns without
        // effect.
        if (targetType == 1) {
            revenueList = config.GetFirebaseList();
            prefPrefix = "FF";
        } else if (targetType == 2) {
            revenueList = config.GetSingularList();
            prefPrefix = "SS";
        }

        if (revenueList == null) return;

        int i = 0;

            for (; i < revenueList.size(); i++) {
                double value = (double) revenueList.get(i);
                // Dropping the dot turns the threshold into a key part; for example, 0.5 becomes
                // "05" and 1.0 becomes "10".
                String valueStr = String.valueOf(value).replace(".", "");
                String eventKeyPart = Concat.join(new StringBuilder(), config.IxriLinStarEventName, "_", valueStr);
                // One specific key is stored under a fixed preference name instead of a prefixed
                // one.
                String prefKey = eventKeyPart.equals("Total_Ads_Revenue_001") ? "TaichiTroasCache" : prefPrefix.concat(eventKeyPart);
                SharedPreferences prefs = AppSettings.getPrefs();
                // A missing preferences object or key counts as a total of 0.
                float currentValue = (float) (prefs != null ? prefs.getFloat(prefKey, 0) : 0F);
                float additionalRevenue = (float) (currentValue + revenue);
                // The test uses the total after this revenue is added. For example, with
                // threshold 0.5 and revenue 0.1, a stored 0.6 sends a bundle with value 0.7 and
                // resets the total to 0, while a stored 0.2 just stores 0.3.
                if (additionalRevenue >= value) {
                    IxriLinStarBundle bundle = (IxriLinStarBundle) IxriLinStarBundle.create("currency", "USD");

                    bundle.extras.putDouble("value", additionalRevenue);
                    bundle.name = eventKeyPart;
                    bundle.type = StatusTypeMapper.mapType(targetType);
                    if (this.isReady()) {
                        dispatchBundle(bundle);
                    } else {
                        pendingBundles.add(bundle);
                    }

                    AppSettings.putFloatPref(prefKey, 0F);
                } else {
                    AppSettings.putFloatPref(prefKey, additionalRevenue);
                }
            }
        }

        /**
         * Handles one increment for target 1 or 2 in these steps: an optional expression gate; a
         * running total updated unless the event is EVENT_SKIP; a read of the stored index of the
         * next threshold; a threshold test; and on success, an index advance plus a bundle.
         */
        public final void evaluateAndReport (IxriLinStarAnalyticsConfig config,long curCount,int targetType,double value){
            String exception = "IxriLinStarEvaluator Error=";
            // Only condition type 50401 is gated: config.Evaluator runs with the incoming value
            // bound to EVALUATOR_VAR, and the event is dropped unless the result parses to exactly
            // 1.0.
            if (config.IxriLinStarConditionType == 50401) {
                String expr = config.Evaluator;
                String var = EventNames.EVALUATOR_VAR;
                boolean result = false;

                try {
                    // EvaluatorHolder supplies one evaluator that every config shares.
                    ExpressionEvaluator evaluator = EvaluatorHolder.evaluator;

                    // Clear state left from the previous evaluation
                    evaluator.variables.clear();

                    evaluator.reset();

                    evaluator.values.clear();
                    evaluator.resetCache();
                    String valStr = Double.toString(value);

                    evaluator.addVariable(var);

                    evaluator.values.put(var, valStr);


                    String evalStr = evaluator.evaluate(expr, true);

                    // A non-numeric result string counts as false instead of throwing.
                    try {
                        Double dVal = new Double(evalStr);
                        result = (dVal == 1.0D);
                    } catch (NumberFormatException parseError) {
                        result = false;
                    }

                    Logger.log("live_common", "IxriLinStarEvaluator ", expr, " ", var,
                            "=", valStr, " getBooleanResult=", Logger.formatBoolean(result),
                            "", "");
                } catch (EvaluationException e) {
                    boolean ignored = Logger.enabled;
                    Log.e("live_common", exception + e.getMessage());
                }
                if (!result) {
                    return;
                }

            }

                // Target 1 uses EventKey and EventKeyIdx, and target 2 uses their Singular
                // variants. Each key names a value kept both in the ConfigCache map and in
                // preferences.
                String bIEventKeyValue = config.EventKey;

                if (targetType == 2) {
                    bIEventKeyValue = config.EventSingularKey;
                }

                HashMap cache = ServiceRegistry.getConfigCache().cache;
                long bIEventCountValue;
                // The in-memory cache is filled from preferences on the first read of each key.
                if (cache.containsKey(bIEventKeyValue)) {
                    bIEventCountValue = (Long) cache.get(bIEventKeyValue);
                } else {
                    bIEventCountValue = AppSettings.getLongPref(bIEventKeyValue);
                    cache.put(bIEventKeyValue, bIEventCountValue);
                }

                // For EVENT_SKIP the stored total is left alone and curCount keeps the incoming
                // value; otherwise, for example, a stored 40,000 plus an incoming 20,000 gives
                // 60,000, which is written to both stores.
                if (!config.IxriLinStarEventName.equals(EventNames.EVENT_SKIP)) {
                    curCount = bIEventCountValue + curCount;
                    ServiceRegistry.getConfigCache().cache.put(bIEventKeyValue, curCount);
                    AppSettings.putLongPref(bIEventKeyValue, curCount);
                }

                long bIEventCountValue2;
                String bIEventKeyIdxValue = config.EventKeyIdx;

                if (targetType == 2) {
                    bIEventKeyIdxValue = config.EventSingularKeyIdx;
                }

                cache = ServiceRegistry.getConfigCache().cache;
                if (cache.containsKey(bIEventKeyIdxValue)) {
                    bIEventCountValue2 = (Long) cache.get(bIEventKeyIdxValue);
                } else {
                    bIEventCountValue2 = AppSettings.getLongPref(bIEventKeyIdxValue);
                    cache.put(bIEventKeyIdxValue, bIEventCountValue2);
                }

                boolean bReport = false;
                // idx points at the next threshold still to report; once it reaches the list size,
                // only the EVENT_SKIP branch can report.
                int idx = (int) bIEventCountValue2;
                String tag = "n";
                double targetValue = 0d;
                double targetValue2 = 0d;
                List bIEventList = null;

                if (targetType == 1) {
                    bIEventList = config.GetFirebaseList();
                } else if (targetType == 2) {
                    bIEventList = config.GetSingularList();
                }

                String prefix = "BI Firebase ";

                if (targetType == 2) {
                    prefix = "BI Singular ";
                }

                if (bIEventList != null) {
                    // EVENT_SKIP scans the whole list for an exact match of curCount and ignores
                    // idx; tag becomes d even when nothing matches.
                    if (config.IxriLinStarEventName.equals(EventNames.EVENT_SKIP)) {
                        for (int idx2 = 0; idx2 < bIEventList.size(); idx2++) {
                            targetValue = (double) bIEventList.get(idx2);
                            targetValue2 = targetValue;
                            if (targetValue == curCount) {
                                Logger.logBi("live_common_bi", prefix, "Day", Logger.formatLong(curCount));
                                bReport = true;
                                break;
                            }
                        }
                        tag = "d";
                    } else if (idx < bIEventList.size()) {
                        targetValue2 = (double) bIEventList.get(idx);
                        // EVENT_SECONDS thresholds are scaled by 1000 and must be exceeded; for
                        // example, 30 reports once the total passes 30,000.
                        if (config.IxriLinStarEventName.equals(EventNames.EVENT_SECONDS)) {
                            targetValue = targetValue2 * 1000.0D;
                            tag = "s";
                            if (curCount > targetValue) {
                                bReport = true;
                            }
                        } else if (!config.IxriLinStarEventName.equals(EventNames.EVENT_DURATION) && !config.IxriLinStarEventName.equals(EventNames.EVENT_DURATION_ALT)) {
                            targetValue = targetValue2;
                            if (curCount == targetValue2) {
                                bReport = true;
                            }
                        } else {
                            // Duration thresholds are multiplied by 60,000; for example, 5 gives
                            // 300,000, which the total must exceed.
                            targetValue = targetValue2 * 60.0D * 1000.0D;
                            tag = "m";
                            if (curCount > targetValue) {
                                bReport = true;
                                // On the last list entry under these conditions, the name uses the
                                // previous entry with tag m+; a one-entry list keeps its own entry
                                // and tag m.
                                if (ServiceRegistry.getConfigCache().isEnabled() && config.IxriLinStarEventName.equals(EventNames.EVENT_DURATION) && config.IxriLinStarTimeType == 100 && idx > 0 && idx == bIEventList.size() - 1) {
                                    targetValue2 = (double) bIEventList.get(idx - 1);
                                    tag = "m+";
                                }
                            }
                        }
                    }
                }

                String report = null;

                if (bReport) {
                    // Storing idx + 1 moves the next check to the following threshold, for example
                    // from 2 to 3.
                    int i = idx + 1;
                    long countValue = (long) i;
                    ServiceRegistry.getConfigCache().cache.put(bIEventKeyIdxValue, countValue);
                    AppSettings.putLongPref(bIEventKeyIdxValue, countValue);
                    // The default name is always config.EventKey, even for target 2, followed by
                    // the threshold as an int and the tag; for example, "ad_", 5 and m give
                    // "ad_5m".
                    report = config.EventKey + (int) targetValue2 + tag;

                    // When the config cache is enabled, EVENT_COMPLETE with time type 102 or 100,
                    // and EVENT_DURATION with time type 100, take their names from the key
                    // builders instead.
                    if (ServiceRegistry.getConfigCache().isEnabled()) {
                        int targetValueInt = (int) targetValue2;
                        StringBuilder sharedBuilder = TypeSuffixUtil.sharedBuilder;

                        if (config.IxriLinStarEventName.equalsIgnoreCase(EventNames.EVENT_COMPLETE)) {
                            if (config.IxriLinStarTimeType == 102) {
                                report = CompleteKeyBuilder.build("firstday_complete_", targetValueInt);
                            }
                            else if (config.IxriLinStarTimeType == 100) {
                                report = CompleteKeyBuilder.build("game_complete_", targetValueInt);
                            }
                        } else if (config.IxriLinStarEventName.equalsIgnoreCase(EventNames.EVENT_DURATION) && config.IxriLinStarTimeType == 100) {
                            report = DurationKeyBuilder.build(targetValueInt, "duration_", tag);
                        }
                    }

                    // The bundle value is the scaled threshold, such as 300000 for duration
                    // threshold 5, while the name uses the unscaled figure.
                    IxriLinStarBundle bundle = (IxriLinStarBundle) IxriLinStarBundle.create(EventNames.BUNDLE_KEY, String.valueOf((int) targetValue));
                    bundle.name = report;
                    switch (targetType) {
                        case 1:
                            bundle.type = 1;
                            break;
                        case 2:
                            bundle.type = 2;
                            break;
                        default:
                            // Any other target type ends here with a NullPointerException.
                            throw null;
                    }
                    if (isReady()) {
                        dispatchBundle(bundle);
                    } else {
                        pendingBundles.add(bundle);
                    }

                    Logger.log("live_common_bi", prefix, report, " targetValue=", Logger.formatDouble(targetValue),
                            " targetValue2=", Logger.formatDouble(targetValue2), ",curCount =",
                            Logger.formatLong(curCount), "", "");
                }
            }


        /**
         * Runs every config registered for eventName whose Status is 1. Time types 100 and 101
         * always evaluate, 102 evaluates only while nowMs is within TimeValue hours of the stored
         * PREF_LAST_TIME, and other types are skipped. Each non-null target list gets one
         * evaluateAndReport call, with duration as the increment.
         */
        public final void processEvent (String eventName,long duration,long nowMs,double value){
            ConfigCache configCache = ServiceRegistry.getConfigCache();
            List configs = configCache.getConfigs(eventName);

            if (configs == null) return;
            for (int i = 0; i < configs.size(); i++) {
                IxriLinStarAnalyticsConfig config = (IxriLinStarAnalyticsConfig) configs.get(i);
                if (config.Status != 1) continue;
                int timeType = config.IxriLinStarTimeType;
                if (timeType == 100 || timeType == 101) {
                    if (config.GetFirebaseList() != null) {
                        evaluateAndReport(config, duration, 1, value);
                    }
                    if (config.GetSingularList() != null) {
                        evaluateAndReport(config, duration, 2, value);
                    }
                } else if (timeType == 102) {
                    long todayRef = AppSettings.getLongPref(EventNames.PREF_LAST_TIME);
                    // A nowMs of 0 is replaced by the current clock, and the replacement also
                    // applies to the configs later in the loop.
                    if (nowMs == 0L) {
                        nowMs = System.currentTimeMillis();
                    }
                    long timeDiff = nowMs - todayRef;
                    // TimeValue hours in milliseconds; for example, 24 gives 86,400,000, so an
                    // event 25 hours after the reference is skipped.
                    long maxDurationMs = config.TimeValue * 3600000L;
                    if (timeDiff > maxDurationMs) {
                        continue;
                    }
                    if (config.GetFirebaseList() != null) {
                        evaluateAndReport(config, duration, 1, value);
                    }
                    if (config.GetSingularList() != null) {
                        evaluateAndReport(config, duration, 2, value);
                    }
                }
            }
        }
    }
