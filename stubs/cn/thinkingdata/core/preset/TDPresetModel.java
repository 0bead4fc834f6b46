// Stand-in for ThinkingData core's preset device properties, read from the device.
package cn.thinkingdata.core.preset;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import cn.thinkingdata.analytics.TDAnalytics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class TDPresetModel {
    private static TDPresetModel instance;
    private final Context context;

    private TDPresetModel(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TDPresetModel getInstance(Context context) {
        if (instance == null) instance = new TDPresetModel(context);
        return instance;
    }

    public String getDeviceId() {
        return TDAnalytics.getDeviceId();
    }

    public Map<String, Object> getPresetProperties() {
        Map<String, Object> p = new HashMap<>();
        p.put("#os", "Android");
        p.put("#os_version", Build.VERSION.RELEASE);
        p.put("#device_model", Build.MODEL);
        p.put("#manufacturer", Build.MANUFACTURER);
        p.put("#bundle_id", context.getPackageName());
        p.put("#system_language", Locale.getDefault().getLanguage());
        // Fixed here; the SDK tells tablets from phones and reads the carrier's name.
        p.put("#device_type", "Phone");
        p.put("#simulator", Build.FINGERPRINT != null && Build.FINGERPRINT.contains("generic"));
        p.put("#carrier", "");
        try {
            p.put("#app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            p.put("#app_version", "");
        }
        return p;
    }

    public String getCurrentNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) return "NULL";
        // Any connection but Wi-Fi reports 4G here; the SDK tells 2G, 3G, 4G and 5G apart.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "4G";
    }
}
