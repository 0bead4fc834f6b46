// Stand-in for Google's UMP consent information. By default this device is outside any consent
// region: an update answers "not required" and no form is available. The setting ump.consent puts
// it inside one, with the user's answer to the form: "given" (consent obtained) or "denied".
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public @interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private int status = ConsentStatus.UNKNOWN;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        if (answer() == null) {
            status = ConsentStatus.NOT_REQUIRED;
        } else if (status != ConsentStatus.OBTAINED) {
            status = ConsentStatus.REQUIRED;
        }
        System.out.println("UMP requestConsentInfoUpdate -> " + status);
        success.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return status;
    }

    static String answer() {
        return System.getProperty("ump.consent");
    }

    /** The form was shown: the user's answer decides. */
    void formAnswered() {
        if ("given".equals(answer())) status = ConsentStatus.OBTAINED;
    }

    public boolean isConsentFormAvailable() {
        return answer() != null;
    }

    public boolean canRequestAds() {
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }

    public void reset() {
        status = ConsentStatus.UNKNOWN;
    }
}
