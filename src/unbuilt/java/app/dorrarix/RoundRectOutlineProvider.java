/*
 * Supplies a view's outline as a rounded rectangle over its full bounds, using the radius fixed at
 * construction.
 */
package app.dorrarix;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import app.diagnostics.DebugFlags;

public final class RoundRectOutlineProvider extends ViewOutlineProvider {
    public final BorderDrawer drawer;
    public final float radius;

    public RoundRectOutlineProvider(BorderDrawer drawer, float radius) {
        this.drawer = drawer;
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // If either argument is null, the outline is left untouched.
        if (view != null && outline != null) {
            int width = view.getWidth();
            int height = view.getHeight();
            float cornerRadius = 0.0F;
            float viewWidth = (float)view.getWidth();
            float viewHeight = (float)view.getHeight();
            this.drawer.getClass();
            // A view with zero width or height keeps a corner radius of 0.
            if (viewHeight > 0.0F && viewWidth > 0.0F) {
                // the radius is clamped to half of the smaller side
                float maxRadius = Math.min(viewHeight, viewWidth) / (float) 2;
                float requestedRadius = this.radius;
                if (requestedRadius > maxRadius) {
                    int level = DebugFlags.level;
                }

                // Example: a 100x40 view with a requested radius of 30 gets min(30, 20) = 20.
                cornerRadius = Math.min(requestedRadius, maxRadius);
            }

            outline.setRoundRect(0, 0, width, height, cornerRadius);
        }

    }
}
