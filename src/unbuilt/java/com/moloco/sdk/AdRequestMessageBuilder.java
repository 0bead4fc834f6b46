/*
 * Accumulates the fields of an AdRequestMessage through protobuf-lite's builder machinery. The
 * constructor seeds the builder from the message's shared default instance. Each method first
 * calls copyOnWrite, then hands the builder's current instance to the matching static mutator on
 * AdRequestMessage. The copy step keeps writes off any instance still held elsewhere, such as the
 * default or a message already built, so earlier results keep their values. Setters return
 * nothing, so calls are separate statements rather than a chain.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class AdRequestMessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * The default instance serves only as the starting template; the builder works on its own copy
     * rather than altering the shared one.
     */
    public AdRequestMessageBuilder() {
        super(AdRequestMessage.getDefaultInstance());
    }

    public final void setRequestId(String value) {
        // This must come before the mutator call, or the write could land on an instance that
        // other holders still see.
        copyOnWrite();
        AdRequestMessage.setRequestId((AdRequestMessage) this.instance, value);
    }

    public final void setTimestampMillis(long value) {
        copyOnWrite();
        AdRequestMessage.setTimestampMillis((AdRequestMessage) this.instance, value);
    }

    public final void setAdType(int value) {
        copyOnWrite();
        AdRequestMessage.setAdType((AdRequestMessage) this.instance, value);
    }

    public final void setGeo(GeoMessage value) {
        copyOnWrite();
        AdRequestMessage.setGeo((AdRequestMessage) this.instance, value);
    }

    public final void setPlatform(int value) {
        copyOnWrite();
        AdRequestMessage.setPlatform((AdRequestMessage) this.instance, value);
    }

    public final void setBundleId(String value) {
        copyOnWrite();
        AdRequestMessage.setBundleId((AdRequestMessage) this.instance, value);
    }

    /**
     * This method takes no value and leaves the reset itself to AdRequestMessage.clearAppVersion,
     * after the same copy step as the setters.
     */
    public final void clearAppVersion() {
        copyOnWrite();
        AdRequestMessage.clearAppVersion((AdRequestMessage) this.instance);
    }

    public final void setAppName(String value) {
        copyOnWrite();
        AdRequestMessage.setAppName((AdRequestMessage) this.instance, value);
    }

    public final void setOsVersion(String value) {
        copyOnWrite();
        AdRequestMessage.setOsVersion((AdRequestMessage) this.instance, value);
    }

    public final void setDeviceModel(String value) {
        copyOnWrite();
        AdRequestMessage.setDeviceModel((AdRequestMessage) this.instance, value);
    }

    public final void setCountryCode(String value) {
        copyOnWrite();
        AdRequestMessage.setCountryCode((AdRequestMessage) this.instance, value);
    }

    public final void setUserAgent(String value) {
        copyOnWrite();
        AdRequestMessage.setUserAgent((AdRequestMessage) this.instance, value);
    }

    public final void setSessionCount(int value) {
        copyOnWrite();
        AdRequestMessage.setSessionCount((AdRequestMessage) this.instance, value);
    }

    public final void setLatitude(double value) {
        copyOnWrite();
        AdRequestMessage.setLatitude((AdRequestMessage) this.instance, value);
    }

    public final void setConnectionType(int value) {
        copyOnWrite();
        AdRequestMessage.setConnectionType((AdRequestMessage) this.instance, value);
    }
}
