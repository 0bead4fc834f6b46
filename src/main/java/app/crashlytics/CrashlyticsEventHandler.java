/*
 * Routes incoming events by their action string either to Firebase Crashlytics or to a performance
 * callback hub. handleEvent first maps the action name to a small index and then acts on that
 * index. The exception and log actions go to the crashlytics field only when it is non-null, so
 * such events are dropped while it is unset. The performance start and stop actions are forwarded
 * as FBPerformance events, with the event's string as the trace name. The constructor starts with
 * enabled false and passes a module label and a build-config class name to logVersionName.
 */
package app.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.ixrilin.adapter.PlatformAdapter;
import com.ixrilin.event.IxriLinStarEvent;

import xa.AnalyticsEventType;
import events.EventHandler;

public final class CrashlyticsEventHandler extends PlatformAdapter implements EventHandler {
   public boolean enabled;
   public static CrashlyticsEventHandler instance;
   /**
    * Null until assigned; every Crashlytics branch in handleEvent checks it and skips reporting
    * when it is null.
    */
   public FirebaseCrashlytics crashlytics;
   public boolean initialized;

   public CrashlyticsEventHandler() {
      this.enabled = false;
      logVersionName("live_firebase_crashlytics", "com.ixrilin.firebase.core.crashlytics.BuildConfig");
   }

   @Override
   public final void handleEvent(IxriLinStarEvent event) {
      String action = event.mEventAction;
      byte actionIndex;
      // Unknown names map to -1, which no case of the second switch handles, so the event is
      // ignored; a null action throws NullPointerException here, as any String switch does.
      switch (action) {
         case "LogExceptionStr":
            actionIndex = 0;
            break;
         case "LogPerfStart":
            actionIndex = 1;
            break;
         case "LogNormal":
            actionIndex = 2;
            break;
         case "LogPerfStop":
            actionIndex = 3;
            break;
         case "LogException":
            actionIndex = 4;
            break;
         default:
            actionIndex = -1;
      }

      AnalyticsEventType performanceType = AnalyticsEventType.FBPerformance;
      switch (actionIndex) {
         case 0:
            // The message text is wrapped in a new Exception, so the stack trace that gets
            // recorded is the one captured inside this method.
            Exception messageException = new Exception(event.getString());
            FirebaseCrashlytics exceptionReporter = this.crashlytics;
            if (exceptionReporter != null) {
               exceptionReporter.recordException(messageException);
            }
            break;
         case 1:
            String startTrace = event.getString();
            // The trace name is sent under the key startPerformance; the LogPerfStop branch uses
            // stopPerformance with the same event type.
            com.google.android.play.core.appupdate.ServiceRegistry.getCallbackHub().pushEvent(performanceType, "startPerformance", startTrace);
            break;
         case 2:
            String message = event.getString();
            FirebaseCrashlytics logReporter = this.crashlytics;
            if (logReporter != null) {
               logReporter.log(message);
            }
            break;
         case 3:
            String stopTrace = event.getString();
            com.google.android.play.core.appupdate.ServiceRegistry.getCallbackHub().pushEvent(performanceType, "stopPerformance", stopTrace);
            break;
         case 4:
            // The event object must be an Exception; any other type throws ClassCastException
            // before the crashlytics null check is reached.
            Exception exception = (Exception) event.getObject();
            FirebaseCrashlytics reporter = this.crashlytics;
            if (reporter != null) {
               reporter.recordException(exception);
            }
      }

   }
}
