/*
 * Holds the state of a suspended MediaCache.writeSnapshot call, keeping a sink, a file and a
 * receiver alongside the resumed value and state index, and re-enters writeSnapshot when resumed.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.File;

public final class MediaFileContinuation extends oh.c_2 {
    public final MediaCache mediaCache;
    public rg.c_2 sink;
    public File file;
    public MediaCache receiver;
    public Object result;
    public int label;

    public MediaFileContinuation(MediaCache mediaCache, mh.e_2 continuation) {
        super(continuation);
        this.mediaCache = mediaCache;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Mark the continuation as resumed so the suspend function continues from its saved state
        this.label |= Integer.MIN_VALUE;
        // Nulls go in for both data arguments, so writeSnapshot has to rely on the state held in
        // this continuation.
        return MediaCache.writeSnapshot(this.mediaCache, null, null, this);
    }
}
