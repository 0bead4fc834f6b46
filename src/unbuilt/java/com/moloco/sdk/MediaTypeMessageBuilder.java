/*
 * Created by MediaTypeMessage.dynamicMethod for NEW_BUILDER; it starts from that message's default
 * instance and defines no setters.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MediaTypeMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public MediaTypeMessageBuilder() {
        super(MediaTypeMessage.getDefaultInstance());
    }
}
