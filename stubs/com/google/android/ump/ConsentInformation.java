// Stand-in for Google's UMP consent information: this device is outside any consent region, so an
// update answers "not required" and no form is available.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public static final int UNKNOWN = 0;
    public static final int NOT_REQUIRED = 1;
    public static final int REQUIRED = 2;
    public static final int OBTAINED = 3;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private int status = UNKNOWN;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener success,
                                         OnConsentInfoUpdateFailureListener failure) {
        status = NOT_REQUIRED;
        System.out.println("UMP requestConsentInfoUpdate -> NOT_REQUIRED");
        success.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return status;
    }

    public boolean isConsentFormAvailable() {
        return false;
    }

    public boolean canRequestAds() {
        return status == NOT_REQUIRED || status == OBTAINED;
    }

    public void reset() {
        status = UNKNOWN;
    }
}
