/*
 * Abstract activity that hosts a UnityPlayer as its content view and overlays the main layout on
 * it. Each final lifecycle override delegates to a forward, start, stop, pause or resume method.
 * Those methods call the superclass first and then the matching UnityPlayer method. Touch,
 * generic-motion, key-down and key-up events go only to the player. unityPlayer is created in
 * initUnityPlayer during onCreate, so every forwarder depends on onCreate having run. The static
 * appContext is set there too.
 */
package app.host;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.log.AdLog;
import app.main.IxriLinController;
import app.main.MainActivityBase;

import com.google.android.play.core.appupdate.ServiceRegistry;
import com.live.service.JniService;
import com.live.tile.star.light.beauty.R;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public abstract class UnityHostActivity extends MainActivityBase implements IUnityPlayerLifecycleEvents {

    /**
     * Static so code outside the activity can reach the application context; it stays null until
     * onCreate has run.
     */
    public static Context appContext;
    public UnityPlayer unityPlayer;

    public ClipboardManager clipboardManager;


    /**
     * Only ACTION_MULTIPLE key events are injected into Unity; every other key event takes the
     * normal activity dispatch path.
     */
    public final boolean forwardKeyEvent(KeyEvent event) {
        return event.getAction() == KeyEvent.ACTION_MULTIPLE ? unityPlayer.injectEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override public final boolean dispatchKeyEvent(KeyEvent event) {
        return forwardKeyEvent(event);
    }

    /**
     * Initial setup in onCreate: creates the UnityPlayer,
     *  adds the main layout on top of it and hides its image view
     **/
    public final void initUnityPlayer(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate and setContentView, because a
        // window feature must be requested before any content is set.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        // The "unity" extra is read and written back onto the same intent before the player is
        // built.
        String unityData = getIntent().getStringExtra("unity");
        getIntent().putExtra("unity", unityData);
        // The activity is passed both as context and as the lifecycle-events listener, which is
        // how onUnityPlayerUnloaded and onUnityPlayerQuitted reach this class.
        unityPlayer = new UnityPlayer(this, this);
        setContentView(unityPlayer);
        unityPlayer.requestFocus();
        IxriLinController controller = ServiceRegistry.getController();
        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            // The layout is inflated and added through the controller's activity, not through
            // this, and it is layered over the player at full size.
            View view = LayoutInflater.from(controller.getActivity()).inflate(R.layout.live_main_activity, null);
            if (view != null) {
                controller.getActivity().addContentView(view, params);
                ImageView imageView = (ImageView) controller.getActivity().findViewById(R.id.imageView);
                controller.imageView = imageView;
                if (imageView != null) {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        } catch (Exception e) {
            // Inflation or lookup failures are logged and swallowed, so the activity still comes
            // up with only the Unity view.
            AdLog.logException(e, "live_common");
        }
        // Whatever image view the controller holds is hidden once setup ends, whether it was just
        // found or set earlier.
        ImageView imageView = controller.imageView;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * The player is destroyed before the superclass teardown.
     */
    public final void destroyUnity() {
        unityPlayer.destroy();
        super.onDestroy();
    }
    public final boolean forwardGenericMotionEvent(MotionEvent event) {
        return unityPlayer.onGenericMotionEvent(event);
    }
    public final boolean forwardKeyDown(int keyCode, KeyEvent event) {
        return unityPlayer.onKeyDown(keyCode, event);
    }
    public final boolean forwardKeyUp(int keyCode, KeyEvent event) {
        return unityPlayer.onKeyUp(keyCode, event);
    }
    public final void forwardLowMemory() {
        super.onLowMemory();
        // After the superclass handles low memory, Unity gets its low-memory signal too.
        unityPlayer.lowMemory();
    }
    public final void forwardNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before Unity receives it.
        setIntent(intent);
        unityPlayer.newIntent(intent);
    }
    public final void pauseUnity() {
        super.onPause();
        unityPlayer.onPause();
    }
    public final void resumeUnity() {
        super.onResume();
        unityPlayer.onResume();
    }
    public final void startUnity() {
        super.onStart();
        unityPlayer.onStart();
    }
    public final void stopUnity() {
        super.onStop();
        unityPlayer.onStop();
    }
    public final boolean forwardTouchEvent(MotionEvent event) {
        return unityPlayer.onTouchEvent(event);
    }
    public final void forwardTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only trim level 15 reaches Unity as low memory; every other level goes to the superclass
        // alone.
        if (level == 15) {
            unityPlayer.lowMemory();
        }
    }
    public final void forwardWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        unityPlayer.windowFocusChanged(hasFocus);
    }
    public final void forwardConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        unityPlayer.configurationChanged(newConfig);
    }

    @Override public final void onConfigurationChanged(Configuration newConfig) {
        forwardConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This requests the window feature a second time before initUnityPlayer requests it again,
        // so the request always comes before any content view is set.
        requestWindowFeature(1);
        initUnityPlayer(savedInstanceState);
        // Set after initUnityPlayer, so appContext is still null while the player and the overlay
        // are being created.
        this.appContext = getApplicationContext();
        JniService.init(this);

    }

    @Override public final boolean onGenericMotionEvent(MotionEvent event) {
        return forwardGenericMotionEvent(event);
    }
    @Override public final boolean onKeyDown(int keyCode, KeyEvent event) {
        return forwardKeyDown(keyCode, event);
    }
    @Override public final boolean onKeyUp(int keyCode, KeyEvent event) {
        return forwardKeyUp(keyCode, event);
    }
    @Override public final void onLowMemory() {
        forwardLowMemory();
    }
    @Override public final void onNewIntent(Intent intent) {
        forwardNewIntent(intent);
    }
    @Override
    public void onPause() {
        pauseUnity();
        Log.i("live_common", ">>>>>>>>>>>>>>>>>>>>>>>>>>onPause");
    }
    @Override
    public void onResume() {
        resumeUnity();
        Log.i("live_common", ">>>>>>>>>>>>>>>>>>>>>>>>>>onResume");
    }
    @Override public final void onStart() {
        startUnity();
    }
    @Override public final void onStop() {
        Log.i("live_common", ">>>>>>>>>>>>>>>>>>>>>>>>>>onStop");
        stopUnity();
    }
    @Override public final boolean onTouchEvent(MotionEvent event) {
        return forwardTouchEvent(event);
    }
    @Override public final void onTrimMemory(int level) {
        forwardTrimMemory(level);
    }

    /**
     * Nothing is done when the player quits.
     */
    @Override public final void onUnityPlayerQuitted() {
    }

    @Override public final void onUnityPlayerUnloaded() {
        // When Unity unloads, the task moves to the background instead of finishing the activity.
        moveTaskToBack(true);
    }

    @Override public final void onWindowFocusChanged(boolean hasFocus) {
        forwardWindowFocusChanged(hasFocus);
    }
}
