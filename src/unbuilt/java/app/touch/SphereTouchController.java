/*
 * Turns one-finger drags on a view into yaw and pitch rotation matrices for a shared Renderer.
 * onDown records the start point. Each onScroll takes the move since the last point, rotates it by
 * the current device yaw set by onOrientationChange, adds it into angles, and writes pitch and
 * both matrices while holding the renderer's lock. Taps are passed on as clicks on the renderer's
 * surface view.
 */
package app.touch;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

// GestureDetector — хранит нужные данные и передаёт углы поворота в Renderer
public final class SphereTouchController extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener, PublisherContentLambda {

    public final PointF lastTouch = new PointF();
    /**
     * angles.x accumulates yaw and angles.y pitch, both in degrees as Matrix.setRotateM expects;
     * angles.y is kept within -45 to 45.
     */
    public final PointF angles = new PointF();

    // Чувствительность
    public final float sensitivity = 25f;

    public final Renderer renderer;
    public final GestureDetector gestureDetector;

    // volatile: значение обновляется из onOrientationChange, читается в onScroll
    public volatile float yaw = (float) Math.PI;

    public SphereTouchController(Context context, Renderer m) {
        this.renderer = m;
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        lastTouch.set(e.getX(), e.getY());
        // Returning true keeps the gesture alive: for ACTION_DOWN, onTouch returns this value, and
        // false there would stop the view getting the following move events.
        return true;
    }

    @Override
    public void onOrientationChange(float[] orientation, float YawRadianAngle) {
        yaw = -YawRadianAngle;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // вычисляем величину движения в пикселях
        float dx = (e2.getX() - lastTouch.x) / sensitivity ;
        // With yaw 0, a 50 px drag to the right gives dx 2, dxRot 2 and a 2 degree drop in
        // angles.x. With the initial yaw of π the rotation flips the sign, so the same drag turns
        // the other way until onOrientationChange first runs.
        float dy = (e2.getY() - lastTouch.y) / sensitivity ;

        // обновляем lastTouch
        lastTouch.set(e2.getX(), e2.getY());

        // используем локальную ссылку на yaw (volatile) — чтобы не дергать каждую операцию
        final double curYaw = yaw;
        final float cosA = (float) Math.cos(curYaw);
        final float sinA = (float) Math.sin(curYaw);

        // вращение точки (dx, dy) на угол yaw:
        float dxRot = dx * cosA - dy * sinA;
        float dyRot = dx * sinA + dy * cosA;

        // применяем вращение к углам (накапливаем)
        angles.x -= dxRot;
        angles.y += dyRot;
        // The clamp is applied to the stored value, so dragging past the limit adds nothing, and
        // reversing the drag moves the view at once.
        angles.y = Math.max(-45f, Math.min(45f, angles.y));

        synchronized (renderer) {
            renderer.pitch = angles.y;
            // Pitch turns about an axis in the XY plane lying renderer.orientation radians from
            // the X axis.
            Matrix.setRotateM(renderer.pitchMatrix, 0, -renderer.pitch, (float) Math.cos(renderer.orientation), (float) Math.sin(renderer.orientation), 0);
            Matrix.setRotateM(renderer.yawMatrix, 0, -angles.x, 0, 1, 0);
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // Tap handling goes to the surface view's click listener, and its result is returned to
        // GestureDetector.
        return renderer.surfaceView.performClick();
    }
};
