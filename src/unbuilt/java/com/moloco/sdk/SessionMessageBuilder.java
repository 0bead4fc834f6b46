/*
 * Builds a SessionMessage by nesting up to three submessages: an ad request, metadata and a
 * config. Each is passed whole to a static mutator on SessionMessage, after copyOnWrite detaches
 * the instance from any shared copy.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class SessionMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public SessionMessageBuilder() {
        super(SessionMessage.getDefaultInstance());
    }

    public final void setAdRequest(AdRequestMessage value) {
        copyOnWrite();
        SessionMessage.setAdRequest((SessionMessage) this.instance, value);
    }

    public final void setMetadata(MetadataMessage value) {
        copyOnWrite();
        SessionMessage.setMetadata((SessionMessage) this.instance, value);
    }

    public final void setConfig(ConfigMessage2 value) {
        copyOnWrite();
        SessionMessage.setConfig((SessionMessage) this.instance, value);
    }
}
