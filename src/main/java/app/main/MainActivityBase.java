/*
 * Base activity that forwards its lifecycle to the controller and adapters held in
 * ServiceRegistry. The GetContent registration happens in the constructor. onCreate initialises
 * the controller with this activity, then registers the permission and update launchers and hands
 * them to the permission queue and the controller. Later lifecycle calls go to the controller, and
 * onStart also starts every registered adapter. onNewIntent passes new intents to the live_fcm
 * adapter and then to handleIntent.
 */
package app.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;

import app.bridge.DispatchHolder;
import app.log.AdLog;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.ixrilin.adapter.PlatformAdapter;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public abstract class MainActivityBase extends ComponentActivity {

    public Method sendMessageMethod = null;

    /**
     * registerForActivityResult may run in the constructor because it only has to happen before
     * the activity reaches STARTED; the GetContent result is delivered to CallbackDispatcher mode
     * 0.
     */
    public MainActivityBase() {
        // регистрация обработчика результата
        registerForActivityResult(new ActivityResultContracts.GetContent(), new CallbackDispatcher(0) );
    }

    public final String UNITY_SEND_MESSAGE_CLASS_NAME = "com.ixrilin.service.UnitySendMessage";
    public final String ENTER_FOREGROUND_MESSAGE = "EnterForeground";


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init runs right after super.onCreate and before the launchers below are registered,
        // while the activity is still before STARTED as the result API requires.
        com.google.android.play.core.appupdate.ServiceRegistry.getController().init(this, new cn.thinkingdata.strategy.task.ActivityMessageCallback(this, 26), new DispatchHolder(this, 26));

        com.google.android.play.core.appupdate.ServiceRegistry.getUriResultOwner().getClass();

        // регистрация обработчика результата; launcher сохраняется в очереди запросов
        ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CallbackDispatcher(1));
        // The permission queue launches its requests with this launcher. Each result map comes
        // back to CallbackDispatcher mode 1, which answers the oldest pending request.
        com.google.android.play.core.appupdate.ServiceRegistry.getPermissionQueue().launcher = launcher;

        // регистрация обработчика результата
        com.google.android.play.core.appupdate.ServiceRegistry.getController().updateLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), new com.google.firebase.remoteconfig.MultiDelegate(this, 4));

        com.google.android.play.core.appupdate.ServiceRegistry.getController().getClass();
    }

    @Override
    public void onDestroy() {
        AdLog.logDebug("app onDestroy");
        com.google.android.play.core.appupdate.ServiceRegistry.getController().onDestroy();
        super.onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        final IxriLinController adManager = com.google.android.play.core.appupdate.ServiceRegistry.getController();
        adManager.getClass();
        // Only the adapter registered under live_fcm sees new intents, and only if one exists;
        // handleIntent then logs the intent's data URI.
        final PlatformAdapter crashlyticsAdapter = com.google.android.play.core.appupdate.ServiceRegistry.getAdapterManager().getAdapter("live_fcm");
        if (crashlyticsAdapter != null) {
            crashlyticsAdapter.onNewIntent(intent);
        }

        adManager.handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();

        com.google.android.play.core.appupdate.ServiceRegistry.getController().onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

        com.google.android.play.core.appupdate.ServiceRegistry.getController().onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

        com.google.android.play.core.appupdate.ServiceRegistry.getController().getClass();
        // Every registered adapter gets onStart in the iteration order of the adapters map, with
        // its key logged first.
        for (Map.Entry entry : (Set<Map.Entry>) (Set) com.google.android.play.core.appupdate.ServiceRegistry.getAdapterManager().adapters.entrySet()) {
            AdLog.logDebugFields3("live_common", "app onStart ", (String) entry.getKey());
            ((PlatformAdapter) entry.getValue()).onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        com.google.android.play.core.appupdate.ServiceRegistry.getController().getClass();
    }

    // === Показать Ad Inspector ===
    public void showAdInspector(final View defaultView) {
        // The inspector opens only when both the ad manager and its ad base exist. Debug mode is
        // then switched off through updateDebugMode, which itself acts only while logging is
        // enabled.
        if (com.google.android.play.core.appupdate.ServiceRegistry.getAdManager() != null && com.google.android.play.core.appupdate.ServiceRegistry.getAdManager().getAdBase() != null) {
            com.google.android.play.core.appupdate.ServiceRegistry.getAdManager().getAdBase().showAdInspector();
            com.google.android.play.core.appupdate.ServiceRegistry.getController().updateDebugMode(false);
        }
    }


}
