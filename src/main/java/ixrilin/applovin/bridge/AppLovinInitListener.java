/*
 * Reacts when the AppLovin SDK finishes starting: it records success in analytics, tells the
 * owner's listener (if one is set) that init is done, then starts the owner's sub SDKs.
 */
package ixrilin.applovin.bridge;

import app.ixrilin.applovin.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.ixrilin.ad.base.IxriLinStarAdBase;
import com.ixrilin.ad.data.IxriLinStarAdAnalytics;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener
{
    // 내부에 MaxAdapter 인스턴스 둠.
    public final MaxAdapter owner;

    public AppLovinInitListener(MaxAdapter adBase)
    {
        owner = adBase;
    }



    @Override
    public final void onSdkInitialized(final AppLovinSdkConfiguration configuration)
    {
        IxriLinStarAdAnalytics.AnaInitSuccess();
        final IxriLinStarAdBase owner = this.owner;

        // The listener is optional, but initSubSdK runs on every completion, even when no listener
        // is set.
        if ((owner.getListener() != null))
        {
            owner.getListener().initSdkFinish();
        }
        // 서브 sdk 초기화
        owner.initSubSdK();
    }
}
