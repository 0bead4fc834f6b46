// Stand-in for Play Core's review token, which a granted review flow hands back.
package com.google.android.play.core.review;

import android.app.PendingIntent;

public class ReviewInfo {
    public static ReviewInfo e(PendingIntent intent) {
        return new ReviewInfo();
    }
}
