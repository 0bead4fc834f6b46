/*
 * Builder for EmptyMessage that starts from the default instance EmptyMessage registers; the
 * message has no fields, so there is nothing to set.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EmptyMessageBuilder extends GeneratedMessageLite.Builder<EmptyMessage, EmptyMessageBuilder> implements MessageLiteOrBuilder {
    public EmptyMessageBuilder() {
        super(EmptyMessage.getDefaultInstance());
    }

}
