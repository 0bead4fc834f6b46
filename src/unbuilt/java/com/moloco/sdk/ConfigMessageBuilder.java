/*
 * Builds ConfigMessage from its shared default instance; it declares no setters, so only inherited
 * builder methods apply.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ConfigMessageBuilder
        extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {

    public ConfigMessageBuilder() {
        super(ConfigMessage.getDefaultInstance());
    }
}
