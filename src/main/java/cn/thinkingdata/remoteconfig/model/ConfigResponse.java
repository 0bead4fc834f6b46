package cn.thinkingdata.remoteconfig.model;

/**
 * A parsed fetch answer: code 0 with the template data, or a failure code and its message.
 */
public final class ConfigResponse {
    public int code;
    public String msg;
    /** The unpacked data (a JSONObject), or null. */
    public Object data;
    /** The server's time of the answer. */
    public long timestamp;

    public ConfigResponse(int code) {
        this.code = code;
    }
}
