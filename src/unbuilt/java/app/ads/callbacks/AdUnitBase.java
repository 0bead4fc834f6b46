/*
 * Base for the ad units above; it resolves the MAX ad unit id lazily. The first call with no id
 * stored picks a value from the unit's parameters and keeps it in mAdUnitId. Later calls return
 * the kept id.
 */
package app.ads.callbacks;

import android.app.Activity;

import com.applovin.sdk.AppLovinSdkUtils;
import com.ixrilin.ad.base.IxriLinStarAdInterface;
import ixrilin.applovin.bridge.IxriLinStarMaxAd;
import com.ixrilin.model.IxriLinStarParamAd;

import app.util.TypeSuffixUtil;

public abstract class AdUnitBase extends IxriLinStarAdInterface {
    public AdUnitBase(Activity activity, IxriLinStarParamAd ixriLinStarParamAd, int aType) {
        super(activity, ixriLinStarParamAd, aType);
    }

    // On Amazon Fire OS devices the alternative unit id is used
    @Override
    public final String getAdUnitId() {
        // A non-empty stored id is returned without checking the device again. If the Amazon check
        // passes, OtherValue is used even when empty, with no fallback to Value. An empty result
        // is resolved again on the next call.
        if (TypeSuffixUtil.isNullOrEmpty(this.mAdUnitId)) {
            if (IxriLinStarMaxAd.getInstance().isAmazon() && AppLovinSdkUtils.isFireOS(this.mActivity)) {
                this.mAdUnitId = this.mParamAd.OtherValue;
            } else if (TypeSuffixUtil.isNullOrEmpty(this.mAdUnitId)) {
                this.mAdUnitId = this.mParamAd.Value;
            }
        }
        return this.mAdUnitId;
    }
}
