/* The app's backend stand-in: a JDK HttpServer on 127.0.0.1 serving the HTTP endpoints of
   network/HttpUrl (one Handler per path) and the RPC gateway /mgw.htm (one Handler per
   Operation-Type), over one shared State loaded from seed.json. Handlers are registered by the
   *Handlers classes of this package; add a new group there and list it in registerAll. */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    public static final String RPC_PATH = "/mgw.htm";

    public final State state;
    private final Map<String, Handler> endpoints = new LinkedHashMap<>();
    private final Map<String, Handler> operations = new LinkedHashMap<>();
    private HttpServer server;

    public BackendServer(State state) {
        this.state = state;
        registerAll();
    }

    private void registerAll() {
        AccountHandlers.register(this);
        TaskListHandlers.register(this);
        PageHandlers.register(this);
        DetailHandlers.register(this);
        HbHandlers.register(this);
    }

    /** Serves an HTTP path (e.g. /user/login/loginForUserName.do). */
    public void endpoint(String path, Handler handler) {
        endpoints.put(path, handler);
    }

    /** Serves an RPC operation type (e.g. com.mobile.HbgetList). */
    public void operation(String operationType, Handler handler) {
        operations.put(operationType, handler);
    }

    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        state.setBaseUrl(url());
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Starts a server with a fresh seed state on the port of setting backend.port (0 or unset: a
     * free one) and points the app's settings (app.business.url, app.files.url, app.workflow.url;
     * the RPC gateway follows app.business.url) at it.
     */
    public static BackendServer startForApp() throws IOException {
        BackendServer backend = new BackendServer(State.fromSeed()).start(Integer.getInteger("backend.port", 0));
        System.setProperty("app.business.url", backend.url());
        System.setProperty("app.files.url", backend.url());
        System.setProperty("app.workflow.url", backend.url());
        System.clearProperty("rpc.gateway.url");
        return backend;
    }

    private void serve(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Call call = parse(ex);
            Handler handler;
            if (RPC_PATH.equals(call.path)) {
                handler = operations.get(ex.getRequestHeaders().getFirst("Operation-Type"));
            } else {
                handler = endpoints.get(call.path);
            }
            if (handler == null) {
                send(ex, 404, "text/plain", ("no handler for " + call.path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            reply = handler.handle(call);
        } catch (Exception e) {
            reply = Reply.error(Reply.REFUSED, "请求无效：" + e.getMessage());
        }
        if (reply instanceof byte[]) {
            send(ex, 200, "application/octet-stream", (byte[]) reply);
        } else if (reply instanceof String) {
            send(ex, 200, "text/html; charset=utf-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
        } else {
            String json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Call parse(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = decodeForm(ex.getRequestURI().getRawQuery());
        Map<String, String> headers = new HashMap<>();
        for (String name : ex.getRequestHeaders().keySet()) {
            headers.put(name.toLowerCase(), ex.getRequestHeaders().getFirst(name));
        }
        byte[] body = readAll(ex.getRequestBody());
        String type = headers.getOrDefault("content-type", "");
        Map<String, String> form = new LinkedHashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        JSONObject rpcBody = null;
        if (RPC_PATH.equals(path)) {
            String text = new String(body, StandardCharsets.UTF_8);
            rpcBody = text.isEmpty() || "null".equals(text) ? new JSONObject() : JSON.parseObject(text);
        } else if (type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type, form, files);
        } else {
            form.putAll(decodeForm(new String(body, StandardCharsets.UTF_8)));
        }
        return new Call(state, path, query, form, files, rpcBody, headers);
    }

    private static Map<String, String> decodeForm(String raw) throws IOException {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return out;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
