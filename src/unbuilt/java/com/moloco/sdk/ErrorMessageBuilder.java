/*
 * Builds ErrorMessage from its shared default instance; it declares no setters, so only inherited
 * builder methods apply.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ErrorMessageBuilder
        extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {

    public ErrorMessageBuilder() {
        super(ErrorMessage.getDefaultInstance());
    }
}
