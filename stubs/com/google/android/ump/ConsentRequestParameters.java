// Stand-in for Google's UMP request parameters.
package com.google.android.ump;

public class ConsentRequestParameters {
    /**
     * UMP exposes this through isTagForUnderAgeOfConsent, not a field.
     */
    public final boolean underAgeOfConsent;

    private ConsentRequestParameters(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public static class Builder {
        private boolean underAgeOfConsent;

        public Builder setTagForUnderAgeOfConsent(boolean value) {
            underAgeOfConsent = value;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(underAgeOfConsent);
        }
    }
}
