// Stand-in for Google's UMP entry point. A form is shown only while consent is required (see
// ConsentInformation); the user's answer comes from the ump.consent setting.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public class UserMessagingPlatform {
    private static ConsentInformation information;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) information = new ConsentInformation();
        return information;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        if (info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            System.out.println("UMP consent form shown");
            info.formAnswered();
        }
        listener.onConsentFormDismissed(null);
    }
}
