/*
 * Collects a width and a height, both floats, into a SizeMessage. Each setter calls copyOnWrite
 * first, so writes never touch the shared default or an already built message.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SizeMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public SizeMessageBuilder() {
        super(SizeMessage.getDefaultInstance());
    }

    public final void setWidth(float value) {
        copyOnWrite();
        SizeMessage.setWidth((SizeMessage) this.instance, value);
    }

    public final void setHeight(float value) {
        copyOnWrite();
        SizeMessage.setHeight((SizeMessage) this.instance, value);
    }
}
