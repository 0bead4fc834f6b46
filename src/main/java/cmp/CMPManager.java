/*
 * Runs one Google consent request at a time: requestConsent refreshes the consent info, shows the
 * platform's form when one is available, and then finish turns the final consent status into
 * flags, a cmp_pop_status pref and a callback state. The requesting flag guards against
 * overlapping requests; it is cleared on the failure path and in finish. scheduleRequest asks
 * again later on the main-thread handler, and isReady reports whether any info update has
 * succeeded.
 */
package cmp;

import android.app.Activity;
import android.os.Handler;

import app.log.AdLog;
import app.util.AppSettings;

import com.google.android.play.core.appupdate.ServiceRegistry;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.ixrilin.adapter.PlatformAdapter;

import consent.ConsentCallback;

/**
 * The "live_google_cmp" adapter: asks Google's consent platform whether consent is needed, shows
 * its form when it is, and records the outcome for the ads and for analytics (cmp_pop_* prefs).
 */
public final class CMPManager extends PlatformAdapter {
    public static CMPManager instance;

    /**
     * Set while a request is in flight. It is cleared only in the failure callback or in finish,
     * so if neither callback runs, every later request is skipped.
     */
    public boolean requesting;
    public boolean consentInfoUpdated;
    public boolean formAvailable;
    public boolean formShowing;
    public boolean consentObtained;
    /** Ads may be personalised: consent was obtained or is not required. */
    public boolean consentEnabled;
    public ConsentInformation consentInformation;

    /** Source 0 is the game's start, 1 a later request. One request runs at a time. */
    public void requestConsent(Activity activity, int source, ConsentCallback callback) {
        // A skipped request does not call the callback, so callers get no answer for it.
        if (activity == null || requesting) {
            AdLog.logDebugWithTag("live_google_cmp", "requestConsent skipped");
            return;
        }
        requesting = true;
        // The source is stored before the network request, so it is recorded even if the request
        // fails.
        AppSettings.putStringPref("cmp_pop_source", String.valueOf(source));
        consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> {
                    consentInfoUpdated = true;
                    formAvailable = consentInformation.isConsentFormAvailable();
                    // When no form is available, the consent status is final now, and finish
                    // records it right away.
                    if (!formAvailable) {
                        finish(callback);
                        return;
                    }
                    formShowing = true;
                    AppSettings.putStringPref("cmp_pop_show", "show");
                    // The form appears only if consent is still required. The listener fires after
                    // the form closes or fails, with a non-null error only on failure, and finish
                    // runs in both cases.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, error -> {
                        formShowing = false;
                        if (error != null) AdLog.logDebugWithTag("live_google_cmp", "form error " + error.getMessage());
                        finish(callback);
                    });
                },
                error -> {
                    // On failure consentInfoUpdated stays false, so isReady keeps returning false,
                    // and the callback gets state 3 with the error message.
                    requesting = false;
                    AppSettings.putStringPref("cmp_pop_status", "error");
                    if (callback != null) callback.onCallBack(3, error.getMessage());
                });
    }

    private void finish(ConsentCallback callback) {
        requesting = false;
        // For example, OBTAINED gives "obtained" and state 1, NOT_REQUIRED gives "not_required"
        // and state 2, and any other status gives "denied" and state 3. The message is the numeric
        // status as text.
        int status = consentInformation.getConsentStatus();
        consentObtained = status == ConsentInformation.ConsentStatus.OBTAINED;
        // consentEnabled comes from canRequestAds, not from the status mapping below, so it can be
        // true while the pref says "denied".
        consentEnabled = consentInformation.canRequestAds();
        AppSettings.putStringPref("cmp_pop_status", consentObtained ? "obtained" : status == ConsentInformation.ConsentStatus.NOT_REQUIRED ? "not_required" : "denied");
        if (callback != null) {
            int state = consentObtained ? 1 : status == ConsentInformation.ConsentStatus.NOT_REQUIRED ? 2 : 3;
            callback.onCallBack(state, String.valueOf(status));
        }
    }

    /** Asks again after the delay, on the main thread. */
    public void scheduleRequest(long delayMs) {
        // With no handler registered, nothing is scheduled and the call does nothing.
        Handler handler = (Handler) ServiceRegistry.getObjectHolder().primary;
        if (handler != null) {
            // The activity is looked up when the delay runs out, not when the request is
            // scheduled. The repeat uses source 1 and has no callback.
            handler.postDelayed(() -> requestConsent(ServiceRegistry.getController().getActivity(), 1, null), delayMs);
        }
    }

    /**
     * This becomes true after the first successful info update, even while the form is still
     * showing, and it is never reset.
     */
    public boolean isReady() {
        return consentInfoUpdated;
    }
}
