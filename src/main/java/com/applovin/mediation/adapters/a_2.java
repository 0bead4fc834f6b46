package com.applovin.mediation.adapters;

/**
 * Appends an exception's message to a log prefix.
 */
public final class a_2 {
    public static String l(Throwable e, StringBuilder prefix) {
        prefix.append(e.getMessage());
        return prefix.toString();
    }
}
