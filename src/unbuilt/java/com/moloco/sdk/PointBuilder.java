/*
 * Builder for Point2 whose setters write the float fields x_ and y_ through Point2's static
 * setters, after calling copyOnWrite.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class PointBuilder extends GeneratedMessageLite.Builder<Point2, PointBuilder> implements MessageLiteOrBuilder {
    public PointBuilder() {
        super(Point2.getDefaultInstance());
    }

    public final void setX(final float value) {
        // copyOnWrite ensures that a Point2 already built from this builder does not pick up this
        // later write.
        copyOnWrite();
        Point2.setX(instance, value);
    }

    public final void setY(final float value) {
        copyOnWrite();
        Point2.setY(instance, value);
    }

}
