package cn.thinkingdata.strategy.core.result

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import billing.PayManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import app.log.AdLog
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * One object serves several unrelated roles through the untyped owner and holder fields. Each
 * method casts them to the types it needs, so the constructor mode has to match the methods that
 * are later called. The built copy keeps the roles the program uses: mode 0, the strategy result
 * listeners (holder) and their main-thread handler (owner), the purchase consume answer, and the
 * review manager used while debugging (holder the context, owner the last review token); the
 * other roles stay in src/unbuilt/java with the SDKs they need.
 */
class ReviewHelper() : ConsumeResponseListener, ReviewManager {

    @JvmField
    var owner: Any? = null

    @JvmField
    var holder: Any? = null

    // Modes 4 and 5 start empty, mode 9 starts with a map, any other mode with a main-thread handler and a list
    constructor(mode: Int) : this() {
        when (mode) {
            4, 5 -> {
            }
            9 -> {
                holder = HashMap<Any?, Any?>()
                owner = null
            }
            else -> {
                owner = Handler(Looper.getMainLooper())
                holder = ArrayList<Any?>()
            }
        }
    }

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // On success, holder must be a String or null, because it is logged as the consumed
            // item.
            AdLog.logDebugFields3("live_google_pay", "Consumption of item successful:", holder as String?)
        } else {
            PayManager.logPayFailure(
                4,
                billingResult
            )
        }

    }

    // ReviewManager interface

    override fun requestReviewFlow(): Task<ReviewInfo> {
        // holder must be a Context here. The new ReviewInfo is kept in owner so that
        // launchReviewFlow can compare against it.
        owner = ReviewInfo.e(
            PendingIntent.getBroadcast(
                (holder as Context),
                0,
                Intent(),
                PendingIntent.FLAG_IMMUTABLE
            )
        )
        return Tasks.forResult(owner as ReviewInfo)
    }

    override fun launchReviewFlow(activity: Activity?, reviewInfo: ReviewInfo?): Task<Void> {
        // This is an identity check, so only the ReviewInfo from the latest requestReviewFlow call
        // is accepted. Any other value, including null, fails with error -2.
        if (reviewInfo !== owner) {
            return Tasks.forException(ReviewException(-2))
        }
        return Tasks.forResult<Void>(null)
    }

    companion object {
        @JvmField
        @Volatile
        var instance: ReviewHelper? = null

        /**
         * Double-checked locking on the volatile field ensures at most one instance is created.
         * Mode 0 takes the default branch, so that instance holds a main-thread handler and a
         * list.
         */
        @JvmStatic
        fun getInstance(): ReviewHelper {
            if (instance == null) {
                synchronized(ReviewHelper::class.java) {
                    if (instance == null) {
                        instance = ReviewHelper(0)
                    }
                }
            }
            return instance!!
        }
    }
}
