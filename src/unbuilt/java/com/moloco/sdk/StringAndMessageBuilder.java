/*
 * Builder for Descriptor that sets a title string and a Details value on its working instance
 * through Descriptor's static setters.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class StringAndMessageBuilder extends GeneratedMessageLite.Builder<Descriptor, StringAndMessageBuilder> implements MessageLiteOrBuilder {
    public StringAndMessageBuilder() {
        super(Descriptor.getDefaultInstance());
    }

    public final void setTitle(String value) {
        copyOnWrite();
        Descriptor.setTitle(instance, value);
    }

    public final void setDetails(final Details value) {
        // As with the title, copying first leaves any Descriptor already built unchanged.
        copyOnWrite();
        Descriptor.setDetails(instance, value);
    }

}
