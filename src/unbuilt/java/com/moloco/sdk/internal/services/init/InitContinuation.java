/*
 * Holds the state of a suspended InitiationService.initialize call: the initializer, the latest
 * resumed value in result and a state index in label. On resumption it re-enters initialize with
 * itself as the continuation.
 */
package com.moloco.sdk.internal.services.init;

import com.moloco.sdk.acm.AcmConfig;
import com.moloco.sdk.internal.services.ServiceConfig;
import com.moloco.sdk.internal.services.ServiceLocator;
import com.moloco.sdk.publisher.MediationInfo;

public final class InitContinuation extends oh.c_2 {
    public final InitiationService initializer;
    public Object owner;
    public String appKey;
    public MediationInfo mediationInfo;
    public AcmConfig acmConfig;
    public ServiceConfig serviceConfig;
    public ServiceLocator serviceLocator;
    public Object result;
    public int label;

    public InitContinuation(InitiationService initializer, mh.e_2 continuation) {
        super(continuation);
        this.initializer = initializer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The state index is read before the flag is set; for example, label 2 becomes 2 |
        // MIN_VALUE, so the low bits still hold 2 while the sign bit marks the resume.
        int i = this.label;
        // Mark the continuation as resumed so the suspend function continues from its saved state
        this.label = i | Integer.MIN_VALUE;
        // Both leading arguments are null, so initialize has to take its inputs from this object's
        // fields rather than from its parameters.
        return this.initializer.initialize(null, null, this);
    }
}
