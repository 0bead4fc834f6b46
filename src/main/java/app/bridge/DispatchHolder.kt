package app.bridge

import app.callback.AdLoadListener
import callbacks.MessageCallback
import com.ixrilin.applovin.core.ad.IxriLinStarAdBanner
import com.ixrilin.applovin.core.ad.IxriLinStarAdInterstitial
import app.log.AdLog
import app.main.MainActivityBase
import app.util.AppSettings
import java.lang.reflect.InvocationTargetException

/**
 * One class plays many roles, chosen by type. Each method casts delegate to the class its own role
 * expects. The built copy keeps the roles the program creates: the foreground notice (type 26,
 * delegate the activity), the Amazon load callback of the banner and interstitial units (types
 * 27, 28), and the strategy manager holder (type 16); the other roles stay in src/unbuilt/java with
 * the SDKs they need. The rewarded unit's revenue goes through RevenueListener, as every unit's does.
 */
class DispatchHolder(@JvmField var delegate: Any?, @JvmField var type: Int) : AdLoadListener,
    MessageCallback {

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

    /** The Amazon bid is in: the unit's MAX ad loads now. */
    override fun handleMessage() {
        when (type) {
            27 -> (delegate as IxriLinStarAdBanner).maxAdView?.loadAd()
            else -> (delegate as IxriLinStarAdInterstitial).interstitialAd?.loadAd()
        }
    }
}
