/*
 * Builder for DefaultMessage that starts from its shared default instance and adds no setters of
 * its own.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class DefaultMessageBuilder extends GeneratedMessageLite.Builder<DefaultMessage, DefaultMessageBuilder> implements MessageLiteOrBuilder {
    public DefaultMessageBuilder() {
        super(DefaultMessage.getDefaultInstance());
    }

}
