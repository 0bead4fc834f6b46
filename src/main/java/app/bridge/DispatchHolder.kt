package app.bridge

import app.callback.AdLoadListener
import app.ixrilin.applovin.MaxAdapter2
import callbacks.MessageCallback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.ixrilin.applovin.core.ad.IxriLinStarAdBanner
import com.ixrilin.applovin.core.ad.IxriLinStarAdInterstitial
import com.ixrilin.applovin.core.ad.IxriLinStarAdReward
import app.log.AdLog
import app.main.MainActivityBase
import app.util.AppSettings
import java.lang.reflect.InvocationTargetException

/**
 * One class plays many roles, chosen by type. Each method casts delegate to the class its own role
 * expects. The built copy keeps the roles the program creates: the foreground notice (type 26,
 * delegate the activity), the rewarded unit's revenue listener (type 2), the Amazon load callback
 * of the banner and interstitial units (types 27, 28), and the strategy manager holder (type 16);
 * the other roles stay in src/unbuilt/java with the SDKs they need.
 */
class DispatchHolder(@JvmField var delegate: Any?, @JvmField var type: Int) : AdLoadListener,
    MaxAdRevenueListener, MessageCallback {

    /**
     * The reflective method is looked up once and cached on the activity. If the lookup gives
     * null, the invoke is skipped and the lookup is tried again on the next call.
     */
    override fun accept(handler: Any?) {
        val mainActivityBase = delegate as MainActivityBase
        try {
            if (mainActivityBase.sendMessageMethod == null) {
                mainActivityBase.sendMessageMethod = AppSettings.getStaticMethod(
                    mainActivityBase.UNITY_SEND_MESSAGE_CLASS_NAME,
                    mainActivityBase.ENTER_FOREGROUND_MESSAGE,
                    String::class.java
                )
            }
            mainActivityBase.sendMessageMethod?.invoke(mainActivityBase, "")
        } catch (e: IllegalAccessException) {
            AdLog.logError("enterForeground IllegalAccessException error =" + e.message)
        } catch (e: InvocationTargetException) {
            AdLog.logError("enterForeground InvocationTargetException error =" + e.message);
        }
    }

    override fun onAdRevenuePaid(ad: MaxAd) {
        (delegate as IxriLinStarAdReward).onAdSdkRevenue(ad.networkName, ad.revenue)
        val reward = delegate as IxriLinStarAdReward
        MaxAdapter2.notifyAdEvent(17, reward.mType, reward.mPlaceId, false, ad, false)
    }

    /** The Amazon bid is in: the unit's MAX ad loads now. */
    override fun handleMessage() {
        when (type) {
            27 -> (delegate as IxriLinStarAdBanner).maxAdView?.loadAd()
            else -> (delegate as IxriLinStarAdInterstitial).interstitialAd?.loadAd()
        }
    }
}
