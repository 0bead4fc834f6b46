/*
 * Loads a Google Mobile Ads banner into a container using the stored width, height and ad unit id.
 * Load events go to the BannerListener of its ScarBannerLoadTask.
 */
package app.talnenor;

import android.content.Context;
import android.widget.RelativeLayout;

import app.scarapi.ScarAdInfo;
import app.scarbase.ScarAdBase;
import app.scarlisteners.BannerListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class ScarBannerAd extends ScarAdBase {
   public RelativeLayout container;
   public int width;
   public int height;
   public AdView adView;

   @Override
   public final void requestAd(AdRequest request) {
      RelativeLayout container = this.container;
      // Does nothing unless both container and adView are set.
      if(container != null) {
         AdView adView = this.adView;
         if(adView != null) {
            // A second call with the same adView would add a view that already has a parent, which
            // ViewGroup rejects.
            container.addView(adView);
            AdSize adSize = new AdSize(this.width, this.height);
            adView.setAdSize(adSize);
            String adUnitId = this.adInfo.adUnitId;
            adView.setAdUnitId(adUnitId);
            // listener must be a ScarBannerLoadTask here, or the cast throws.
            ScarBannerLoadTask loadTask = (ScarBannerLoadTask)this.listener;
            BannerListener adListener = loadTask.loadTimeoutTask;
            adView.setAdListener(adListener);
            adView.loadAd(request);
         }
      }
   }

   public ScarBannerAd(Context context, ScarAdInfo adInfo, Object query, com.unity3d.scar.adapter.common.c_2 errorHandler, int type) {
      super(context, adInfo, query, errorHandler, type);
   }
}
