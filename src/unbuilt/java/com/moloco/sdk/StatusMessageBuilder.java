/*
 * Builds StatusMessage from its shared default instance; it declares no setters, so only inherited
 * builder methods apply.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class StatusMessageBuilder
        extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {

    public StatusMessageBuilder() {
        super(StatusMessage.getDefaultInstance());
    }
}
