/*
 * Mutable retry settings with defaults: at most 3 retries, the default response predicate and
 * delay, and a timeout provider built around a RetryDelayCalculator.
 */
package net.garrobex.plugins;

import app.callbacks.DelayProvider;
import app.callbacks.RetryPredicate;

public final class RetryPolicyBuilder {

    public DelayProvider retryDelayProvider = DelayDefaults.DEFAULT_DELAY;
    public final ExponentialBackoff exponentialBackoff = new ExponentialBackoff(2, null);
    public RetryPredicate shouldRetryOnResponse = RetryDefaults.DEFAULT_PREDICATE;
    public int maxRetries;
    public RetryPredicate shouldRetryOnException;
    public DelayProvider timeoutProvider;

    public RetryPolicyBuilder() {
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.f_2 provider =
                new com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.f_2(false, 1);
        this.maxRetries = 3;
        this.shouldRetryOnException = provider;
        // base 2.0, at most 60000 ms, plus up to 1000 ms of randomization
        RetryDelayCalculator delayCalculator = new RetryDelayCalculator(2.0, 60000L, this, 1000L);
        this.timeoutProvider = new com.moloco.sdk.internal.g_2(true, delayCalculator, 1);
    }

}
