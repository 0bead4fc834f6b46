/*
 * Ties a banner ad to its handler and to a BannerListener bound to this task.
 */
package app.talnenor;

import app.scarlisteners.BannerListener;
import app.scarlisteners.ScarListenerBase;

import com.unity3d.scar.adapter.common.f_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;

public final class ScarBannerLoadTask extends ScarListenerBase {
   public final ScarBannerAd bannerAd;
   /**
    * Field initialisers run before the constructor body, so this listener exists before
    * scarHandler and bannerAd are assigned.
    */
   public final BannerListener loadTimeoutTask = new BannerListener(this, 2);
   public final f_2 scarHandler;

   public ScarBannerLoadTask(ScarBannerAdHandler handler, ScarBannerAd bannerAd) {
      super(2);
      this.scarHandler = handler;
      this.bannerAd = bannerAd;
   }
}
