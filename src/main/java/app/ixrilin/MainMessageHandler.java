/*
 * Routes messages arriving on a looper to app services by their what code: the controller's splash
 * image, config ads, the remote config trigger, loading service classes by name, and forwarding to
 * registered adapters. Each message fetches its collaborators fresh from ServiceRegistry, so the
 * handler keeps no state beyond its type. Codes that match no case notify the controller's
 * adConfig callback, and codes in one range also reach the live ad base.
 */
package app.ixrilin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import xa.AnalyticsEventType;
import app.callback.ActivityCallback;
import app.main.IxriLinController;

import com.ixrilin.ad.base.IxriLinStarAdBase;
import com.ixrilin.ad.data.IxriLinStarAdParam;
import com.ixrilin.adapter.AdapterManager;
import com.ixrilin.adapter.PlatformAdapter;
import app.util.AppSettings;

public final class MainMessageHandler extends Handler {

   /**
    * Fixed at construction; any value other than 0 makes handleMessage drop every message.
    */
   public final int type;

   public MainMessageHandler(Looper looper, int type) {
      super(looper);
      this.type = type;
   }

   @Override
   public final void handleMessage(Message msg) {
      // only handlers of type 0 process messages
      if (this.type != 0) {
         return;
      }

      // Fetched before the switch for every message, including codes that never use it.
      IxriLinController controller = com.google.android.play.core.appupdate.ServiceRegistry.getController();
      AdapterManager manager;
      PlatformAdapter adapter;
      switch (msg.what) {
         case 1000:
            manager = com.google.android.play.core.appupdate.ServiceRegistry.getAdapterManager();
            // Loads the class by name through the manager's instanceMethodName; the result is
            // registered under "live_localNotification" only when loading returns non-null.
            adapter = AppSettings.loadInstance("com.push.service.LocalNotification", manager.instanceMethodName);
            if (adapter != null) {
               manager.adapters.put("live_localNotification", adapter);
            }
            break;
         case 1002:
            controller.setImageVisible(true);
            break;
         case 1003:
            controller.setImageVisible(false);
            break;
         case 1004:
            // msg.obj must be a IxriLinStarAdParam. Type 15 only logs an analytics event. For
            // other types, hideSplashImageAfter(500) runs only when showConfigAd returns false.
            IxriLinStarAdParam param = (IxriLinStarAdParam)msg.obj;
            if (param.mType == 15) {
               com.google.android.play.core.appupdate.ServiceRegistry.getCallbackHub().pushEvent(AnalyticsEventType.StarFavorSplash, "ShowAd", null);
            } else if (!com.google.android.play.core.appupdate.ServiceRegistry.getAdManager().showConfigAd(param)) {
               controller.hideSplashImageAfter(500L);
            }
            // Cleared before Recycle so the message no longer refers to the param once it has been
            // handed back.
            msg.obj = null;
            param.Recycle();
            break;
         case 1008:
            com.google.android.play.core.appupdate.ServiceRegistry.getRemoteConfig().trigger();
            break;
         // Matched so that 6000 does nothing instead of reaching the default notification.
         case 6000:
            break;
         case 6100:
            // The loaded instance is not kept here; only the loading call runs.
            AppSettings.loadInstance("com.ixrilin.google.IxriLinStarGooglePlayCoreMgr", com.google.android.play.core.appupdate.ServiceRegistry.getAdapterManager().instanceMethodName);
            break;
         case 6200:
            AppSettings.loadInstance("com.ixrilin.google.GoogleGamesMgr", com.google.android.play.core.appupdate.ServiceRegistry.getAdapterManager().instanceMethodName);
            break;
         case 6401:
            adapter = com.google.android.play.core.appupdate.ServiceRegistry.getAdapterManager().getAdapter("live_fcm");
            if (adapter != null) {
               adapter.handlePushData(true);
            }
            break;
         // Both codes pass the whole message to the payment channel when one is registered.
         case 6602:
         case 6603:
            adapter = com.google.android.play.core.appupdate.ServiceRegistry.getAdapterManager().getPaymentChannel();
            if (adapter != null) {
               adapter.myHandleMessage(msg);
            }
            break;
         default:
            // Every unmatched code, including 1001 and 1005 to 1007, notifies adConfig without
            // passing the message.
            ActivityCallback callback = controller.adConfig;
            if (callback != null) {
               callback.notifyMessage();
            }

            int what = msg.what;
            // The upper bound is exclusive: 190000 and 199999 reach the ad base, 200000 does not,
            // and 8003 is the only code outside the range that does.
            if (what >= 190000 && what < 200000 || what == 8003) {
               IxriLinStarAdBase base = com.google.android.play.core.appupdate.ServiceRegistry.getAdapterManager().getLiveAdBase();
               if (base != null) {
                  base.myHandleMessage(msg);
               }
            }
      }
   }
}
