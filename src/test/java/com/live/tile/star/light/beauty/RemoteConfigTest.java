/*
 * Covers both remote config sources. Firebase values come from a config file read during activity
 * start: plain keys are forwarded to the game, an ad object entry goes to the ad manager, and
 * numeric values can be read back as doubles. ThinkingData values are fetched from a local
 * RemoteConfigServer that serves a template file, and the result must reach the game as
 * OnRemoteConfigData. RemoteConfigUtils.parseResponse and AppConfigState are also called directly,
 * to check signature verification and the per-minute fetch limit.
 */
package com.live.tile.star.light.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.analytics.FirebaseEventListener;
import cn.thinkingdata.core.network.TDNetResponse;
import cn.thinkingdata.core.utils.MessageDigestUtils;
import cn.thinkingdata.core.utils.ZipUtils;
import cn.thinkingdata.remoteconfig.TDRemoteConfig;
import cn.thinkingdata.remoteconfig.TDRemoteConfigSettings;
import cn.thinkingdata.remoteconfig.core.AppConfigState;
import cn.thinkingdata.remoteconfig.model.ConfigResponse;
import cn.thinkingdata.remoteconfig.utils.RemoteConfigUtils;
import cn.thinkingdata.server.RemoteConfigServer;
import com.google.android.play.core.appupdate.ServiceRegistry;
import com.unity3d.player.UnityPlayer;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Remote config: Firebase values applied at start, ThinkingData values fetched for the game. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    @Test
    public void firebaseValuesAreAppliedAtStart() throws Exception {
        // an analytics config key left empty is skipped, and the rest still reaches the game
        GameLauncher.useFile("firebase.remoteconfig.file", "{\"InterstitialCd\":45,\"board_theme\":\"night\",\"spare_Analytics\":\"\","
                + "\"bonus_AdObject\":{\"CpPlaceId\":\"bonus\",\"AdType\":4,\"AdIdx\":\"1\",\"Total\":2,\"Status\":1}}");
        // Cleared before the activity is built, because the Firebase values are sent during
        // start-up.
        UnityPlayer.messages.clear();
        Robolectric.buildActivity(AppActivity.class).setup();
        // 100 ms lets the values read at start reach the game.
        GameLauncher.waitFor(100);
        String sent = UnityPlayer.messages.toString();
        assertTrue(sent, sent.contains("\"mKey\":\"board_theme\"") && sent.contains("\"mValue\":\"night\""));
        // an ad object goes to the ad manager, not to the game
        assertFalse(sent, sent.contains("bonus_AdObject"));
        // The ad object is stored under its CpPlaceId, bonus, not under its config key, and keeps
        // its Total of 2.
        assertEquals(2, ServiceRegistry.getAdManager().GetAdObject("bonus").mAdConfigData.Total);
        // InterstitialCd was the integer 45 in the file and reads back as 45.0.
        assertEquals(45.0, FirebaseEventListener.getRemoteDouble("InterstitialCd"), 0.0);
    }

    @Test
    public void thinkingDataValuesAreFetchedForTheGame() throws Exception {
        // The server answers from the template file on the port the app is set to use; stop() in
        // finally frees the port for later tests.
        RemoteConfigServer server = RemoteConfigServer.start(GameLauncher.REMOTE_CONFIG_PORT, Paths.get("examples/td_templates.json"));
        try {
            UnityPlayer.messages.clear();
            Robolectric.buildActivity(AppActivity.class).setup();
            // the module is started once per process: an earlier start in this JVM had no server
            TDRemoteConfig.fetch();
            // 1500 ms allows for the HTTP round trip and the message to the game.
            GameLauncher.waitFor(1500);
            assertTrue(UnityPlayer.messages.toString(), UnityPlayer.messages.contains(
                    "SDKManager OnRemoteConfigData [{\"key\":\"daily_bonus\",\"value\":50},{\"key\":\"hint_price\",\"value\":3}]"));
        } finally {
            server.stop();
        }
    }

    /**
     * Builds a 200 response whose body wraps data in a code, msg and data envelope. The timestamp
     * and sign headers are added only when given, so a test can drop either one.
     */
    private static TDNetResponse answer(String data, String timestamp, String sign) {
        TDNetResponse response = new TDNetResponse();
        response.statusCode = 200;
        response.responseData = "{\"code\":0,\"msg\":\"\",\"data\":\"" + data + "\"}";
        response.responseHeaders = new HashMap<>();
        if (timestamp != null) response.responseHeaders.put("timestamp", Collections.singletonList(timestamp));
        if (sign != null) response.responseHeaders.put("sign", Collections.singletonList(sign));
        return response;
    }

    @Test
    public void answersAreCheckedAgainstTheirSignature() throws Exception {
        String data = ZipUtils.gzip("{\"config\":{\"a\":1}}");
        // The expected sign is the SHA-256 of the timestamp, the gzipped data and the salt,
        // concatenated in that order.
        String good = MessageDigestUtils.calculateSHA256("1700000000" + data + "YOUR_SIGN_SALT");
        ConfigResponse ok = RemoteConfigUtils.parseResponse(answer(data, "1700000000", good), "app");
        // Code 0 means the sign matched, and the timestamp header is parsed into a long.
        assertEquals(0, ok.code);
        assertEquals(1700000000L, ok.timestamp);
        // Moving the timestamp by one while keeping the old sign gives code -10102; a missing
        // timestamp header gives -10101.
        assertEquals(-10102, RemoteConfigUtils.parseResponse(answer(data, "1700000001", good), "app").code);
        assertEquals(-10101, RemoteConfigUtils.parseResponse(answer(data, null, good), "app").code);
        TDNetResponse failed = new TDNetResponse();
        failed.statusCode = 503;
        failed.msg = "unavailable";
        // A non-200 response passes its HTTP status through as the code.
        assertEquals(503, RemoteConfigUtils.parseResponse(failed, "app").code);
    }

    @Test
    public void moreThanThreeFetchesAMinuteAreThrottled() {
        Context context = RuntimeEnvironment.getApplication();
        TDRemoteConfigSettings settings = new TDRemoteConfigSettings();
        settings.appId = "app";
        settings.templateCode = "default";
        AppConfigState state = new AppConfigState(context, settings, null);
        // Setting the last fetch minute to the current minute makes the counts below apply now.
        state.lastFetchMinute = System.currentTimeMillis() / 60_000L;
        state.fetchCountInMinute = 3;
        // Three fetches in the minute are still allowed, but a fourth is throttled.
        assertFalse(state.isFetchThrottled());
        state.fetchCountInMinute = 4;
        assertTrue(state.isFetchThrottled());
        settings.mode = TDRemoteConfigSettings.TDRemoteConfigMode.DEBUG;
        // settings is read live, so switching it to DEBUG after the state was built turns
        // throttling off even at a count of four.
        assertFalse(state.isFetchThrottled());
    }
}
