/*
 * Runs one of four UI actions on an IxriLinController when posted, picked by the integer given at
 * construction. Actions 0 and 2 hide and show a full-screen loading overlay that host.overlayView
 * keeps between runs, so hiding does nothing until a show has inflated it. Action 1 marks the host
 * ready and calls setImageVisible(true), clearing the image only on its first run. Any other value
 * reads a JSON dialog description from Firebase Remote Config and shows a dialog whose listener is
 * bound to the host and the JSON's url.
 */
package app.main;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.analytics.FirebaseEventListener;
import app.keys.AdEventKeys;
import app.core2.MultiTypeHolder;
import app.dialog.DialogConfig;
import app.log.AdLog;
import app.tracking.RemoteConfigSync;


import com.alibaba.fastjson2.JSONObject;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.live.tile.star.light.beauty.R;
import com.ixrilin.adapter.AdapterManager;
import app.util.AppSettings;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(): 0, 1 and 2 have their own cases, and every other value,
     * negative included, shows the remote dialog.
     */
    public final int action;
    public final IxriLinController host;
    public ActionRunnable(IxriLinController host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        FrameLayout.LayoutParams params;
        switch (this.action) {
            case 0:
                // overlayView is null until action 2 has inflated it, so hiding before any show is
                // a no-op.
                if (host.overlayView != null) {
                    host.overlayView.setVisibility(View.GONE);
                }
                break;
            case 1:
                // The ready flag limits the image clearing to the first run of this action; later
                // runs only make the image visible.
                if (!host.ready) {
                    host.ready = true;
                    host.imageView.setImageResource(0);
                }
                host.setImageVisible(true);
                break;
            case 2:
                // The overlay is inflated once and added full screen. Later calls only make it
                // visible again.
                if (host.overlayView == null) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    // The layout is inflated with a null parent, so the params passed to
                    // addContentView set its size: match parent in both directions.
                    host.overlayView = LayoutInflater.from(host.getActivity()).inflate(R.layout.live_ad_loading_activity, null);
                    if (host.overlayView != null) {
                        host.getActivity().addContentView(host.overlayView, params);
                    }
                } else {
                    host.overlayView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Builds and shows a dialog from the JSON stored in remote config
                String remoteConfigInfoKey = AdEventKeys.REMOTE_DIALOG_KEY;
                // Looks up the Firebase adapter and caches it on the manager; if the live_firebase
                // key is absent the cache stays null, and the lookup repeats on the next run.
                AdapterManager adapterManager = com.google.android.play.core.appupdate.ServiceRegistry.getAdapterManager();
                if (adapterManager.firebaseAdapter == null) {
                    adapterManager.firebaseAdapter = adapterManager.adapters.containsKey("live_firebase") ? (FirebaseEventListener) adapterManager.adapters.get("live_firebase") : null;
                }
                FirebaseEventListener firebaseListener = adapterManager.firebaseAdapter;
                // Stays empty when no adapter or remote config is available; any exception from
                // parsing the text or building the dialog is caught and logged below.
                String string = "";
                if (firebaseListener != null) {
                    FirebaseRemoteConfig remoteConfig = ((RemoteConfigSync) firebaseListener).remoteConfig;
                    if (remoteConfig != null) {
                        string = remoteConfig.getString(remoteConfigInfoKey);
                    }
                }
                try {
                    JSONObject parseInfo = com.alibaba.fastjson2.JSON.parseObject(string);
                    String requestUrl = parseInfo.getString("url");
                    DialogConfig config = new DialogConfig();
                    // These three flags get defaults here and are set again below. The later
                    // values win, so the dialog ends up modal and not cancelable, and its option
                    // flag comes from the JSON.
                    config.optionEnabled = false;
                    config.cancelable = true;
                    config.modal = true;
                    config.title = parseInfo.getString("title");
                    config.content = parseInfo.getString("content");
                    config.activity = host.getActivity();
                    config.secondaryText = parseInfo.getString(AdEventKeys.SECONDARY_TEXT_KEY);
                    config.primaryText = parseInfo.getString(AdEventKeys.PRIMARY_TEXT_KEY);
                    // getBooleanValue yields false when the key is missing, so the option stays
                    // off unless the JSON turns it on.
                    config.optionEnabled = parseInfo.getBooleanValue(AdEventKeys.OPTION_KEY);
                    config.cancelable = false;
                    config.modal = true;
                    // getString returns null for an absent key, so the listener can receive a null
                    // url.
                    config.listener = new MultiTypeHolder(host, requestUrl);
                    DialogConfig.show(config);
                } catch (Exception e) {
                    AdLog.logException(e, "live_common");
                }
                break;
        }
    }
}
