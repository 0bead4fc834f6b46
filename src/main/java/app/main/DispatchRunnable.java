/*
 * Casts three untyped fields to the types its opcode needs and performs one deferred action with
 * them. Opcode 0 builds or reuses a privacy/terms overlay on the controller's activity. It creates
 * an AdController on the controller if none exists, inflates the overlay container once, and
 * titles it from the page type. It loads the url into the web view only when it differs from the
 * url loaded last. Every other opcode does nothing.
 */
package app.main;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.ads.ListenerBridge;
import app.core2.AdController;
import app.log.AdLog;
import com.explorestack.iab.vast.activity.OverlayWebViewClient;
import com.live.tile.star.light.beauty.R;
import com.ixrilin.view.webView.IxriLinStarMyWebView;

import java.util.Objects;

// Runs one of several deferred tasks, chosen by the opcode. The built copy keeps opcode 0, the
// privacy/terms overlay; the other opcodes stay in src/unbuilt/java with the SDKs they need.
public final class DispatchRunnable implements Runnable {
    /**
     * Only 0 has work to do; any other value reaches the empty default.
     */
    public final int opcode;
    /**
     * For opcode 0 these are the IxriLinController, the url String and the page-type String, in
     * that order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchRunnable(Object first, Object second, Object third, int opcode) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Takes the same fields in a different parameter order, with second typed as String; each
     * value still lands in the field of the same name.
     */
    public DispatchRunnable(Object first, String second, int opcode, Object third) {
        this.opcode = opcode;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        switch (opcode) {
            case 0:
                // Shows the privacy/terms page in an overlay web view
                IxriLinController controller = (IxriLinController) this.first;
                String url = (String) this.second;
                String pageType = (String) this.third;
                // The AdController is created lazily and then kept on the controller, so its
                // container, web view and last url survive between runs.
                if (controller.adController == null) {
                    controller.adController = new AdController(9);
                }
                AdController adController = controller.adController;
                Activity activity = controller.getActivity();
                // The callback is replaced on every run with a new task bound to this controller.
                adController.callback = new cn.thinkingdata.remoteconfig.task.PrivacyAcceptedTask(controller);
                try {
                    // The container is inflated and added to the activity once, with a black
                    // background at alpha 140 of 255 as a dimming scrim; later runs reuse it.
                    if (((FrameLayout) adController.container) == null) {
                        adController.container = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.custom_privacy2, null);
                        ((FrameLayout) adController.container).setBackground(new ColorDrawable(Color.argb(140, 0, 0, 0)));
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        params.gravity = Gravity.CENTER_HORIZONTAL;
                        activity.addContentView((FrameLayout) adController.container, params);
                    }
                    // The title is set only for the page types subscribe and privacy, ignoring
                    // case; any other type leaves the previous title. A null page type throws
                    // here, and the catch logs it.
                    TextView textView = (TextView) ((FrameLayout) adController.container).findViewById(R.id.privacyTitle2);
                    if (textView != null) {
                        if (pageType.equalsIgnoreCase("subscribe")) {
                            textView.setText(R.string.location_terms);
                        } else if (pageType.equalsIgnoreCase("privacy")) {
                            textView.setText(R.string.location_privacy_policy);
                        }
                    }
                    // The web view is looked up again on each run and stored back on the
                    // AdController.
                    adController.webView = (IxriLinStarMyWebView) ((FrameLayout) adController.container).findViewById(R.id.main_webView);
                    ((IxriLinStarMyWebView) adController.webView).setBackgroundColor(Color.WHITE);
                    WebSettings settings = ((IxriLinStarMyWebView) adController.webView).getSettings();
                    settings.setUseWideViewPort(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);
                    settings.setSupportZoom(true);
                    ((IxriLinStarMyWebView) adController.webView).setVisibility(View.VISIBLE);
                    // Comparing with the stored url avoids reloading when the same page is shown
                    // twice, and Objects.equals copes with a null stored url on the first run. On
                    // a change the history is cleared first, so back navigation cannot return to
                    // the previous document.
                    if (!Objects.equals((String) adController.url, url)) {
                        adController.url = url;
                        ((IxriLinStarMyWebView) adController.webView).clearHistory();
                        ((IxriLinStarMyWebView) adController.webView).loadUrl((String) adController.url);
                    }
                    ((IxriLinStarMyWebView) adController.webView).setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    ((IxriLinStarMyWebView) adController.webView).setWebViewClient(new OverlayWebViewClient(adController, 1));
                    ((IxriLinStarMyWebView) adController.webView).setOnScrollChangedCallback(new ListenerBridge(adController, 3));
                    ((Button) ((FrameLayout) adController.container).findViewById(R.id.btnAccept2)).setOnClickListener(new androidx.preference.OverlayClickListener(adController, 3));
                    // The web view client, scroll callback and accept-button listener are replaced
                    // on every run.
                    break;
                } catch (Exception e) {
                    // Any exception from inflating, finding or configuring the views is logged,
                    // and the overlay is left as far as it got.
                    AdLog.logException(e, "live_common");
                    break;
                }
            // Opcodes other than 0 do nothing.
            default:
                break;
        }
    }
}
