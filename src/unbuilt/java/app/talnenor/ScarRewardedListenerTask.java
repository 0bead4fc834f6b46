/*
 * Ties a rewarded ScarFullScreenAd to its handler, with three callbacks bound to this task. The
 * ad's requestAd passes loadTimeoutTask to RewardedAd.load, and its show passes showCallbackTask
 * to RewardedAd.show.
 */
package app.talnenor;

import app.reward.RewardListener;
import app.scarlisteners.RewardedLoadCallback;
import app.scarlisteners.ScarCallback;
import app.scarlisteners.ScarListenerBase;

import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class ScarRewardedListenerTask extends ScarListenerBase {
   public final ScarFullScreenAd fullScreenAd;
   public final RewardedLoadCallback loadTimeoutTask = new RewardedLoadCallback(this, 2);
   public final RewardListener showCallbackTask = new RewardListener(this, 6);
   public final ScarCallback rewardTask = new ScarCallback(this, 5);

   public final ScarRewardedAdHandler handler;

   public ScarRewardedListenerTask(ScarRewardedAdHandler handler, ScarFullScreenAd fullScreenAd) {
      super(2);
      this.handler = handler;
      this.fullScreenAd = fullScreenAd;
   }
}
