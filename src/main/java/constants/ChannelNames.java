package constants;

/**
 * Distribution channels the SDK layer treats specially.
 */
public final class ChannelNames {
    /** A build without an ad library: rewards are granted without an ad. */
    public static final String WhitePackage = "WhitePackage";
}
