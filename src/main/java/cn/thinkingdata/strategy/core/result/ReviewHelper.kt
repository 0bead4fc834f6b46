package cn.thinkingdata.strategy.core.result

import android.os.Handler
import android.os.Looper
import billing.PayManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import app.log.AdLog

/**
 * One object serves several unrelated roles through the untyped owner and holder fields. Each
 * method casts them to the types it needs, so the constructor mode has to match the methods that
 * are later called. The built copy keeps the roles the program uses: mode 0, the strategy result
 * listeners (holder) and their main-thread handler (owner), and the purchase consume answer; the
 * other roles stay in src/unbuilt/java with the SDKs they need.
 */
class ReviewHelper() : ConsumeResponseListener {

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
