package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class NameValuePair extends GeneratedMessageLite implements MessageLiteOrBuilder {

    private static final NameValuePair DEFAULT_INSTANCE;
    private static volatile Parser<NameValuePair> PARSER;

    @Override
    public final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new NameValuePair();
            }
            case NEW_BUILDER: {
                return new NameValuePairBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "name_",
                        "value_",
                };
                String info =
                        "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000"
                                + "\u0001\u0208\u0002\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<NameValuePair> parser = PARSER;
                if (parser == null) {
                    synchronized (NameValuePair.class) {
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

    public static final int NAME_FIELD_NUMBER = 1;
    private String name_ = "";
    public final String getName() {
        return name_;
    }

    public static final int VALUE_FIELD_NUMBER = 2;
    private String value_ = "";
    public final String getValue() {
        return value_;
    }

    static {
        NameValuePair defaultInstance = new NameValuePair();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(NameValuePair.class, defaultInstance);
    }

    public static NameValuePair getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
