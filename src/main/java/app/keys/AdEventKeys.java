/*
 * Holds only string constants, grouped as prefs keys, analytics event and parameter names,
 * remote-config keys, purchase fields, ad lifecycle steps and method names sent to the game; it
 * has no logic and no state. Several constants are aliases that share one value, so code that
 * reads or writes through any alias reaches the same pref or event. Every field is a compile-time
 * constant, which Java inlines into the classes that use it, so changing a value takes effect only
 * in classes that are recompiled.
 */
package app.keys;

/**
 * Names of prefs, remote-config keys, analytics events and game methods used across the SDK
 * layer.
 */
public final class AdEventKeys {
    // prefs
    public static final String FIRST_LAUNCH_TIME = "first_start_time";
    /**
     * These three names and FIRST_LAUNCH_TIME all hold "first_start_time", so a time stored under
     * one is read back under any of the others.
     */
    public static final String firstStartTimeKey = FIRST_LAUNCH_TIME;
    public static final String FIRST_OPEN_TIME_KEY = FIRST_LAUNCH_TIME;
    public static final String FIRST_OPEN_TIME = FIRST_LAUNCH_TIME;
    public static final String RUNNING_DAYS = "running_days";
    public static final String DAILY_FLAG = "daily_flag";
    public static final String REVENUE_TOTAL_PREF_KEY = "rev_totalspend";

    // analytics events and their config names
    public static final String DAY_COUNT_EVENT = "day_count";
    /**
     * An alias of DAY_COUNT_EVENT: both send the event "day_count".
     */
    public static final String RUNNING_DAYS_EVENT = DAY_COUNT_EVENT;
    public static final String GAME_TIME_EVENT = "game_time";
    public static final String APP_TIME_EVENT = "app_time";
    public static final String SECONDS_EVENT = "seconds";
    public static final String COMPLETE_EVENT = "complete";
    /**
     * Unlike its neighbours, the value is capitalised ("Total_Ads_Revenue"), and the exact string
     * is what gets sent.
     */
    public static final String REVENUE_TIME_KEY = "Total_Ads_Revenue";
    public static final String AD_REVENUE_EVENT = "ad_revenue";
    public static final String REVENUE_EVENT = "total_revenue_001";
    /**
     * VALUE_PARAM and KEY_VALUE both hold "value", so a purchase and a revenue event carry their
     * amount under the same parameter name.
     */
    public static final String VALUE_PARAM = "value";
    public static final String EVALUATOR_VARIABLE = "ecpm";

    // remote-config keys
    public static final String MIN_DURATION_KEY = "MinDuration";
    public static final String UPDATE_CONFIG_KEY = "AppUpdate";
    /**
     * A suffix, not a full key: the full key is some other string followed by "_AdObject".
     */
    public static final String AD_OBJECT_KEY_SUFFIX = "_AdObject";
    public static final String ANALYTICS_CONFIG_KEY_SUFFIX = "_Analytics";
    public static final String SKIPPED_CONFIG_KEY = "RemoteConfigs";
    public static final String STAR_FAVOR_KEY = "StarFavor";
    public static final String APP_LUCK_KEY = "AppLuck";
    public static final String REMOTE_DIALOG_KEY = "RemoteDialog";
    public static final String OPTION_KEY = "option";
    public static final String PRIMARY_TEXT_KEY = "primaryText";
    public static final String SECONDARY_TEXT_KEY = "secondaryText";

    // purchase analytics
    public static final String EVENT_PURCHASE = "purchase";
    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_STATUS = "status";
    public static final String KEY_CURRENCY = "currency";
    public static final String KEY_VALUE = "value";
    public static final String KEY_SOURCE = "source";

    // ad analytics: the Firebase event tag, its parameters and the ad lifecycle steps
    public static final String TAG = "ad_event";
    public static final String PLATFORM_KEY = "ad_platform";
    public static final String AD_TYPE = "ad_type";
    public static final String EXTRA_1 = "extra1";
    public static final String EXTRA_2 = "extra2";
    public static final String EXTRA_3 = "extra3";
    public static final String EXTRA_4 = "extra4";
    public static final String TIME = "time";
    public static final String INIT_SUCCESS = "init_success";
    public static final String AD_LOAD = "ad_load";
    public static final String AD_LOADED = "ad_loaded";
    public static final String AD_LOAD_FAILED = "ad_load_failed";
    public static final String AD_SHOW = "ad_show";
    public static final String AD_SHOW_READY = "ad_show_ready";
    public static final String AD_CLICK = "ad_click";
    public static final String AD_CLOSE = "ad_close";
    public static final String AD_SDK_CLOSE = "ad_sdk_close";
    /**
     * These two end in "_sdk" ("ad_impression_sdk", "ad_revenue_sdk"), so they are distinct from
     * AD_REVENUE_EVENT ("ad_revenue") and cannot be swapped with it.
     */
    public static final String AD_IMPRESSION = "ad_impression_sdk";
    public static final String AD_IMPRESSION_FAILED = "ad_impression_failed";
    public static final String AD_REWARDED = "ad_rewarded";
    public static final String AD_REVENUE = "ad_revenue_sdk";
    // BI events of the ads
    public static final String AD_SHOW_DURATION = "ad_show_duration";
    public static final String INTERSTITIAL_IMPRESSION = "interstitial_impression";
    public static final String REWARDED_IMPRESSION = "rewarded_impression";
    // ad limits from remote config (seconds)
    public static final String NEW_USER_TIME = "NewUserTime";
    public static final String CD_INTERVAL = "InterstitialCd";

    // game methods
    public static final String UNITY_METHOD = "OnRemoteConfig";
    public static final String paymentReturnMethod = "OnPaymentReturn";
    public static final String pushUserDataMethod = "OnPushUserData";
    public static final String subscriptionMethod = "OnSubscriptions";
    public static final String payListMethod = "OnPayList";
    public static final String remoteConfigMethod = "OnRemoteConfigData";
    public static final String strategyResultMethod = "OnStrategyResult";
    public static final String attributionMethod = "OnAttribution";
    public static final String deepLinkMethod = "OnDeepLink";
    public static final String privacyAcceptedMethod = "OnPrivacyAccepted";
    public static final String adStatusMethod = "OnAdStatusListen";
    public static final String videoAdRewardMethod = "OnVideoAdReward";
    public static final String adImpressionMethod = "OnAdImpressionListen";
    public static final String adRevenueMethod = "OnAdRevenueListen";
    public static final String initStartSdkMethod = "OnInitStartSdk";
    public static final String initSdkFinishMethod = "OnInitSdkFinish";
    public static final String enterForegroundMethod = "EnterForeground";
    /**
     * Unlike the names above it, this is a field name ("network"), not a method sent to the game.
     */
    public static final String ATTRIBUTION_NETWORK = "network";
}
