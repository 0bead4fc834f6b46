/*
 * Builder for EmptyMessage2 that only seeds itself from that message's default instance and
 * defines no setters.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class EmptyMessageBuilder2 extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public EmptyMessageBuilder2() {
        super(EmptyMessage2.getDefaultInstance());
    }
}
