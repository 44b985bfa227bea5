// Stand-in for the app's backend server (not part of this code): an HTTP server on a loopback port
// answering from the seed data in stubs/resources/backend/.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * POST "/" with the form fields c, a, val (JSON: skey and parameters); replies {"is_success":"T","data":...}
 * or {"is_success":"F","code":...,"message":...}. Modules add their calls with {@link #on}.
 */
public class BackendServer {
    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    public final SeedData seed = new SeedData();
    public final Sessions sessions = new Sessions(seed);

    /** Returns the reply's data or throws ApiException for a refused call */
    public interface Handler {
        Object handle(Request request);
    }

    public interface Module {
        void register(BackendServer server);
    }

    /** port: loopback port, 0 for a free one */
    public BackendServer(int port) throws IOException {
        // 每个模块一行
        add(new SettingsApi());
        add(new ManagerApi());
        add(new GoodsApi());
        add(new MeApi());
        add(new GoodsListApi());

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.createContext("/files/", this::serveFile);
    }

    private void add(Module module) {
        module.register(this);
    }

    public void on(String c, String a, Handler handler) {
        handlers.put(c + "/" + a, handler);
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new ApiException("405", "POST only");
            }
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String c = form.get("c");
            String a = form.get("a");
            Handler handler = handlers.get(c + "/" + a);
            if (handler == null) {
                throw new ApiException("404", "unknown call " + c + "/" + a);
            }
            JSONObject val = form.get("val") == null ? new JSONObject() : JSON.parseObject(form.get("val"));
            Object data = handler.handle(new Request(this, c, a, val == null ? new JSONObject() : val));
            reply.put("is_success", "T");
            reply.put("data", data);
        } catch (ApiException e) {
            reply.put("is_success", "F");
            reply.put("code", e.code);
            reply.put("message", e.getMessage());
        } catch (RuntimeException e) {
            reply.put("is_success", "F");
            reply.put("code", "500");
            reply.put("message", String.valueOf(e));
        }
        byte[] body = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static InputStream file(String name) {
        return name.isEmpty() || name.contains("/") ? null : BackendServer.class.getResourceAsStream("/backend/files/" + name);
    }

    /** The size of backend/files/NAME, -1 when there is none */
    public static long fileSize(String name) {
        try (InputStream in = file(name)) {
            return in == null ? -1 : in.readAllBytes().length;
        } catch (IOException e) {
            return -1;
        }
    }

    /** GET /files/NAME: the file backend/files/NAME */
    private void serveFile(HttpExchange exchange) throws IOException {
        byte[] body = null;
        try (InputStream in = file(exchange.getRequestURI().getPath().substring("/files/".length()))) {
            if (in != null && "GET".equals(exchange.getRequestMethod())) {
                body = in.readAllBytes();
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }


    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Starts the server on the port of the first argument (default 18080) */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        BackendServer server = new BackendServer(port).start();
        System.out.println("backend stand-in at " + server.getBaseUrl());
    }
}
