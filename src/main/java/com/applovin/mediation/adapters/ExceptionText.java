package com.applovin.mediation.adapters;

/**
 * Appends an exception's message to a log prefix.
 */
public final class ExceptionText {
    public static String appendMessage(Throwable e, StringBuilder prefix) {
        prefix.append(e.getMessage());
        return prefix.toString();
    }
}
