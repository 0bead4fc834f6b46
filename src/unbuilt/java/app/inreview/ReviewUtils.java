/*
 * Holds one shared logger, created once when the class loads.
 */
package app.inreview;

public abstract class ReviewUtils {
    public static final ServiceLogger logger = new ServiceLogger("PhoneskyVerificationUtils");
}
