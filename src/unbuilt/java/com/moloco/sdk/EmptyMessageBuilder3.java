/*
 * Builds EmptyMessage3 from its shared default instance; it declares no setters, so only inherited
 * builder methods apply.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EmptyMessageBuilder3
        extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {

    public EmptyMessageBuilder3() {
        super(EmptyMessage3.getDefaultInstance());
    }
}
