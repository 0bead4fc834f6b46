/*
 * Builder for IntStringListMessage. Each setter first calls copyOnWrite and then passes the
 * builder's working instance to the message's static setter for that field.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class IntStringListBuilder extends GeneratedMessageLite.Builder<IntStringListMessage, IntStringListBuilder> implements MessageLiteOrBuilder {
    public IntStringListBuilder() {
        super(IntStringListMessage.getDefaultInstance());
    }

    public final void setEntries(List value) {
        // copyOnWrite must come first, so that a message already returned by build() is copied
        // rather than changed by this call.
        copyOnWrite();
        IntStringListMessage.setEntries(instance, value);
    }

    public final void setCount(final int value) {
        copyOnWrite();
        IntStringListMessage.setCount(instance, value);
    }

    public final void setLabel(String value) {
        copyOnWrite();
        IntStringListMessage.setLabel(instance, value);
    }

}
