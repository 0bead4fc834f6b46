/*
 * Completion handler for an in-app review request. It holds a config state holder, whose state is
 * used as the ReviewManager, and the activity. It either launches the review flow or opens the
 * store page.
 */
package playcore;

import android.app.Activity;
import android.util.Log;

import cn.thinkingdata.remoteconfig.task.ConfigStateHolder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.ixrilin.google.IxriLinStarGooglePlayCoreMgr;

/**
 * The answer to a review request: a granted flow is launched over the activity; without one the
 * store page opens instead.
 */
public final class ReviewCompleteListener implements OnCompleteListener<ReviewInfo> {
    public final ConfigStateHolder holder;
    public final Activity activity;

    public ReviewCompleteListener(ConfigStateHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        // On success, the ReviewInfo from the task goes to launchReviewFlow; the cast fails if the
        // holder's state is not a ReviewManager.
        if (task.isSuccessful()) {
            ((ReviewManager) holder.state).launchReviewFlow(activity, task.getResult());
        } else {
            // The failure is logged with its exception before falling back to the store page.
            Log.e("live_google_play_core", "requestReviewFlow failed:" + task.getException());
            IxriLinStarGooglePlayCoreMgr.openPlayStore(activity);
        }
    }
}
