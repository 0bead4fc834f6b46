/*
 * Groups the paint, path and rectangle used to stroke one BorderDrawer's border. The stroke width
 * is computed once by MetadataDecoder.toPixels from 0.5 and the drawer's metrics.
 */
package app.dorrarix;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.coroutines.MetadataDecoder;

public final class BorderState {
    public final BorderDrawer drawer;
    public final Paint paint;
    public final Path path;
    public final float strokeWidth;
    public final RectF rect;

    public BorderState(BorderDrawer drawer) {
        this.drawer = drawer;
        this.paint = new Paint();
        this.path = new Path();
        this.strokeWidth = MetadataDecoder.toPixels(0.5, drawer.getMetrics());
        this.rect = new RectF();
        // Stroke style means the path is outlined rather than filled, and anti-aliasing smooths
        // its curved edges.
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
    }
}
