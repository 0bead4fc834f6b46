/*
 * Blurs bitmaps through RenderScript's blur intrinsic using a caller-owned context, and mirrors
 * them horizontally. blur returns a new bitmap except at radius 0, where the source itself comes
 * back.
 */
package app.dorrarix

import android.graphics.Bitmap
import android.graphics.Matrix
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

class BitmapBlur(@JvmField val renderScript: RenderScript) {
    fun blur(srcBitmap: Bitmap, radius: Int): Bitmap {
        if (radius == 0) {
            return srcBitmap
        }
        // Radii above 25 are reached by blurring a downscaled copy.
        var intRadius = radius
        val ratio: Float
        // ScriptIntrinsicBlur accepts radii only up to 25. For example, radius 50 gives ratio 2,
        // so a 1000×600 source is blurred at 500×300 with radius 25, and the result keeps that
        // smaller size.
        if (radius > 25) {
            ratio = radius * 1.0f / 25
            intRadius = 25
        } else {
            ratio = 1.0f
        }

        val originBitmap: Bitmap

        if (ratio == 1.0f) {
            originBitmap = srcBitmap.copy(srcBitmap.config!!, false)
        } else {
            originBitmap = Bitmap.createScaledBitmap(
                srcBitmap, (srcBitmap.width / ratio).toInt(), (srcBitmap.height / ratio).toInt(),
                false,
            )
        }

        val rs = renderScript
        val allocationIn = Allocation.createFromBitmap(rs, originBitmap)
        val allocationOut = Allocation.createTyped(rs, allocationIn.type)
        val blur = ScriptIntrinsicBlur.create(
            rs, Element.U8_4(
                rs,
            ),
        );
        try {
            blur.setRadius(intRadius.toFloat());
            blur.setInput(allocationIn);
            blur.forEach(allocationOut);

            allocationOut.copyTo(originBitmap)
        } finally {
            blur.destroy();
            allocationIn.destroy();
            allocationOut.destroy();
        }

        return originBitmap;
    }

    companion object {
        @JvmStatic
        fun flipHorizontal(bitmap: Bitmap): Bitmap {
            val matrix = Matrix();
            // preScale(-1, 1) mirrors across the vertical axis. The result keeps the source's
            // size, with its density set to 160.
            matrix.preScale(-1f, 1f);

            val result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false);

            result.density = 160;
            return result;
        }
    }
}
