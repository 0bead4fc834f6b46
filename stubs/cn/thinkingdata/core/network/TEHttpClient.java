// Stand-in for ThinkingData core's HTTP client: a POST over HttpURLConnection.
package cn.thinkingdata.core.network;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class TEHttpClient {
    private final int readTimeout;
    private final int connectTimeout;

    private TEHttpClient(int readTimeout, int connectTimeout) {
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    public static final class Builder {
        private int readTimeout = 30000;
        private int connectTimeout = 30000;

        public Builder readTimeout(int ms) { readTimeout = ms; return this; }

        public Builder connectTimeout(int ms) { connectTimeout = ms; return this; }

        public TEHttpClient build() { return new TEHttpClient(readTimeout, connectTimeout); }
    }

    public Call newCall(Request request) {
        return new Call(request);
    }

    public final class Call {
        private final Request request;

        Call(Request request) {
            this.request = request;
        }

        public TDNetResponse execute() throws java.io.IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setReadTimeout(readTimeout);
            connection.setConnectTimeout(connectTimeout);
            for (Map.Entry<String, String> h : request.headers.entrySet()) connection.setRequestProperty(h.getKey(), h.getValue());
            if (request.body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            TDNetResponse response = new TDNetResponse();
            response.statusCode = connection.getResponseCode();
            response.msg = connection.getResponseMessage();
            response.responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
                if (h.getKey() != null) response.responseHeaders.put(h.getKey(), h.getValue());
            }
            InputStream in = response.statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                response.responseData = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                in.close();
            }
            connection.disconnect();
            return response;
        }
    }
}
