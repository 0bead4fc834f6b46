/*
 * Base activity that hands every lifecycle callback to the shared AdController taken from
 * ServiceRegistry. onCreate must run first, because it initializes the controller with this
 * activity and its handlers. The overrides are final, so subclasses cannot stop the forwarding.
 */
package com.ixrilin.base;

import service.ServiceRegistry;

import log.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import events.AdEventListener;

import app.ads.callbacks.MessageHandler;

import controller.AdController;

import com.ixrilin.adapter.LibraryInitializer;

public class IxriLinStarAppCompatActivityBase extends AppCompatActivity
{

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Every other callback uses the controller set up here.
        ServiceRegistry.controller().initialize(this, new MessageHandler(), new AdEventListener(this,3));
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        AdController controller = ServiceRegistry.controller();
        // The adapter registered under "live_fcm" receives the intent before the controller. When
        // no such adapter is registered, only the controller receives it.
        LibraryInitializer fcmAdapter = ServiceRegistry.adapterRegistry().find("live_fcm");
        if (fcmAdapter != null)
        {
            fcmAdapter.onNewIntent(intent);
        }
        controller.handleIntent(intent);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        ServiceRegistry.controller().onResume();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        ServiceRegistry.controller().onPause();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        ServiceRegistry.controller().onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public final void onStop()
    {
        super.onStop();
        // Only fetches the controller. Nothing is forwarded on stop.
        ServiceRegistry.controller();
    }

    @Override
    public final void onDestroy()
    {
        Logger.logMessage("app onDestroy");
        // The controller is torn down before the activity's own onDestroy.
        ServiceRegistry.controller().onDestroy();
        super.onDestroy();
    }

    /**
     * 显示广告检查器
     */
    public void showAdInspector(View view)
    {
        //判断是否初始化
        if (ServiceRegistry.adProvider() == null || ServiceRegistry.adProvider().getAdBase() == null) return;
        // The View argument is not used. The public (View) signature matches the form a layout's
        // onClick attribute needs.
        ServiceRegistry.adProvider().getAdBase().showAdInspector();
        //设置回来
        ServiceRegistry.controller().setDebugMode(false);
    }

}
