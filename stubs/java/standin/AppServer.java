package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the app's own server, which can't be had. A small HTTP server on 127.0.0.1 (a free
 * port) that answers the paths the app's Retrofit services declare, from what each request holds,
 * and keeps every request it received so that a run or a test can read what arrived.
 * The app reaches it through AppConfig.baseUrl, which StartApp and the tests set to {@link #url()}.
 * All paths are registered in {@link #registerRoutes()}: later steps add theirs there.
 */
public final class AppServer {

    /** Answers one request; a String is sent as it is, a byte[] as a file, any other object as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request as received: method, path (no leading "/"), query and form parameters, headers, body (as text and as bytes). */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public final String body;
        public final byte[] data;

        Request(String method, String path, Map<String, String> params, Map<String, List<String>> headers, byte[] data) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.headers = headers;
            this.data = data;
            this.body = new String(data, StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return params.get(name);
        }
    }

    private static AppServer shared;

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Request> received = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    /** The payment orders; a test marks one paid here. */
    public PaymentService payments;
    /** The analytics receiver; a run or a test reads the events that arrived here. */
    public AnalyticsService analytics;

    private AppServer() throws IOException {
        // an idle connection stays open longer than the app's HTTP clients pool it (5 minutes), as a
        // web server's keep-alive does; the JDK server's own 30 s would close ones they still reuse
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "app-server-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        registerRoutes();
        http.start();
    }

    /** Starts a new stand-in on a free port of 127.0.0.1. */
    public static AppServer start() throws IOException {
        return new AppServer();
    }

    /** The stand-in of this process, started on first use. */
    public static synchronized AppServer shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    /** Every path the stand-in answers. */
    private void registerRoutes() throws IOException {
        // what a request carried, for the media SDK's HttpClient
        route("api/echo", request -> Map.of("method", request.method, "headers", request.headers, "body", request.body));
        AccountService accounts = new AccountService();
        route("api/servicetime", accounts::serviceTime);
        route("api/virtuallogin", accounts::virtualLogin);
        route("api/login", accounts::login);
        analytics = new AnalyticsService();
        route(AnalyticsService.EVENTS, analytics::receive);
        for (String path : AnalyticsService.AD_REPORTS) route(path, analytics::accept);
        route(AnalyticsService.AREA, analytics::area);
        payments = new PaymentService(accounts);
        route("api/alipayorder", payments::aliPayOrder);
        route("api/wechatpayorder", payments::wechatPayOrder);
        route("api/paystate", payments::payState);
        ExtractionService extraction = new ExtractionService(this);
        route("api/upload", extraction::upload);
        route("api/extraction/create", extraction::createTask);
        route("api/extraction/state", extraction::taskState);
        route("api/download", extraction::download);
        MemberService members = new MemberService(accounts);
        route("api/membasicinfo", members::basicInfo);
        route("api/changebasicinfo", members::changeBasicInfo);
        route("api/memprofile", members::profile);
        route("api/utctime", accounts::serviceTime);
    }

    public AppServer route(String path, Handler handler) {
        routes.put(path, handler);
        return this;
    }

    /** The base URL to give AppConfig.baseUrl, ending with "/". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Every request received so far, oldest first. */
    public List<Request> received() {
        return Collections.unmodifiableList(received);
    }

    /** The requests received on one path, oldest first. */
    public List<Request> received(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : received) {
            if (request.path.equals(path)) found.add(request);
        }
        return found;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] data = read(exchange.getRequestBody());
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Request request = new Request(exchange.getRequestMethod(), path, params,
                new LinkedHashMap<>(exchange.getRequestHeaders()), data);
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(request.body, params);
        received.add(request);

        int status = 200;
        String answer;
        byte[] file = null;
        Handler handler = routes.get(path);
        if (handler == null) {
            status = 404;
            answer = "{\"code\":404,\"message\":\"no such path\"}";
        } else {
            try {
                Object result = handler.handle(request);
                if (result instanceof byte[]) file = (byte[]) result;
                answer = result instanceof String ? (String) result : file != null ? "" : gson.toJson(result);
            } catch (Exception e) {
                status = 500;
                answer = gson.toJson(Collections.singletonMap("message", String.valueOf(e)));
            }
        }
        byte[] bytes = file != null ? file : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", file != null ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parse(String encoded, Map<String, String> into) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }
}
