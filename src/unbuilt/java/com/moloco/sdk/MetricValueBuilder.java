/*
 * Collects edits to a MetricValue message: every method first calls copyOnWrite so the held
 * instance belongs only to this builder, then hands it to a static MetricValue mutator.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class MetricValueBuilder
        extends GeneratedMessageLite.Builder
        implements MessageLiteOrBuilder {

    public MetricValueBuilder() {
        super(MetricValue.getDefaultInstance());
    }

    public final void setLabel(String value) {
        // Copying must come before the change, or a message already returned by build could be
        // altered.
        copyOnWrite();
        MetricValue.setLabel((MetricValue) instance, value);
    }

    public final void clearUnit() {
        copyOnWrite();
        MetricValue.clearUnit((MetricValue) instance);
    }

    public final void setUnit(String value) {
        copyOnWrite();
        MetricValue.setUnit((MetricValue) instance, value);
    }

    public final void setValue(float value) {
        copyOnWrite();
        MetricValue.setValue((MetricValue) instance, value);
    }
}
