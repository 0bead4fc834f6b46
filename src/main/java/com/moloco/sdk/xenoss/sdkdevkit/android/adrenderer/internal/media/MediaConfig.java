/*
 * Immutable value holding media download settings: a chunk size, a streaming flag and a minimum
 * playable duration in seconds used on timeout. equals, hashCode and toString cover these three
 * fields, and hashCode and toString also fold in a fixed disk clean-up limit that no field stores.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

public final class MediaConfig {
    public final int chunkSize;
    public final boolean isStreamingEnabled;
    public final double minStreamingPlayableDurationOnTimeoutSecs;

    /**
     * Parameters come in a different order from the fields (chunk size, then duration, then
     * streaming flag), so positional callers must follow this order.
     */
    public MediaConfig(int chunkSize, double minStreamingPlayableDurationOnTimeoutSecs, boolean isStreamingEnabled) {
        this.chunkSize = chunkSize;
        this.isStreamingEnabled = isStreamingEnabled;
        this.minStreamingPlayableDurationOnTimeoutSecs = minStreamingPlayableDurationOnTimeoutSecs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaConfig)) {
            return false;
        }
        MediaConfig config = (MediaConfig) obj;
        // Double.compare rather than == makes NaN equal to NaN and 0.0 unequal to -0.0, which
        // keeps equals consistent with Double.hashCode.
        return this.chunkSize == config.chunkSize
                && this.isStreamingEnabled == config.isStreamingEnabled
                && Double.compare(config.minStreamingPlayableDurationOnTimeoutSecs, this.minStreamingPlayableDurationOnTimeoutSecs) == 0;
    }

    public final int hashCode() {
        // Example: chunkSize 1, streaming true, duration 0.0 gives (1*31+1)*31 = 992, then
        // (0+992)*31 = 30752, plus 209715200 yields 209745952; large values wrap on int overflow.
        int chunkHash = Integer.hashCode(this.chunkSize);
        // The disk clean-up limit is fixed at 209715200 bytes (200 MiB)
        return Integer.hashCode(209715200)
                + (Double.hashCode(this.minStreamingPlayableDurationOnTimeoutSecs)
                + (((chunkHash * 31) + (this.isStreamingEnabled ? 1 : 0)) * 31)) * 31;
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("MediaConfig(chunkSize=");
        builder.append(this.chunkSize);
        builder.append(", isStreamingEnabled=");
        builder.append(this.isStreamingEnabled);
        builder.append(", minStreamingPlayableDurationOnTimeoutSecs=");
        builder.append(this.minStreamingPlayableDurationOnTimeoutSecs);
        builder.append(", mediaCacheDiskCleanUpLimit=209715200)");
        return builder.toString();
    }
}
