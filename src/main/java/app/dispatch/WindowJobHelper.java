/*
 * Static wrappers that each apply one newer platform setting to a window layout, job builder or
 * text layout builder the caller passes in. The setting takes effect only when the caller applies
 * or builds that object. Each call needs API level 28 or later, and the ALWAYS cutout mode needs
 * 30.
 */
package app.dispatch;

import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.text.StaticLayout;
import android.view.WindowManager;
import android.webkit.TracingConfig;

public abstract class WindowJobHelper {

    /**
     * Short-edges mode lets the window extend into a cutout only along the display's short sides,
     * while the mode below allows every edge.
     */
    public static void setShortEdgesCutoutMode(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }

    public static void setAlwaysCutoutMode(WindowManager.LayoutParams attributes) {
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }


    public static void setImportantWhileForeground(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }

    public static void setUseLineSpacingFromFallbacks(StaticLayout.Builder layout, boolean use) {
        layout.setUseLineSpacingFromFallbacks(use);
    }

    public static void createTracingConfigBuilder() {
        new TracingConfig.Builder();
    }

    public static void setRequiredNetwork(JobInfo.Builder jobInfo, NetworkRequest networkRequest) {
        jobInfo.setRequiredNetwork(networkRequest);
    }
}
