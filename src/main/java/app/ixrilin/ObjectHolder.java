package app.ixrilin;

import android.os.Handler;
import android.os.Looper;

/**
 * What primary and secondary hold depends on the constructor and mode. The built copy keeps the
 * default mode: a main-looper handler in primary and the lazily created background handler in
 * secondary; the other modes stay in src/unbuilt/java with the types they need.
 */
public final class ObjectHolder {

   public Object primary;
   public Object secondary;

   // the mode selects which pair of values this holder keeps
   public ObjectHolder(int mode) {
      this.primary = new MainMessageHandler(Looper.getMainLooper(), 0);
   }

   public final void runOnMainThread(Runnable runnable) {
      // Runs inline on the main thread, otherwise posts. The runnable is dropped when primary is
      // null.
      if (Looper.myLooper() != Looper.getMainLooper()) {
         Handler handler = (Handler)this.primary;
         if (handler != null) {
            handler.post(runnable);
         }
      } else {
         runnable.run();
      }

   }

   public final void sendDelayed(int what, long delayMillis) {
      Handler handler = (Handler)this.primary;
      if (handler != null) {
         handler.sendEmptyMessageDelayed(what, delayMillis);
      }

   }

}
