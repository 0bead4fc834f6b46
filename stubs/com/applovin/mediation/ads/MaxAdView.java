// Stand-in for AppLovin MAX's banner view (see MaxUnit): a loaded banner shows as a plain colour
// strip while the view is visible.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final MaxUnit unit;
    public final Map<String, String> extraParameters = new HashMap<>();
    public boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        unit = new MaxUnit(adUnitId, MaxAdFormat.BANNER);
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    public void setListener(MaxAdViewAdListener listener) { unit.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { unit.revenueListener = listener; }

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }

    public void startAutoRefresh() { autoRefresh = true; }

    public void stopAutoRefresh() { autoRefresh = false; }

    /** A banner is paid when it is loaded and shown in one go. */
    public void loadAd() {
        unit.load();
        unit.main.post(() -> {
            if (unit.ready && unit.revenueListener != null) unit.revenueListener.onAdRevenuePaid(unit.ad(null));
        });
    }

    public void destroy() { unit.destroyed = true; }
}
