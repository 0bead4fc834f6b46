// Stand-in for ThinkingData core's HTTP request.
package cn.thinkingdata.core.network;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    public final String url;
    public final Map<String, String> headers;
    public final String body;

    private Request(String url, Map<String, String> headers, String body) {
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public static final class Builder {
        private String url;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private String body;

        public Builder url(String u) { url = u; return this; }

        public Builder addHeader(String name, String value) { headers.put(name, value); return this; }

        public Builder post(String b) { body = b; return this; }

        public Request build() { return new Request(url, headers, body); }
    }
}
