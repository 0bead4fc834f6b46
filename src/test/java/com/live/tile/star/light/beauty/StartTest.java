package com.live.tile.star.light.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.model.IxriLinStarAnalyticsConfig;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import xa.AnalyticsEventType;

/** The program's start, as Android runs it: the application, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startLoadsSettingsAndShowsTheGame() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // the settings asset was read into the config, and its event configs grouped by name
        assertEquals(2, ServiceRegistry.getRemoteConfig().loadState);
        assertEquals("tilestar-td-app", ServiceRegistry.getRemoteConfig().getString("lib_shushu_appid"));
        List<?> completes = (List<?>) ServiceRegistry.getAnalyticsRegistry().eventsByName.get("complete");
        assertEquals("completeNew24h", ((IxriLinStarAnalyticsConfig) completes.get(0)).EventKey);

        // the Unity player is the content view, the main layout lies over it, its splash hidden
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.unityPlayer, content.getChildAt(0));
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(View.GONE, activity.findViewById(R.id.imageView).getVisibility());
        assertSame(activity.findViewById(R.id.imageView), ServiceRegistry.getController().imageView);

        // the SDK set-up registered its adapters and trackers
        assertNotNull(ServiceRegistry.getAdapterManager().getAdapter("live_firebase"));
        assertNotNull(ServiceRegistry.getAdapterManager().getAdapter("live_shushu"));
        assertTrue(ServiceRegistry.getCallbackHub().isRegistered(AnalyticsEventType.FirebaseEvent, "start"));
        assertTrue(ServiceRegistry.getCallbackHub().isRegistered(AnalyticsEventType.ShuShuEvent, "start"));
    }
}
