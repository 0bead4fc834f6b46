package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Point2 extends GeneratedMessageLite<Point2, PointBuilder> implements MessageLiteOrBuilder {

    public static void setX(Point2 point, float x) {
        point.x_ = x;
    }

    public static void setY(Point2 point, float y) {
        point.y_ = y;
    }

    public static PointBuilder newBuilder() {
        return (PointBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static final int X_FIELD_NUMBER = 1;
    private float x_;

    public static final int Y_FIELD_NUMBER = 2;
    private float y_;

    private static final Point2 DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Point2();
        GeneratedMessageLite.registerDefaultInstance(Point2.class, DEFAULT_INSTANCE);
    }

    public static Point2 getDefaultInstance() {
        return Point2.DEFAULT_INSTANCE;
    }

    private static volatile Parser<Point2> PARSER;

    @Override
    public final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method,
                                      final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Point2();
            }
            case NEW_BUILDER: {
                return new PointBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                final Object[] objects = new Object[]{
                        "x_",
                        "y_",
                };
                final String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0001\u0002" +
                                "\u0001";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Point2> parser = PARSER;
                if (parser == null) {
                    synchronized (Point2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser<Point2>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

}
