// Stand-in for Play Core's review token: the pending intent that launches the review card.
package com.google.android.play.core.review;

import android.app.PendingIntent;

public class ReviewInfo {
    final PendingIntent intent;

    ReviewInfo(PendingIntent intent) {
        this.intent = intent;
    }

    public static ReviewInfo e(PendingIntent intent) {
        return new ReviewInfo(intent);
    }
}
