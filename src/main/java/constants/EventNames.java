package constants;

/**
 * Keys of the ad settings, of ad messages and of the ad-condition placeholders.
 */
public final class EventNames {
    // the "Max" settings
    public static final String AD_LIST = "AD_LIST";
    public static final String AUTO_INIT = "AutoInit";

    // ad message data
    public static final String AD_KEY = "ad_key";
    public static final String ACTION_NAME = "action_name";

    // placeholders in ad conditions and analytics evaluators
    public static final String KEY_GAME_COUNT = "{game_count}";
    public static final String KEY_ROUND_COUNT = "{round_count}";
    public static final String KEY_STAGE = "{stage}";
    public static final String ECPM_PLACEHOLDER = "{ecpm}";

    // the game's event JSON: its type (the channels it goes to), name and flags
    public static final String TYPE_KEY = "type";
    public static final String NAME_KEY = "name";
    public static final String TRACK_FLAG_KEY = "shushu";
    // the game's trigger event (a level completed) and the BI event that counts it
    public static final String TRIGGER_EVENT = "trigger";
    public static final String TIMED_EVENT = "complete";

    // the pages customMethod("PrivacyPolicy", value) opens
    public static final String SUBSCRIBE_URL_KEY = "subscribe";
    public static final String PRIVACY_POLICY_KEY = "privacy";

    // analytics and remote-config keys
    public static final String KEY_PLACE_ID = "place_id";
    public static final String KEY_TRIGGER = "trigger";
    public static final String KEY_APP_RUN_TIME = "app_run_time";
    public static final String KEY_SPLASH_INTERVAL = "SplashInterval";

    // the store page the review falls back to, and the app update flow's stored outcome
    public static final String PLAY_STORE_OPENED = "play_store_opened";
    public static final String PLAY_STORE_FAILED = "play_store_failed";
    public static final String UPDATE_PREF_KEY = "app_update_mode";
    // the flag the update check reads: an immediate update that did not go through is not asked again
    public static final String UPDATE_FAILED_KEY = app.keys.AdEventKeys.UPDATE_CONFIG_KEY;
    public static final String FLEXIBLE_UPDATE = "updateFlexible";
}
