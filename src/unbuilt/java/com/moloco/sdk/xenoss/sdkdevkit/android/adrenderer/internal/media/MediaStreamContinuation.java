/*
 * Holds the state of a suspended MediaCache.copyChannelToFile call, keeping a byte channel, a
 * target file and a cache alongside the resumed value and state index.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.File;
import java.io.IOException;

public final class MediaStreamContinuation extends oh.c_2 {
    public final MediaCache mediaCache;
    public io.ktor.utils.io.m_2 byteChannel;
    public File targetFile;
    public MediaCache mediaCacheState;
    public Object result;
    public int label;

    public MediaStreamContinuation(MediaCache mediaCache, mh.e_2 continuation) {
        super(continuation);
        this.mediaCache = mediaCache;
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        // Mark the continuation as resumed so the suspend function continues from its saved state
        this.label |= Integer.MIN_VALUE;
        // Nulls go in for the channel and file arguments, so copyChannelToFile has to rely on the
        // state held here.
        return MediaCache.copyChannelToFile(this.mediaCache, null, null, this);
    }
}
