/*
 * Immutable pair of downloaded and total byte counts, with value equality over both counts.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream;

public final class DownloadProgress {
    public final long bytesDownloaded;
    public final long totalBytes;

    public DownloadProgress(long bytesDownloaded, long totalBytes) {
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytes = totalBytes;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadProgress)) {
            return false;
        }
        DownloadProgress progress = (DownloadProgress) obj;
        return this.bytesDownloaded == progress.bytesDownloaded && this.totalBytes == progress.totalBytes;
    }

    public final int hashCode() {
        // Example: bytesDownloaded 10 and totalBytes 100 give 10*31+100 = 410; swapping them gives
        // 100*31+10 = 3110, so field order matters.
        return Long.hashCode(this.totalBytes) + (Long.hashCode(this.bytesDownloaded) * 31);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        // The printed label is Progress, not the class name.
        builder.append("Progress(bytesDownloaded=");
        builder.append(this.bytesDownloaded);
        builder.append(", totalBytes=");
        return s.g_2.e(builder, this.totalBytes, ')');
    }
}
