package xa;

/**
 * The analytics and service channels of the event hub (CallbackHub type 1); a tracker registers
 * under one of them and receives the events pushed to it.
 */
public enum AnalyticsEventType {
    FirebaseEvent("FirebaseEvent"),
    IxriLinStarFBCrashlytics("IxriLinStarFBCrashlytics"),
    ShuShuEvent("ShuShuEvent"),
    DataTower("DataTower"),
    BytePlusEvent("BytePlusEvent"),
    TalkingData("TalkingData"),
    GameAnalytics("GameAnalytics"),
    GPGames("GPGames"),
    GooglePlayCore("GooglePlayCore"),
    LocalNotification("LocalNotification"),
    BuglyEvent("BuglyEvent"),
    StarFavorSplash("StarFavorSplash"),
    AppLuck("AppLuck"),
    FBPerformance("FBPerformance");

    public final String key;

    AnalyticsEventType(String key) {
        this.key = key;
    }
}
