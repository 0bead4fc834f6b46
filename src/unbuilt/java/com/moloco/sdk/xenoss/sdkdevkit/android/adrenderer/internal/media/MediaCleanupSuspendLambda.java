/*
 * Two-argument suspend block over a media target: invoke builds a fresh copy bound to the given
 * continuation and runs invokeSuspend, which requires the target to be a CleanupTarget and then
 * finishes with ih.x_2.a.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.CleanupTarget;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaTarget;

public final class MediaCleanupSuspendLambda extends oh.i_2 implements uh.e_2 {
    public final MediaTarget target;

    public MediaCleanupSuspendLambda(MediaTarget target, mh.e_2 continuation) {
        super(2, continuation);
        this.target = target;
    }

    @Override
    public final mh.e_2 create(Object obj, mh.e_2 continuation) {
        return new MediaCleanupSuspendLambda(this.target, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be an hi.m_2 and the second an mh.e_2, or the casts throw;
        // create gives the new instance the same target.
        return ((MediaCleanupSuspendLambda) create((hi.m_2) p1, (mh.e_2) p2)).invokeSuspend(ih.x_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        nh.a_2 aVar = nh.a_2.COROUTINE_SUSPENDED;
        u4.f_2.P0(result);
        ((CleanupTarget) this.target).getClass();
        // This return is reached only if the cast above succeeded; a target that is not a
        // CleanupTarget throws ClassCastException, and a null target throws NullPointerException.
        return ih.x_2.a;
    }
}
