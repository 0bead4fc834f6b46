/*
 * Builder for ListFieldsMessage. Each setter copies the working instance when needed, then hands
 * the list to a static setter on the message.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public final class ListFieldsBuilder extends GeneratedMessageLite.Builder<ListFieldsMessage, ListFieldsBuilder> implements MessageLiteOrBuilder {
    public ListFieldsBuilder() {
        super(ListFieldsMessage.getDefaultInstance());
    }

    public final void setItems(List value) {
        // Without copyOnWrite, this change could reach a message that build() has already
        // returned.
        copyOnWrite();
        ListFieldsMessage.setItems(instance, value);
    }

    public final void setLabels(List value) {
        copyOnWrite();
        ListFieldsMessage.setLabels(instance, value);
    }

}
