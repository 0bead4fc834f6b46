// Stand-in for ThinkingData's remote-config server, on this machine. It answers a client's fetch
// (POST /v1/remote-config/get or /debug, headers appid and template_code) from a JSON file of
// templates {appId: {templateCode: {config, type, templateInfo}}}, packed and signed the way the
// client reads answers: data is gzip in Base64, with headers timestamp and
// sign = SHA-256(timestamp + data + salt).
package cn.thinkingdata.server;

import cn.thinkingdata.core.utils.MessageDigestUtils;
import cn.thinkingdata.core.utils.ZipUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

public final class RemoteConfigServer {
    public static final String SALT = "YOUR_SIGN_SALT";
    private final HttpServer server;
    private final Path templates;
    /** How many fetches were answered. */
    public final AtomicInteger fetches = new AtomicInteger();

    private RemoteConfigServer(HttpServer server, Path templates) {
        this.server = server;
        this.templates = templates;
    }

    public static RemoteConfigServer start(int port, Path templates) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        RemoteConfigServer rc = new RemoteConfigServer(http, templates);
        http.createContext("/v1/remote-config/", rc::answer);
        http.start();
        return rc;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String appId = exchange.getRequestHeaders().getFirst("appid");
        String template = exchange.getRequestHeaders().getFirst("template_code");
        if (template == null || template.isEmpty()) template = "default";
        JSONObject body = new JSONObject();
        long timestamp = System.currentTimeMillis();
        try {
            JSONObject all = new JSONObject(new String(Files.readAllBytes(templates), StandardCharsets.UTF_8));
            JSONObject app = all.optJSONObject(appId == null ? "" : appId);
            JSONObject data = app != null ? app.optJSONObject(template) : null;
            if (data == null) {
                body.put("code", -1);
                body.put("msg", "no template " + template + " for app " + appId);
            } else {
                String packed = ZipUtils.gzip(data.toString());
                body.put("code", 0);
                body.put("msg", "");
                body.put("data", packed);
                exchange.getResponseHeaders().add("timestamp", String.valueOf(timestamp));
                exchange.getResponseHeaders().add("sign", MessageDigestUtils.calculateSHA256(timestamp + packed + SALT));
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        fetches.incrementAndGet();
        System.out.println("RemoteConfigServer answered " + appId + "/" + template + " code " + body.optInt("code"));
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
