/*
 * Holds one static s_2 instance, created when the class loads.
 */
package inappreview;

import androidx.emoji2.text.s_2;

public abstract class VerificationUtils {
    public static final s_2 logger = new s_2("PhoneskyVerificationUtils");
}
