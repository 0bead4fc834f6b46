/*
 * Resolves the MAX ad unit id from the ad parameters on first use and caches it in mAdUnitId. On
 * an Amazon build running on Fire OS it takes OtherValue, otherwise Value. A null or empty cached
 * id is resolved again on the next call.
 */
package app.ads;

import android.app.Activity;

import app.ixrilin.applovin.MaxAdapter;
import app.util.StringUtils;
import com.applovin.sdk.AppLovinSdkUtils;
import com.ixrilin.ad.base.IxriLinStarAdInterface;
import com.ixrilin.model.IxriLinStarParamAd;

public abstract class MaxAdUnitAdapter extends IxriLinStarAdInterface {

    @Override
    public final String getAdUnitId() {
        if (StringUtils.isNullOrEmpty(mAdUnitId)) {
            if (MaxAdapter.getInstance().isAmazon() && AppLovinSdkUtils.isFireOS(this.mActivity)) {
                this.mAdUnitId = this.mParamAd.OtherValue;
            } else if (StringUtils.isNullOrEmpty(mAdUnitId)) {
                this.mAdUnitId = this.mParamAd.Value;
            }

        }
        return this.mAdUnitId;
    }

    public MaxAdUnitAdapter(Activity activity, IxriLinStarParamAd paramAd, int type) {
        super(activity, paramAd, type);
    }
}
