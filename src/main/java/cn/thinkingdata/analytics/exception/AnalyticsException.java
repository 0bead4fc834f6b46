/*
 * Checked exception that carries only a message string.
 */
package cn.thinkingdata.analytics.exception;

public class AnalyticsException extends Exception {
    public AnalyticsException(String message) {
        super(message);
    }
}
