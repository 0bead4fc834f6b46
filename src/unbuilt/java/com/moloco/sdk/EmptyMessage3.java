package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EmptyMessage3 extends GeneratedMessageLite implements MessageLiteOrBuilder {

    private static final EmptyMessage3 DEFAULT_INSTANCE;
    private static volatile Parser<EmptyMessage3> PARSER;

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmptyMessage3();
            }
            case NEW_BUILDER: {
                return new EmptyMessageBuilder3();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = null;
                String info =
                        "\u0000\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<EmptyMessage3> parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyMessage3.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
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

    static {
        EmptyMessage3 defaultInstance = new EmptyMessage3();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(EmptyMessage3.class, defaultInstance);
    }

    public static EmptyMessage3 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
