/*
 * Base activity that hands its lifecycle to the shared IxriLinAdController and the adapter
 * registry, both fetched from ServiceRegistry. onCreate initializes the controller with this
 * activity, then registers two activity-result launchers and stores one in the registry's launcher
 * holder so other code can reach it. Pause, resume, destroy and new-intent callbacks delegate to
 * the controller, which loops over the registered adapters.
 */
package app.ixrilin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.U_2;

import app.media.ActivityCallback;

import bundle.BundleCreator;

import com.ixrilin.adapter.AdapterMap;
import com.ixrilin.adapter.LibraryInitializer;

import logging.Logger;

import receivers.ActivityMessageReceiver;

import result.ResultLauncher;

import services.ServiceRegistry;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public abstract  class MainActivity2 extends ComponentActivity {
    public Method inspectorMethod;
    public String debugTag, debugName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: initialize stores a weak reference to this activity and starts the
        // analytics timer and the background startup work.
        ServiceRegistry.getAdController().initialize(this, new ActivityMessageReceiver(this), new ActivityCallback(this, 29));

        ServiceRegistry.getStartupManager().getClass();
        ResultLauncher dropPermissionLauncher = registerForActivityResult(new U_2(2), new BundleCreator(5));
        // registerForActivityResult has to be called before the activity is started, which is why
        // both launchers are registered here in onCreate.
        ServiceRegistry.getLauncherHolder().resultLauncher = dropPermissionLauncher;
        registerForActivityResult(new U_2(3), new io.bidmachine.media3.common.o_2(this, 27));
        ServiceRegistry.getAdController().getClass();
    }

    @Override
    public void onDestroy() {
        Logger.logApp("app onDestroy");
        // The controller tears down every adapter and then empties the adapter map, so the
        // registry holds no adapters after this.
        ServiceRegistry.getAdController().onDestroy();
        super.onDestroy();
    }
    @Override
    public void onNewIntent (Intent intent) {
        super.onNewIntent(intent);
        IxriLinAdController controller = ServiceRegistry.getAdController();
        controller.getClass();
        // Only the adapter registered as "live_fcm" sees the new intent; getAdapter can return
        // null, hence the check.
        LibraryInitializer initializer = ServiceRegistry.getAdapterManager().getAdapter("live_fcm");
        if (initializer !=  null) {
            initializer.onNewIntent(intent);
        }
        // Runs whether or not that adapter exists; handleDeepLink only logs the URI parts.
        controller.handleDeepLink(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceRegistry.getAdController().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ServiceRegistry.getAdController().onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        ServiceRegistry.getAdController().getClass();
                for(Map.Entry entry : (Set<Map.Entry>) ((AdapterMap) ServiceRegistry.getAdapterManager().adapters).entrySet()) {
                    Logger.debugValue("live_common", "app onStart ", (String) entry.getKey());
                        ((LibraryInitializer) entry.getValue()).onStart();
                }
    }

    @Override
    public void onStop() {
        super.onStop();
        ServiceRegistry.getAdController().getClass();
    }

    public void showAdInspector(View view) {
        // Both the provider and its base object are checked, because either may be null.
        if (ServiceRegistry.getAdProvider() != null && ServiceRegistry.getAdProvider().getAdBase() != null) {
            ServiceRegistry.getAdProvider().getAdBase().showAdInspector();
            ServiceRegistry.getAdController().setDebugMode(false);
        }
    }
}
