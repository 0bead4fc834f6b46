// Stand-in for Play Core's review manager. The Play Store's review service can't be had here: the
// setting play.review=unavailable makes it answer as a device without the Play Store (error -1);
// otherwise a requested flow is granted and launching it shows the review card (printed).
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManagerFactory {
    public static int shown;

    public static ReviewManager create(Context context) {
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                if ("unavailable".equals(System.getProperty("play.review"))) {
                    return Tasks.forException(new ReviewException(-1));
                }
                return Tasks.forResult(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                if (reviewInfo == null) return Tasks.forException(new ReviewException(-2));
                shown++;
                System.out.println("Play review card shown");
                return Tasks.forResult(null);
            }
        };
    }
}
