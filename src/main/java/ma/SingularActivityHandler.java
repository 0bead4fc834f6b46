package ma;

import android.app.Activity;

import app.keys.AdEventKeys;

import com.ixrilin.model.IxriLinStarDeepLinkData;
import com.unity3d.player.UnityPlayer;

import config.ConfigKeys;

/**
 * Receives the deep link Singular resolved for the activity and hands it to the game.
 */
public final class SingularActivityHandler {
    public final Activity activity;
    public IxriLinStarDeepLinkData data;

    public SingularActivityHandler(Activity activity) {
        this.activity = activity;
    }

    public void initData(IxriLinStarDeepLinkData data) {
        this.data = data;
        UnityPlayer.UnitySendMessage(ConfigKeys.gameObjectName, AdEventKeys.deepLinkMethod, data.toString());
    }
}
