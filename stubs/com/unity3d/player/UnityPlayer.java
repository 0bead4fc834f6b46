// Stand-in for the Unity player view: a plain view that takes the activity's calls, and the static
// UnitySendMessage that the game would receive; here it prints one line per message.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the game, in order, as "object method message". */
    public static final List<String> messages = new ArrayList<>();
    public static Activity currentActivity;

    public final IUnityPlayerLifecycleEvents events;
    public String state = "created";

    public UnityPlayer(Activity activity, IUnityPlayerLifecycleEvents events) {
        super(activity);
        currentActivity = activity;
        this.events = events;
    }

    public static synchronized void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + " " + method + " " + message;
        messages.add(line);
        System.out.println("UnitySendMessage " + line);
    }

    public boolean injectEvent(InputEvent event) { return true; }

    public boolean onGenericMotionEvent(MotionEvent event) { return true; }

    public boolean onKeyDown(int keyCode, KeyEvent event) { return true; }

    public boolean onKeyUp(int keyCode, KeyEvent event) { return true; }

    public boolean onTouchEvent(MotionEvent event) { return true; }

    public void lowMemory() { }

    public void newIntent(Intent intent) { state = "newIntent"; }

    public void onPause() { state = "paused"; }

    public void onResume() { state = "resumed"; }

    public void onStart() { state = "started"; }

    public void onStop() { state = "stopped"; }

    public void destroy() {
        state = "destroyed";
        if (events != null) events.onUnityPlayerQuitted();
    }

    public void windowFocusChanged(boolean hasFocus) { }

    public void configurationChanged(Configuration config) { }
}
