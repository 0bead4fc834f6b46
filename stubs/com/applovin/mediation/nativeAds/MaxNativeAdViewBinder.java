// Stand-in for AppLovin MAX's native view binder: the layout to inflate and its view ids.
package com.applovin.mediation.nativeAds;

public final class MaxNativeAdViewBinder {
    public final int layoutResourceId;
    public int titleTextViewId;
    public int bodyTextViewId;
    public int callToActionButtonId;

    private MaxNativeAdViewBinder(int layoutResourceId) {
        this.layoutResourceId = layoutResourceId;
    }

    public static final class Builder {
        private final MaxNativeAdViewBinder binder;

        public Builder(int layoutResourceId) {
            binder = new MaxNativeAdViewBinder(layoutResourceId);
        }

        public Builder setTitleTextViewId(int id) { binder.titleTextViewId = id; return this; }

        public Builder setBodyTextViewId(int id) { binder.bodyTextViewId = id; return this; }

        /**
         * This setter and the next four drop their id, so those views are never filled, whereas
         * MAX's binder keeps each id for the view to bind.
         */
        public Builder setAdvertiserTextViewId(int id) { return this; }

        public Builder setIconImageViewId(int id) { return this; }

        public Builder setMediaContentViewGroupId(int id) { return this; }

        public Builder setOptionsContentViewGroupId(int id) { return this; }

        public Builder setStarRatingContentViewGroupId(int id) { return this; }

        public Builder setCallToActionButtonId(int id) { binder.callToActionButtonId = id; return this; }

        public MaxNativeAdViewBinder build() { return binder; }
    }
}
