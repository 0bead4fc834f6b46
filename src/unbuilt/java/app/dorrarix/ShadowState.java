/*
 * Holds the mutable shadow settings, paint and bounds used by one BorderDrawer. It starts from
 * defaults: elevation from the div_shadow_elevation dimension resource, opaque black (-16777216),
 * alpha 0.14 and strength 0.5.
 */
package app.dorrarix;

import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;

import com.live.tile.star.light.beauty.R;

public final class ShadowState {
    public final BorderDrawer drawer;
    public final float defaultElevation;
    public float elevation;
    public int shadowColor;
    public float shadowAlpha;
    public final Paint shadowPaint;
    public final Rect shadowBounds;
    public float shadowStrength;
    /**
     * The constructor never sets these two fields, so shadowScale starts at 0 and shadowPatch
     * starts as null.
     */
    public float shadowScale;
    public NinePatch shadowPatch;

    public ShadowState(BorderDrawer drawer) {
        this.drawer = drawer;
        this.defaultElevation = drawer.view.getContext().getResources().getDimension(R.dimen.div_shadow_elevation);
        // Elevation starts equal to defaultElevation, but unlike that final field it can be
        // reassigned later.
        this.elevation = this.defaultElevation;
        this.shadowColor = -16777216;
        this.shadowAlpha = 0.14F;
        this.shadowPaint = new Paint();
        this.shadowBounds = new Rect();
        this.shadowStrength = 0.5F;
    }
}
