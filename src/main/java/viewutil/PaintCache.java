/*
 * Holds one shared Paint and one shared insertion-ordered map, both created at class load.
 */
package viewutil;

import android.graphics.Paint;

import java.util.LinkedHashMap;

public abstract class PaintCache {
    public static final Paint paint = new Paint();
    public static final LinkedHashMap cache = new LinkedHashMap();
}
