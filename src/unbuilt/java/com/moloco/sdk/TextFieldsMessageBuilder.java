/*
 * Sets two string fields, source and label, on a TextFieldsMessage. Each setter copies the
 * instance on write before delegating to the message's static mutator, so the default instance
 * stays untouched.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class TextFieldsMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public TextFieldsMessageBuilder() {
        super(TextFieldsMessage.getDefaultInstance());
    }

    public final void setSource(String value) {
        copyOnWrite();
        TextFieldsMessage.setSource((TextFieldsMessage) this.instance, value);
    }

    public final void setLabel(String value) {
        copyOnWrite();
        TextFieldsMessage.setLabel((TextFieldsMessage) this.instance, value);
    }
}
