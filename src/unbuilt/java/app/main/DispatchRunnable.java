/*
 * Casts three untyped fields to the argument types its opcode needs and makes a single call with
 * them; a field of the wrong type for the opcode throws ClassCastException. Opcode 0 builds or
 * reuses a privacy/terms overlay on the controller's activity and loads the given url into its web
 * view. Opcodes 1 to 28 each forward the fields to one method in an ad, analytics or media
 * library, and every other value goes to the default call. Only opcode 0 catches exceptions; in
 * the other cases they propagate out of run().
 */
package app.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ads.ListenerBridge;
import app.core2.AdController;
import app.log.AdLog;
import app.util.StringUtils;

import com.explorestack.iab.vast.activity.o_2;
import com.live.tile.star.light.beauty.R;
import com.ixrilin.view.webView.IxriLinStarMyWebView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.AssetDownloader;
import com.vungle.ads.internal.downloader.DownloadRequest;
import com.vungle.ads.internal.load.DefaultAdLoader;
import com.vungle.ads.internal.load.DefaultAdLoader$fetchAdMetadata$1;
import com.vungle.ads.internal.load.MraidJsLoader$downloadJs$1$2;
import com.vungle.ads.internal.model.Placement;
import com.vungle.ads.internal.network.Response;
import com.vungle.ads.internal.network.TpatSender;

import io.appmetrica.analytics.AppMetricaConfig;
import io.appmetrica.analytics.impl.E0;
import io.appmetrica.analytics.impl.m1_2;
import io.appmetrica.analytics.plugins.PluginErrorDetails;
import io.bidmachine.AdsFormat;
import io.bidmachine.ads.networks.gam.InternalGAMAd;
import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAd;
import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAdPresentListener;
import io.bidmachine.ads.networks.gam.InternalLoadListener;
import io.bidmachine.ads.networks.gam.l_2;
import io.bidmachine.ads.networks.gam.n_2;
import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAd;
import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAdPresentListener;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.Timeline;
import io.bidmachine.media3.common.util.Util;
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation;
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.media3.exoplayer.g0_2;
import io.bidmachine.media3.exoplayer.m0_2;
import io.bidmachine.media3.exoplayer.source.MediaLoadData;
import io.bidmachine.media3.exoplayer.source.MediaSource;
import io.bidmachine.media3.exoplayer.source.MediaSourceEventListener;
import io.bidmachine.media3.exoplayer.source.ads.ServerSideAdInsertionMediaSource;
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import v9.n0_2;
import v9.u0_2;

import app.futures.s_2;
import app.futures.y_2;

// Runs one of several deferred tasks, chosen by the opcode
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run(): 0 to 28 have their own case, and any other value, negative
     * included, takes the default.
     */
    public final int opcode;
    /**
     * The meaning of first, second and third depends on the opcode, and a case may pass them in
     * any order; opcode 3, for example, passes third before second.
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
     * Parameter order differs from the first constructor, but each value still lands in the field
     * of the same name; second is typed String here.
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
                // The AdController is created lazily and kept on the controller, so its container,
                // web view and last url survive between runs.
                if (controller.adController == null) {
                    controller.adController = new AdController(9);
                }
                AdController adController = controller.adController;
                Activity activity = controller.getActivity();
                // The callback is replaced on every run with a new object bound to this
                // controller.
                adController.callback = new cn.thinkingdata.remoteconfig.task.a_2(controller);
                try {
                    // The container is inflated and added once, with a black background at alpha
                    // 140 of 255 as a dimming scrim; later runs reuse it.
                    if (((FrameLayout) adController.container) == null) {
                        adController.container = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.custom_privacy2, null);
                        ((FrameLayout) adController.container).setBackground(new ColorDrawable(Color.argb(140, 0, 0, 0)));
                        // -1 is MATCH_PARENT for both dimensions, and gravity 1 is
                        // CENTER_HORIZONTAL.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                        params.gravity = 1;
                        activity.addContentView((FrameLayout) adController.container, params);
                    }
                    TextView textView = (TextView) ((FrameLayout) adController.container).findViewById(R.id.privacyTitle2);
                    if (textView != null) {
                        StringBuilder builder = StringUtils.buffer;
                        // The title changes only for subscribe or privacy, ignoring case; other
                        // types keep the previous title. A null page type throws here, and the
                        // catch logs it.
                        if (pageType.equalsIgnoreCase("subscribe")) {
                            textView.setText(R.string.location_terms);
                        } else if (pageType.equalsIgnoreCase("privacy")) {
                            textView.setText(R.string.location_privacy_policy);
                        }
                    }
                    adController.webView = (IxriLinStarMyWebView) ((FrameLayout) adController.container).findViewById(R.id.main_webView);
                    ((IxriLinStarMyWebView) adController.webView).setBackgroundColor(Color.WHITE);
                    WebSettings settings = ((IxriLinStarMyWebView) adController.webView).getSettings();
                    settings.setUseWideViewPort(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setBuiltInZoomControls(true);
                    settings.setDisplayZoomControls(false);
                    settings.setSupportZoom(true);
                    ((IxriLinStarMyWebView) adController.webView).setVisibility(View.VISIBLE);
                    // The page reloads only when the url differs from the stored one, and
                    // Objects.equals handles a null stored url on the first run. History is
                    // cleared before loading, so back navigation cannot reach the previous
                    // document.
                    if (!Objects.equals((String) adController.url, url)) {
                        adController.url = url;
                        ((IxriLinStarMyWebView) adController.webView).clearHistory();
                        ((IxriLinStarMyWebView) adController.webView).loadUrl((String) adController.url);
                    }
                    ((IxriLinStarMyWebView) adController.webView).setScrollBarStyle(33554432);
                    ((IxriLinStarMyWebView) adController.webView).setWebViewClient(new o_2(adController, 1));
                    ((IxriLinStarMyWebView) adController.webView).setOnScrollChangedCallback(new ListenerBridge(adController, 3));
                    ((Button) ((FrameLayout) adController.container).findViewById(R.id.btnAccept2)).setOnClickListener(new androidx.preference.e_2(adController, 3));
                    break;
                } catch (Exception e) {
                    // Exceptions from building or configuring the overlay are logged, and the
                    // overlay is left as far as it got.
                    AdLog.logException(e, "live_common");
                    break;
                }
            case 1:
                com.monetization.ads.exo.drm.f_2.a_2.f((com.monetization.ads.exo.drm.f_2.a_2) this.first, (com.monetization.ads.exo.drm.f_2) this.second, (Exception) this.third);
                break;
            case 2:
                com.monetization.ads.mediation.banner.d_2.b((com.monetization.ads.mediation.banner.d_2) this.first, (View) this.second, (com.monetization.ads.mediation.banner.d_2.a_2) this.third);
                break;
            // Argument order differs from field order: the UnityAds load error comes from third
            // and the String from second.
            case 3:
                LoadOperationState.b((LoadOperationState) this.first, (UnityAds.UnityAdsLoadError) this.third, (String) this.second);
                break;
            // The initialization listener is first, the initialization error third and the String
            // second.
            case 4:
                SdkProperties.a((IUnityAdsInitializationListener) this.first, (UnityAds.UnityAdsInitializationError) this.third, (String) this.second);
                break;
            // The WebView is first, a String second and a ValueCallback third.
            case 5:
                WebView.a((WebView) this.first, (String) this.second, (ValueCallback) this.third);
                break;
            // The AssetDownloader is first, the DownloadRequest second and its
            // AssetDownloadListener third.
            case 6:
                AssetDownloader.a((AssetDownloader) this.first, (DownloadRequest) this.second, (AssetDownloadListener) this.third);
                break;
            // Cases 7 and 8 both go to DefaultAdLoader$fetchAdMetadata$1. Case 7 takes a Placement
            // and a Response; case 8 takes a Throwable in second and moves the Placement to third.
            case 7:
                DefaultAdLoader$fetchAdMetadata$1.a((DefaultAdLoader) this.first, (Placement) this.second, (Response) this.third);
                break;
            case 8:
                DefaultAdLoader$fetchAdMetadata$1.b((DefaultAdLoader) this.first, (Throwable) this.second, (Placement) this.third);
                break;
            // Cases 9 and 10 both go to MraidJsLoader$downloadJs$1$2. Case 9 starts with a
            // download error and a request, and case 10 takes three File objects.
            case 9:
                MraidJsLoader$downloadJs$1$2.a((AssetDownloadListener.DownloadError) this.first, (DownloadRequest) this.second, (File) this.third);
                break;
            case 10:
                MraidJsLoader$downloadJs$1$2.b((File) this.first, (File) this.second, (File) this.third);
                break;
            // Both trailing arguments are Strings, passed second before third.
            case 11:
                TpatSender.a((TpatSender) this.first, (String) this.second, (String) this.third);
                break;
            // Here too, third is passed before second.
            case 12:
                E0.a((E0) this.first, (PluginErrorDetails) this.third, (String) this.second);
                break;
            // The only instance call among the forwarding cases: first is the receiver, with a
            // Context and a config as arguments.
            case 13:
                ((m1_2) this.first).b((Context) this.second, (AppMetricaConfig) this.third);
                break;
            case 14:
                // The locals only hold the casts; the call still takes first, then third as an
                // AdsFormat, then second.
                l_2 loader = (l_2) this.first;
                n_2 loadParams = (n_2) this.second;
                l_2.a(loader, (AdsFormat) this.third, loadParams);
                break;
            case 15:
                // Cases 15 to 18 pair an ad object with a Context or Activity in second and a
                // listener in third. Cases 15 and 16 use the gam classes, and 17 and 18 the
                // gam_dynamic ones.
                InternalGAMAd.b((InternalGAMAd) this.first, (Context) this.second, (InternalLoadListener) this.third);
                break;
            case 16:
                InternalGAMFullscreenAd.h((InternalGAMFullscreenAd) this.first, (Activity) this.second, (InternalGAMFullscreenAdPresentListener) this.third);
                break;
            case 17:
                // The load listener is spelled out in full because the imported
                // InternalLoadListener is the gam one, not the gam_dynamic type needed here.
                InternalAd.b((InternalAd) this.first, (Context) this.second, (io.bidmachine.ads.networks.gam_dynamic.InternalLoadListener) this.third);
                break;
            case 18:
                InternalFullscreenAd.i((InternalFullscreenAd) this.first, (Activity) this.second, (InternalFullscreenAdPresentListener) this.third);
                break;
            case 19:
                // Cases 19 and 20 both call static methods on media3 Util; case 20 passes third
                // uncast, as a plain Object.
                Util.a((s_2) this.first, (y_2) this.second, (y9.l_2) this.third);
                break;
            case 20:
                Util.b((y_2) this.first, (Runnable) this.second, this.third);
                break;
            case 21:
                // Case 21 passes a MediaPeriodId in third; case 22 passes a Pair and an Exception.
                g0_2.a((g0_2) this.first, (n0_2) this.second, (MediaSource.MediaPeriodId) this.third);
                break;
            case 22:
                m0_2.d((m0_2) this.first, (Pair) this.second, (Exception) this.third);
                break;
            case 23:
                // Cases 23, 24, 25 and 28 each call a static helper on a nested EventDispatcher
                // type, with the dispatcher itself in first.
                AudioRendererEventListener.EventDispatcher.d((AudioRendererEventListener.EventDispatcher) this.first, (Format) this.second, (DecoderReuseEvaluation) this.third);
                break;
            case 24:
                DrmSessionEventListener.EventDispatcher.d((DrmSessionEventListener.EventDispatcher) this.first, (DrmSessionEventListener) this.second, (Exception) this.third);
                break;
            case 25:
                MediaSourceEventListener.EventDispatcher.b((MediaSourceEventListener.EventDispatcher) this.first, (MediaSourceEventListener) this.second, (MediaLoadData) this.third);
                break;
            case 26:
                // The receiver type is written fully qualified because it is not imported; an
                // IOException comes from third.
                io.bidmachine.media3.exoplayer.source.ads.c_2.b((io.bidmachine.media3.exoplayer.source.ads.c_2) this.first, (MediaSource.MediaPeriodId) this.second, (IOException) this.third);
                break;
            case 27:
                // The ServerSideAdInsertionMediaSource is first and the Timeline third.
                ServerSideAdInsertionMediaSource.a((ServerSideAdInsertionMediaSource) this.first, (u0_2) this.second, (Timeline) this.third);
                break;
            case 28:
                VideoRendererEventListener.EventDispatcher.j((VideoRendererEventListener.EventDispatcher) this.first, (Format) this.second, (DecoderReuseEvaluation) this.third);
                break;
            default:
                // Every opcode outside 0 to 28 lands here, so an unexpected value casts the fields
                // for this call instead of doing nothing; third is passed before second.
                io.bidmachine.rendering.internal.adform.html.a_2.h((io.bidmachine.rendering.internal.adform.html.a_2) this.first, (x6.l_2) this.third, (String) this.second);
                break;
        }
    }
}
