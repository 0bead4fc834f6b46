// Stand-in for the MultiDex support library's installer: this VM loads all classes itself.
package p3;

import android.content.Context;

import java.io.File;
import java.util.HashSet;

public class MultiDexInstaller {
    public static final HashSet<File> installedApks = new HashSet<>();
    public static final boolean vmMultidexCapable = true;

    public static void doInstallation(Context context, File sourceApk, File dataDir) {
        installedApks.add(sourceApk);
    }
}
