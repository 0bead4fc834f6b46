// Stand-in for AppLovin MAX's native ad view: inflates the binder's layout and fills its title,
// body and button with the loaded ad.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdView extends FrameLayout {
    final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    void render(MaxAd ad) {
        setText(binder.titleTextViewId, ad.getNetworkName());
        setText(binder.bodyTextViewId, ad.getAdUnitId());
        setText(binder.callToActionButtonId, "Open");
    }

    private void setText(int id, String text) {
        TextView view = id == 0 ? null : findViewById(id);
        if (view != null) view.setText(text);
    }
}
