package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class MediaTypeMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    public static final int TYPE_FIELD_NUMBER = 1;
    private static volatile Parser<MediaTypeMessage> PARSER = null;
    private static final MediaTypeMessage DEFAULT_INSTANCE = new MediaTypeMessage();
    private int type_ = 0;

    public static MediaTypeMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static MediaTypeMessage getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(MediaTypeMessage.class, DEFAULT_INSTANCE);
    }

    public final MediaType getType() {
        int i = this.type_;
        MediaType processedValue = null;
        if (i != 0) {
            if (i == 1) {
                processedValue = MediaType.LOGO;
            } else if (i == 2) {
                processedValue = MediaType.IMAGE;
            } else if (i == 3) {
                processedValue = MediaType.VIDEO;
            }
        } else {
            processedValue = MediaType.UNKNOWN_TYPE;
        }
        MediaType result = processedValue;
        return result == null ? MediaType.UNRECOGNIZED : result;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new MediaTypeMessage();
            case NEW_BUILDER:
                return new MediaTypeMessageBuilder();
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"type_"};
                String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<MediaTypeMessage> tmp = PARSER;
                if (tmp == null) {
                    synchronized (MediaTypeMessage.class) {
                        tmp = PARSER;
                        if (tmp == null) {
                            tmp = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = tmp;
                        }
                    }
                }
                return tmp;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
