package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EmptyMessage extends GeneratedMessageLite<EmptyMessage, EmptyMessageBuilder> implements MessageLiteOrBuilder {

    private static final EmptyMessage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new EmptyMessage();
        GeneratedMessageLite.registerDefaultInstance(EmptyMessage.class, DEFAULT_INSTANCE);
    }

    public static EmptyMessage getDefaultInstance() {
        return EmptyMessage.DEFAULT_INSTANCE;
    }

    private static volatile Parser<EmptyMessage> PARSER;

    @Override
    public final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method,
                                      final Object arg0, final Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmptyMessage();
            }
            case NEW_BUILDER: {
                return new EmptyMessageBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                final String info =
                        "\u0000\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, null);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<EmptyMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (EmptyMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser = new DefaultInstanceBasedParser<EmptyMessage>(DEFAULT_INSTANCE);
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
