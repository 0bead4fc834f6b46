/*
 * Ties an interstitial ScarFullScreenAd to its handler, with a load callback and a ScarCallback
 * both bound to this task. The ad's requestAd passes loadListenerTask to InterstitialAd.load.
 */
package app.talnenor;

import app.scarlisteners.InterstitialLoadCallback;
import app.scarlisteners.ScarCallback;
import app.scarlisteners.ScarListenerBase;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;

public final class ScarInterstitialListenerTask extends ScarListenerBase {
   public final ScarFullScreenAd fullScreenAd;
   public final InterstitialLoadCallback loadListenerTask = new InterstitialLoadCallback(this, 2);
   public final ScarInterstitialAdHandler handler;
   public final ScarCallback showListenerTask = new ScarCallback(this, 4);

   public ScarInterstitialListenerTask(ScarInterstitialAdHandler handler, ScarFullScreenAd fullScreenAd) {
      super(2);
      this.handler = handler;
      this.fullScreenAd = fullScreenAd;
   }
}
