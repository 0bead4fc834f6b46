/*
 * Builder for LongStringListMessage that changes its working instance through the message's static
 * setters, one per field, each preceded by copyOnWrite.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class LongStringListBuilder extends GeneratedMessageLite.Builder<LongStringListMessage, LongStringListBuilder> implements MessageLiteOrBuilder {
    public LongStringListBuilder() {
        super(LongStringListMessage.getDefaultInstance());
    }

    public final void setEntries(List value) {
        // Copying before calling the static setter keeps messages that build() has already
        // returned from seeing this change.
        copyOnWrite();
        LongStringListMessage.setEntries(instance, value);
    }

    public final void setTimestamp(final long value) {
        copyOnWrite();
        LongStringListMessage.setTimestamp(instance, value);
    }

    public final void setLabel(String value) {
        copyOnWrite();
        LongStringListMessage.setLabel(instance, value);
    }

}
