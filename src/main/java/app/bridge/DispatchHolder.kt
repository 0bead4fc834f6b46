package app.bridge

import app.callback.AdLoadListener
import app.log.AdLog
import app.main.MainActivityBase
import app.util.AppSettings
import java.lang.reflect.InvocationTargetException

/**
 * One class plays many roles, chosen by type. Each method casts delegate to the class its own role
 * expects. The built copy keeps the role the activity hands the controller: the foreground notice
 * (type 26, delegate the activity); the other roles stay in src/unbuilt/java with the SDKs they
 * need.
 */
class DispatchHolder(@JvmField var delegate: Any?, @JvmField var type: Int) : AdLoadListener {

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
}
