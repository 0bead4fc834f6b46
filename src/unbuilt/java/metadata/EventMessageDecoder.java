/*
 * Decodes an event message metadata buffer into a Metadata that holds one ExoPlayer EventMessage.
 */
package metadata;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.emsg.EventMessage;

import java.nio.ByteBuffer;
import java.util.Arrays;

import decoder.BufferedMetadataDecoder;

import l9.x_2;

import p8.b_2;

public final class EventMessageDecoder extends BufferedMetadataDecoder {
    @Override
    public final Metadata decode(b_2 inputBuffer, ByteBuffer byteBuffer) {
        // Two m() results and then two l() results are read in that order and passed as the
        // EventMessage's scheme id URI, value, duration and id; the bytes of data.a from index
        // data.b up to data.c are copied as its message data.
        x_2 data = new x_2(byteBuffer.array(), byteBuffer.limit());
        String schemeIdUri = data.m();
        String value = data.m();
        long durationMs = data.l();
        long id = data.l();
        byte[] bytes = data.a;
        int position = data.b;
        return new Metadata(new EventMessage(schemeIdUri, value, durationMs, id, Arrays.copyOfRange(bytes, position, data.c)));
    }
}
