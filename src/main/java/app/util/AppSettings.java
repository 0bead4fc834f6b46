/*
 * Holds process-wide app state in static fields and offers static helpers around it: package and
 * metadata lookups cached on first use, a notch check, CPU counting from sysfs, a lazily opened
 * SharedPreferences store with typed writers, and reflective lookups. Most helpers reach the
 * Context through ServiceRegistry, so they succeed only once it has an activity or context.
 * Failures are logged and turned into a fallback such as 0, "", -1, false or null instead of being
 * thrown, and no access to the cached fields is synchronized.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;

import files.DirFilter;



import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.adapter.PlatformAdapter;
import app.log.AdLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Objects;

public abstract class AppSettings {
    /**
     * BootTask writes these when the advertising-ID job runs: the ID and status 2 on success, or
     * null and status 3 on failure.
     */
    public static String gaid;
    public static int gaidStatus;

    /**
     * Empty until initAppInfo succeeds, then replaced by a metadata string read from the manifest.
     */
    public static String channel = "";
    public static String packageName;

    /**
     * Both are loaded once on demand and then kept: initAppInfo fills appInfo with metadata
     * included, and getVersionName fills packageInfo.
     */
    public static ApplicationInfo appInfo;
    public static PackageInfo packageInfo;

    public static DisplayMetrics displayMetrics;

    public static SharedPreferences prefs;
    public static String cachedVersionName = "1"; // version name; "1" = not queried yet

    /**
     * Returns 0 on any failure, including a null activity from the registry or a missing resource,
     * so a failure cannot be told apart from a stored zero.
     */
    public static int getResourceInteger() {
        try {
            Context context = ServiceRegistry.getController().getActivity().getApplicationContext();
            // integer resource 0x7f0b000d
            return context.getResources().getInteger(2131427341);
        } catch (Exception e) {
            AdLog.logException(e, "live_common");
        }
        return 0;
    }

    /**
     * Returns "" when appInfo is still null or the lookup throws, for example when there is no
     * metadata bundle. A key that is absent from an existing bundle yields null from getString
     * instead.
     */
    public static String getMetaDataString(String key) {
        try {
            initAppInfo();
            if (appInfo != null) {
                return appInfo.metaData.getString(key);
            }
            AdLog.logError("getMetaData app null");
        } catch (Exception e) {
            AdLog.logException(e, "live_common");
        }
        return "";
    }

    /**
     * Fetches the application info only once, and later calls with appInfo set do nothing. That is
     * also why the getMetaDataString call inside does not repeat this fetch.
     */
    public static void initAppInfo() {
        Context context = ServiceRegistry.getController().getActivity();
        // A null activity is logged but not thrown, and it leaves appInfo unset so a later call
        // can retry.
        if (context == null) {
            AdLog.logException(new Exception("App Info IxriLinStarUtil context is null"), "live_common");
        }
        if (appInfo == null && context != null) {
            try {
                appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);
            } catch (Exception e) {
                AdLog.logException(e, "live_common");
            }
            if (appInfo != null) {
                channel = getMetaDataString("UMENG_CHANNEL");
                packageName = appInfo.packageName;
            }
        }
    }

    /**
     * Returns false for a null activity. From API 28 it checks for a display cutout; below that it
     * runs a probe chosen by the manufacturer string, and an unknown manufacturer or a failed
     * probe yields false.
     */
    public static boolean hasNotch(Activity activity) {
        if (activity != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
                return insets != null && insets.getDisplayCutout() != null;
            } else if (TypeSuffixUtil.isNullOrEmpty(Build.MANUFACTURER)) {
                return false;
            } else {
                if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                    try {
                        Class<?> cls = activity.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
                        return (Boolean) cls.getMethod("hasNotchInScreen").invoke(cls);
                    } catch (Exception e) {
                        return false;
                    }
                } else if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                    try {
                        // Reads an integer system property with default 0, so only an explicit
                        // value of 1 counts as a notch.
                        return ((Integer) Class.forName("android.os.SystemProperties").getMethod("getInt", String.class, Integer.TYPE).invoke(Class.forName("android.os.SystemProperties"), "ro.miui.notch", 0)).intValue() == 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                    return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                } else {
                    if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
                        try {
                            Class<?> featureClass = Class.forName("android.util.FtFeature");
                            return (Boolean) featureClass.getMethod("isFeatureSupport", Integer.TYPE).invoke(featureClass, 32);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return false;
    }




    /**
     * Tries the possible-CPU range, then the present-CPU range, and only if both give -1 does it
     * count the cpu directory entries accepted by cpuDirFilter. Returns -1 when access is denied
     * or listFiles returns null.
     */
    public static int getCpuCount() {
        try {
            int processorCount = readCpuRangeMax("/sys/devices/system/cpu/possible");
            if (processorCount == -1) {
                processorCount = readCpuRangeMax("/sys/devices/system/cpu/present");
            }
            if (processorCount == -1) {
                final File[] cpuInfo = new File("/sys/devices/system/cpu/").listFiles(cpuDirFilter);
                Objects.requireNonNull(cpuInfo);
                return cpuInfo.length;
            }
            return processorCount;
        } catch (final SecurityException | NullPointerException ignored) {
            return -1;
        }
    }

    public static final DirFilter cpuDirFilter = new DirFilter(1);

    // Reads a range like "0-7" and returns the count (8), or -1.
    public static int readCpuRangeMax(String cpuRangePath) {
        // matches() needs the whole line, so only a single range starting at 0 counts: "0-3" gives
        // 3 + 1 = 4, while "0-3,6-7", an empty file or a read error all give -1.
        InputStream is = null;
        try {
            is = Files.newInputStream(Paths.get(cpuRangePath));
            final BufferedReader bis = new BufferedReader(new InputStreamReader(is));
            String s = bis.readLine();
            bis.close();

            if (s != null && s.matches("0-[\\d]+$")) {
                return Integer.parseInt(s.substring(2)) + 1;
            } else {
                return -1;
            }
        } catch (final IOException ignored) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return -1;
    }

    // Parses the first run of digits at or after index i, stopping at a newline; -1 if none.
    public static int parseFirstNumber(int i, byte[] buffer) {
        // Returns at the first digit after reading its whole digit run. For example, the bytes
        // "MHz: 1800\n" with i = 0 give 1800, but a newline before any digit ends the scan with
        // -1.
        for (; i < buffer.length; i++) {
            final byte b = buffer[i];
            if (b == 0x0A) break;
            if (Character.isDigit(b)) {
                int end = i + 1;
                for (; end < buffer.length && Character.isDigit(buffer[end]); ++end) ;
                return Integer.parseInt(new String(buffer, i, end - i, StandardCharsets.UTF_8));
            }
        }
        return -1;
    }

    public static String getVersionName() {
        // "1" marks the value as not yet loaded. Any other value, including null from a package
        // with no version name, is returned without another lookup, while a failed lookup leaves
        // "1" so the next call tries again.
        if (cachedVersionName != null && cachedVersionName.equals("1")) {
            try {
                Context context = ServiceRegistry.getController().getActivity();
                if (packageInfo == null) {
                    try {
                        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    } catch (Exception e) {
                        AdLog.logException(e, "live_common");
                        packageInfo = null;
                    }
                }
                if (packageInfo != null) {
                    cachedVersionName = packageInfo.versionName;
                }
            } catch (Exception e) {
                AdLog.logException(e, "live_common");
            }
        }
        return cachedVersionName;
    }

    // --- SharedPreferences accessors ---

    public static void putStringPref(String key, String value) {
        // Each put method writes only when getPrefs returns a store, saving with apply(), which
        // writes asynchronously. With no context the write is silently dropped.
        SharedPreferences preferences = getPrefs();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.apply();
        }
    }

    /**
     * Takes the value before the key, unlike the other put methods.
     */
    public static void putIntPref(int value, String key) {
        SharedPreferences preferences = getPrefs();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static void putLongPref(String key, long value) {
        SharedPreferences preferences = getPrefs();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static void putFloatPref(String key, float value) {
        SharedPreferences preferences = getPrefs();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat(key, value);
            editor.apply();
        }
    }

    public static Long getLongPref(String key) { // long value from prefs, 0 if unavailable
        SharedPreferences preferences = getPrefs();
        // A missing key also yields 0, since 0 is the default passed to getLong.
        return preferences != null ? Long.valueOf(preferences.getLong(key, 0)) : 0L;
    }

    public static SharedPreferences getPrefs() {
        // Uses ServiceRegistry's context rather than the activity. The file name comes from the
        // lib_save_file_name config value, and mode 0 keeps the file private to the app.
        Context context = ServiceRegistry.getController().application;
        if (context == null) {
            AdLog.logException(new Exception("IxriLinStarSetting mContext is null"), "live_common");
        }
        // The store is cached after the first success. While the context is null, each call logs
        // and returns null, so a later call can still open it.
        if (prefs == null) {
            if (context != null) {
                prefs = context.getSharedPreferences(ServiceRegistry.getRemoteConfig().getString("lib_save_file_name"), 0);
            } else {
                prefs = null;
            }
        }
        return prefs;
    }

    /**
     * Invokes a public static no-arg getter on the named class and calls
     * initInternalLibraryHasExecution() on the result. Returns null (and logs) on failure.
     */
    public static PlatformAdapter loadInstance(String className, String singletonGetter) {
        PlatformAdapter initializer = null;
        try {
            // invoke(null) works only for a static getter. Exceptions other than the four
            // reflective ones caught below, a failed cast included, propagate to the caller.
            initializer = (PlatformAdapter) Class.forName(className).getMethod(singletonGetter).invoke(null);
            if (initializer != null) {
                initializer.initInternalLibraryHasExecution();
            }
        } catch (ClassNotFoundException e) {
            AdLog.logWarningFields5("live_common",  "GetInstanceMethod()=> ClassNotFoundException error", e.getMessage(), " -> ", singletonGetter);
        } catch (NoSuchMethodException e) {
            AdLog.logWarningFields5("live_common", "GetInstanceMethod()=> NoSuchMethodException error", e.getMessage(), " -> ", singletonGetter);
        } catch (IllegalAccessException e) {
            AdLog.logWarningFields5("live_common", "GetInstanceMethod()=> IllegalAccessException error", e.getMessage(), " -> ", singletonGetter);
        } catch (InvocationTargetException e) {
            AdLog.logWarningFields5("live_common", "GetInstanceMethod()=> InvocationTargetException error", e.getMessage(), " -> ", singletonGetter);
        }
        return initializer;
    }



    /**
     * Looks up a public method by class name, method name and parameter types.
     * Returns null (and logs) on failure.
     */
    public static Method getStaticMethod(String className, String methodName, Class... parameterTypes) {
        Method method = null;
        try {
            // getMethod finds only public methods, inherited ones included, and nothing here
            // checks that the found method is static.
            method = Class.forName(className).getMethod(methodName, parameterTypes);
        } catch (ClassNotFoundException e) {
            AdLog.logWarningFields6("live_common", "GetStaticMethod()=>", "ClassNotFoundException error", e.getMessage(), " -> ", methodName);
        } catch (NoSuchMethodException e) {
            AdLog.logWarningFields6("live_common", "GetStaticMethod()=>", "NoSuchMethodException error", e.getMessage(), " -> ", methodName);
        }
        return method;
    }



}
