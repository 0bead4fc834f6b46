/*
 * Receives IxriLinStarEvents and turns each one into a TDAnalytics call chosen by the event's
 * action string: user-property set, set-once and add operations, timed events, and plain or
 * parameterized tracking. Bundle payloads are copied key by key into JSONObjects before they are
 * sent, while JSON payloads are passed through as given. Every path logs under the same tag and
 * catches exceptions, so a bad event is logged instead of being thrown to the caller.
 * userSetProperties and pendingUserProperties build up across calls, so later events resend
 * earlier keys as well.
 */
package app.ixrilin.analytics;

import app.ixrilin.events.EventHandler;

import app.ixrilin.logging.Logger;

import android.os.BaseBundle;

import ads.ixrilin.DefaultAdEventListener;

import cn.thinkingdata.analytics.TDAnalytics;

import com.ixrilin.event.IxriLinStarEvent;
import com.ixrilin.util.IxriLinStarBundle;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class IxriLinAnalytics extends DefaultAdEventListener implements EventHandler {
    public static IxriLinAnalytics instance;
    public String distinctId = "";
    public boolean trackingEnabled = false;
    /**
     * Grows with every UserPropertiesNBundle event and is sent whole each time, so keys from
     * earlier events are sent again; a repeated key keeps its newest value.
     */
    public final JSONObject userSetProperties = new JSONObject();
    public final JSONObject publicEventProperties;
    /**
     * Created lazily by userProperty_once and never reset there, so it keeps every key passed to
     * set-once so far.
     */
    public JSONObject pendingUserProperties = null;

    public IxriLinAnalytics() {
        super(0);
        new JSONObject();
        publicEventProperties = new JSONObject();
        logVersionName("live_shushu", "com.ixrilin.shushu.BuildConfig");
    }
    
    /**
     * Merges the bundle's entries into pendingUserProperties and sends the whole accumulated
     * object through userSetOnce. For example, a call with {a:1} followed by one with {b:2} sends
     * {a:1} and then {a:1,b:2}. A null bundle still creates the object but sends nothing. The
     * inner catch covers logging and sending; the outer one covers copying.
     */
    public final void userProperty_once(final IxriLinStarBundle ixriLinStarBundle) {
        try {
            if (this.pendingUserProperties == null) {
                this.pendingUserProperties = new JSONObject();
            }
            if (ixriLinStarBundle != null) {
                for (final String s : ixriLinStarBundle.values.keySet()) {
                    this.pendingUserProperties.put(s, ixriLinStarBundle.values.get(s));
                }
                final JSONObject pendingUserProperties = this.pendingUserProperties;
                try {
                    Logger.d("live_shushu", new Object[] { Logger.toJsonString(pendingUserProperties) });
                    TDAnalytics.userSetOnce(pendingUserProperties);
                }
                catch (Exception ex) {
                    Logger.logException("live_shushu", ex);
                }
            }
        }
        catch (Exception ex2) {
            Logger.logException("live_shushu", ex2);
        }
    }
    
    /**
     * A null params object selects the name-only track overload. Otherwise the parameters are
     * logged as JSON and sent with the event.
     */
    public static void eventTrack(final String s, final JSONObject jsonObject) {
        try {
            if (jsonObject == null) {
                Logger.e("live_shushu", new Object[] { "track:", s });
                TDAnalytics.track(s);
            }
            else {
                Logger.logMessage("live_shushu", new Object[] { "track:", s, ", params:", Logger.toJsonString(jsonObject) });
                TDAnalytics.track(s, jsonObject);
            }
        }
        catch (Exception ex) {
            Logger.logException("live_shushu", ex);
        }
    }
    
    @Override
    public void handleEvent(final IxriLinStarEvent ixriLinStarEvent) {
        try {
            switch (ixriLinStarEvent.mEventAction) {
                case "UserPropertiesNBundle": {
                    // If the values bundle is null, nothing is sent and the break after the inner
                    // block is reached.
                    final BaseBundle values = ((IxriLinStarBundle)ixriLinStarEvent.getObject(0)).values;
                    if (values != null) {
                        try {
                            final Iterator<String> iterator2 = values.keySet().iterator();
                            while (iterator2.hasNext()) {
                                final String s2 = iterator2.next();
                                this.userSetProperties.put(s2, values.get(s2));
                            }
                            Logger.d("live_shushu", new Object[] { Logger.toJsonString(this.userSetProperties) });
                            TDAnalytics.userSet(this.userSetProperties);
                            break;
                        }
                        catch (Exception ex) {
                            Logger.logException("live_shushu", ex);
                            break;
                        }
                    }
                    break;
                }
                case "UserPropertiesJson": {
                    // Sent as given and not merged into userSetProperties.
                    final JSONObject jsonObject = (JSONObject)ixriLinStarEvent.getObject(0);
                    try {
                        Logger.d("live_shushu", new Object[] { Logger.toJsonString(jsonObject) });
                        TDAnalytics.userSet(jsonObject);
                        break;
                    }
                    catch (Exception ex2) {
                        Logger.logException("live_shushu", ex2);
                        break;
                    }
                }
                case "UserPropertiesOnceNBundle": {
                    userProperty_once((IxriLinStarBundle)ixriLinStarEvent.getObject(0));
                    break;
                }
                case "UserPropertiesOnceJson": {
                    // Unlike UserPropertiesOnceNBundle, this bypasses pendingUserProperties and
                    // sends only this object.
                    final JSONObject jsonObject2 = (JSONObject)ixriLinStarEvent.getObject(0);
                    try {
                        Logger.d("live_shushu", new Object[] { Logger.toJsonString(jsonObject2) });
                        TDAnalytics.userSetOnce(jsonObject2);
                        break;
                    }
                    catch (Exception ex3) {
                        Logger.logException("live_shushu", ex3);
                        break;
                    }
                }
                case "UserPropertiesAdd": {
                    final BaseBundle values2 = ((IxriLinStarBundle)ixriLinStarEvent.getObject(0)).values;
                    // Built fresh for each event, so nothing from earlier add events is sent
                    // again, unlike userSetProperties.
                    final JSONObject jsonObject3 = new JSONObject();
                    if (values2 != null) {
                        try {
                            final Iterator<String> iterator = values2.keySet().iterator();
                            while (iterator.hasNext()) {
                                final String next = iterator.next();
                                jsonObject3.put(next, values2.get(next));
                            }
                            Logger.e("live_shushu", new Object[] { "userAdd:", Logger.toJsonString(jsonObject3) });
                            TDAnalytics.userAdd(jsonObject3);
                        }
                        catch (Exception ex4) {
                            Logger.logException("live_shushu", ex4);
                        }
                        break;
                    }
                    break;
                }
                case "UserPropertiesAddJson": {
                    // There is no inner catch here, so a failure in logging or userAdd goes to the
                    // outer catch, which also ends the switch.
                    final JSONObject jsonObject4 = (JSONObject)ixriLinStarEvent.getObject(0);
                    Logger.e("live_shushu", new Object[] { "userAdd:", Logger.toJsonString(jsonObject4) });
                    TDAnalytics.userAdd(jsonObject4);
                    break;
                }
                case "TrackTimerJson": {
                    // getString() picks the timer step, string 1 is the event name and object 2
                    // the parameters; any other step value does nothing.
                    final String s3 = ixriLinStarEvent.getString();
                    final String string = ixriLinStarEvent.getString(1);
                    final JSONObject jsonObject7 = (JSONObject)ixriLinStarEvent.getObject(2);
                    // Starting a timer only marks the event; ending it reports the event with its params
                    switch (s3) {
                        case "trackTimerStart": {
                            TDAnalytics.timeEvent(string);
                            break;
                        }
                        case "trackTimerEnd": {
                            eventTrack(string, jsonObject7);
                            break;
                        }
                    }
                    break;
                }
                // Behaves the same as default but is matched by name.
                case "Track": {
                    final String string2 = ixriLinStarEvent.getString(0);
                    Logger.e("live_shushu", new Object[] { "track:", string2 });
                    TDAnalytics.track(string2);
                    break;
                }
                case "TrackNBundle": {
                    // Object 1 is the bundle and string 0 the event name. A null or empty bundle
                    // gives null params, so eventTrack uses the name-only overload; for example,
                    // an empty bundle tracks just the name.
                    final IxriLinStarBundle ixriLinStarBundle3 = (IxriLinStarBundle)ixriLinStarEvent.getObject(1);
                    final String string3 = ixriLinStarEvent.getString(0);
                    final BaseBundle values3 = ixriLinStarBundle3.values;
                    try {
                        JSONObject jsonObject5;
                        if (values3 != null && !values3.isEmpty()) {
                            jsonObject5 = new JSONObject();
                            for (final String s5 : values3.keySet()) {
                                jsonObject5.put(s5, values3.get(s5));
                            }
                        }
                        else {
                            jsonObject5 = null;
                        }
                        eventTrack(string3, jsonObject5);
                        break;
                    }
                    catch (JSONException ex5) {
                        Logger.logException("live_shushu", ex5);
                        break;
                    }
                }
                case "TrackJson": {
                    // The JSON object may be null, and then eventTrack tracks the name alone.
                    eventTrack(ixriLinStarEvent.getString(0), (JSONObject)ixriLinStarEvent.getObject(1));
                    break;
                }
                case "LogActionPublicEventJson": {
                    // Copies each key into publicEventProperties, overwriting earlier values. A
                    // failure on one key is logged and the loop moves on to the next. Nothing is
                    // sent to TDAnalytics here.
                    final JSONObject jsonObject6 = (JSONObject)ixriLinStarEvent.getObject(0);
                    try {
                        final Iterator<String> keys = jsonObject6.keys();
                        while (keys.hasNext()) {
                            final String s6 = keys.next();
                            final Object value = jsonObject6.get(s6);
                            try {
                                this.publicEventProperties.put(s6, value);
                            }
                            catch (Exception ex6) {
                                Logger.logException("live_shushu", ex6);
                            }
                        }
                    }
                    catch (Exception ex7) {
                        Logger.logException("live_shushu", ex7);
                    }
                    break;
                }
                default: {
                    final String string4 = ixriLinStarEvent.getString(0);
                    Logger.e("live_shushu", new Object[] { "track:", string4 });
                    TDAnalytics.track(string4);
                    break;
                }
            }
        }
        catch (Exception ex8) {
            Logger.logException("live_shushu", ex8);
        }
    }
}
