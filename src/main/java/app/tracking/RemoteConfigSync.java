/*
 * Pushes the Firebase Remote Config values to Unity and applies a few keys to other app services.
 * syncRemoteConfig does nothing until the static host is set; it then reads a boolean resource,
 * and only when that is true walks every remote key. Ad-object and analytics-config keys go to
 * registries, two named keys go to the callback hub, and all other keys are collected into a list.
 * The list's string form, or an empty string, is sent to Unity, and on a first sync the app-update
 * setting is checked last. Passing isUpdate true skips the registry steps and the update check but
 * still sends values.
 */
package app.tracking;

import android.util.Log;

import app.ixrilin.dispatch.CallbackHub;

import com.google.android.play.core.appupdate.ServiceRegistry;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;
import com.live.tile.star.light.beauty.R;
import com.ixrilin.model.IxriLinStarAnalyticsConfig;
import com.ixrilin.model.IxriLinStarFBCData;
import com.ixrilin.model.IxriLinStarList;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.analytics.FirebaseEventListener;
import app.analytics2.AnalyticsRegistry;
import ai.AppScope;
import xa.AnalyticsEventType;
import app.keys.AdEventKeys;
import app.log.AdLog;
import app.main.ActionRunnable;
import app.main.IxriLinController;
import config.ConfigKeys;
import app.util.StringUtils;

/**
 * Abstract base that gives subclasses the remote config instance and the sync routine.
 */
public abstract class RemoteConfigSync extends FirebaseEventListener
{
    /**
     * Static and set outside this class; while null, syncRemoteConfig returns at once.
     */
    public static AppScope host;
    public final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    public final void syncRemoteConfig(boolean isUpdate)
    {
        if(host == null)
        {
            return;
        }

        boolean autoConfigList = false;
        try
        {
            // Any exception along this chain is logged and leaves the flag false, so Unity then
            // gets an empty string.
            autoConfigList = ServiceRegistry.getController().getActivity().getApplicationContext().getResources().getBoolean(R.bool.lib_firebase_auto_config_list);
        } catch (Exception e) {
            AdLog.logException(e, "live_common");
        }

        IxriLinStarList list = null;
        if(autoConfigList)
        {
            list = new IxriLinStarList();
            Map<String, FirebaseRemoteConfigValue> map = remoteConfig.getAll();
            for(String key : map.keySet())
            {
                FirebaseRemoteConfigValue remoteConfigValue = map.get(key);
                String value = "";
                int source = 0;
                // A null value is logged by key only, and the entry goes on with an empty value
                // and source 0.
                if(remoteConfigValue == null)
                {
                    AdLog.logDebugFields3("live_firebase", "FirebaseRemoteConfig key:", key);
                }
                else
                {
                    value = remoteConfigValue.asString();
                    // 0: static default, 1: local default, 2: server
                    source = remoteConfigValue.getSource();
                    AdLog.logDebugFields11("live_firebase", "FirebaseRemoteConfig key:", key, ", value:", value, ", source:", (source == 1) ? "Local data" : (source == 2) ? "Server data" : "Default value", "", "", "", "");
                }

                // Suffix checks come before the exact-key checks, so a key with either suffix
                // never reaches them.
                if (key.endsWith(AdEventKeys.AD_OBJECT_KEY_SUFFIX))
                {
                    if (!isUpdate)
                    {
                        ServiceRegistry.getAdManager().AddAdObject(value);
                    }
                }
                else if (key.endsWith(AdEventKeys.ANALYTICS_CONFIG_KEY_SUFFIX))
                {
                    if (!isUpdate)
                    {
                        AnalyticsRegistry eventManager = ServiceRegistry.getAnalyticsRegistry();
                        long startTime = System.currentTimeMillis();
                        // Entries that parse to null or whose Status is not 1 are dropped.
                        IxriLinStarAnalyticsConfig ixriLinStarAnalyticsConfig = com.alibaba.fastjson2.JSON.parseObject(value, IxriLinStarAnalyticsConfig.class);
                        if (ixriLinStarAnalyticsConfig != null && ixriLinStarAnalyticsConfig.Status == 1)
                        {
                            ixriLinStarAnalyticsConfig.SetKeyValue();
                            List<IxriLinStarAnalyticsConfig> events = eventManager.getEvents(ixriLinStarAnalyticsConfig.IxriLinStarEventName);
                            boolean bAdd = true;
                            // When the registry has no list for this event name, the config is not
                            // stored at all, because adding needs an existing list.
                            if (events != null)
                            {
                                int len = events.size();
                                for (int j = 0; j < len; j++)
                                {
                                    IxriLinStarAnalyticsConfig temp = events.get(j);
                                    // Objects.equals treats two null EventKeys as equal. On a
                                    // match the old config is removed and the new one appended, so
                                    // it moves to the end; the break stops iteration over the list
                                    // just changed.
                                    if (Objects.equals(ixriLinStarAnalyticsConfig.EventKey, temp.EventKey))
                                    {
                                        events.remove(temp);
                                        events.add(ixriLinStarAnalyticsConfig);
                                        bAdd = false;
                                        break;
                                    }
                                }
                            }
                            if (bAdd && events != null)
                            {
                                AdLog.logDebugFields3("live_common", "CheckRemoteConfig add ", ixriLinStarAnalyticsConfig.EventKey);
                                events.add(ixriLinStarAnalyticsConfig);
                            }
                        }
                        long costTime = System.currentTimeMillis() - startTime;

                        // Timing goes to Log.i whether or not AdLog is enabled.
                        Log.i("live_common_bi", "CheckRemoteConfig = " + costTime);
                    }
                } else if (key.equals(AdEventKeys.SKIPPED_CONFIG_KEY))
                {
                    // no action for this key
                }
                else if (key.equals(AdEventKeys.STAR_FAVOR_KEY))
                {
                    // This and the next key are pushed on every sync, updates included.
                    ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.StarFavorSplash, "customize", value);
                }
                else if (key.equals(AdEventKeys.APP_LUCK_KEY))
                {
                    ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.AppLuck, "customize", value);
                }
                else
                {
                    // Without a remote value only the key is set on the item, but it is still
                    // added.
                    IxriLinStarFBCData item = new IxriLinStarFBCData();
                    item.mKey = key;
                    if (remoteConfigValue != null)
                    {
                        item.mSource = source;
                        item.mDataType = StringUtils.getValueType(key);
                        item.mValue = value;
                    }
                    list.addData(item);
                }
            }
        }
        host.getClass();
        String str = list != null ? list.toString() : "";
        // Sent on every sync that passes the host check, whether or not the list was built.
        UnityPlayer.UnitySendMessage(ConfigKeys.UNITY_TARGET, AdEventKeys.UNITY_METHOD, str);

        if (!isUpdate)
        {
            // A value of 3 posts ActionRunnable with the controller and 3 to the main thread; any
            // other value pushes an appUpdate event, but only when something is registered for it.
            long appUpdate = getRemoteLong(AdEventKeys.UPDATE_CONFIG_KEY);
            if (appUpdate == 3)
            {
                IxriLinController controller = ServiceRegistry.getController();
                ServiceRegistry.getObjectHolder().runOnMainThread(new ActionRunnable(controller, 3));
            }
            else
            {
                CallbackHub eventLogger = ServiceRegistry.getCallbackHub();
                AnalyticsEventType eventType = AnalyticsEventType.GooglePlayCore;
                if (eventLogger.isRegistered(eventType, "appUpdate"))
                {
                    eventLogger.pushEventFull(eventType, "appUpdate", null, null, null);
                }
            }
        }
    }
}
