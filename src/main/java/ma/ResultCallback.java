package ma;

import app.analytics.config.ConfigCallback;
import app.keys.AdEventKeys;

import com.unity3d.player.UnityPlayer;

import config.ConfigKeys;

/**
 * Hands strategy results and Singular attribution to the game.
 */
public final class ResultCallback implements ConfigCallback {

    /** A triggered strategy task: {task_id, msg_type, content}. */
    @Override
    public void onConfigReceived(String json) {
        UnityPlayer.UnitySendMessage(ConfigKeys.gameObjectName, AdEventKeys.strategyResultMethod, json);
    }

    /** The attribution map Singular reported, as JSON. */
    public void onResult(String attributionJson) {
        UnityPlayer.UnitySendMessage(ConfigKeys.gameObjectName, AdEventKeys.attributionMethod, attributionJson);
    }
}
