/*
 * A file filter that accepts only in mode 1, and then only names made of "cpu" followed by digits.
 */
package files;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Mode 1 accepts the per-core entries of /sys/devices/system/cpu ("cpu0", "cpu1", ...).
 */
public final class DirFilter implements FileFilter {
    private static final Pattern CPU_ENTRY = Pattern.compile("cpu[0-9]+");
    public final int mode;

    public DirFilter(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean accept(File file) {
        // matches() needs the whole name to fit, so "cpu12" passes while "cpufreq" and a bare
        // "cpu" fail.
        return mode == 1 && CPU_ENTRY.matcher(file.getName()).matches();
    }
}
