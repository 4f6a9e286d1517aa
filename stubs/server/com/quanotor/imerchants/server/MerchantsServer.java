package com.quanotor.imerchants.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend server, which can't be had: a small working replacement on 127.0.0.1 at the
 * port of the app's base-URL setting (R.string.base_url). Data in memory, seeded from seed.json beside this file;
 * every answer is computed from that data and the request, in the app's envelope {"code":..,"msg":..,"data":..}.
 * Started in-process by the tests and by the start command: {@code MerchantsServer.start()}.
 */
public final class MerchantsServer {

    /** Where the running JDK HttpServer is kept: System properties are shared by every Robolectric sandbox. */
    private static final String RUNNING = "imerchants.server";

    private static MerchantsServer current;

    private final HttpServer http;
    private final String baseUrl;
    private final Store store;
    private final Map<String, Route> routes = new HashMap<>();

    /** An endpoint: computes the reply from the request. */
    public interface Handler {
        Reply handle(Request request) throws IOException;
    }

    private static final class Route {
        final Handler handler;
        final boolean open;

        Route(Handler handler, boolean open) {
            this.handler = handler;
            this.open = open;
        }
    }

    private MerchantsServer(HttpServer http, String baseUrl, Store store) {
        this.http = http;
        this.baseUrl = baseUrl;
        this.store = store;
    }

    /**
     * Stops any server still bound (also one started from another sandbox class loader) and starts a fresh one
     * on the seed data.
     */
    public static synchronized MerchantsServer start() throws IOException {
        stop();
        URI base = URI.create(AppSettings.baseUrl());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        String baseUrl = "http://127.0.0.1:" + base.getPort();
        MerchantsServer server = new MerchantsServer(http, baseUrl, Store.seed(baseUrl));
        LoginEndpoints.register(server);
        PublicEndpoints.register(server);
        MineEndpoints.register(server);
        AnnexEndpoints.register(server);
        ContractRemarkEndpoints.register(server);
        ContractEndpoints.register(server);
        FollowUpEndpoints.register(server);
        CustomerEditEndpoints.register(server);
        CustomerDetailEndpoints.register(server);
        ResourceDetailEndpoints.register(server);
        ContractListEndpoints.register(server);
        ApprovalEndpoints.register(server);
        ProjectsEndpoints.register(server);
        CustomerListEndpoints.register(server);
        TenantListEndpoints.register(server);
        InvestmentRemindEndpoints.register(server);
        MessageCenterEndpoints.register(server);
        SaleDynamicEndpoints.register(server);
        WorkBenchEndpoints.register(server);
        PosterEndpoints.register(server);
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "imerchants-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        System.getProperties().put(RUNNING, http);
        current = server;
        System.out.println("[server] listening on " + baseUrl);
        return server;
    }

    /** Stops the running server, if any. */
    public static synchronized void stop() {
        Object running = System.getProperties().remove(RUNNING);
        if (running instanceof HttpServer) {
            ((HttpServer) running).stop(0);
        }
        current = null;
    }

    /** The server started last from this class loader, or null. */
    public static MerchantsServer current() {
        return current;
    }

    public Store store() {
        return store;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** An endpoint that needs a live token. */
    public void post(String path, Handler handler) {
        routes.put(path, new Route(handler, false));
    }

    /** An endpoint open without a token (login, SMS code, password reset). */
    public void open(String path, Handler handler) {
        routes.put(path, new Route(handler, true));
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(Uploads.PATH)) {
                Uploads.Upload upload;
                synchronized (store) {
                    upload = store.uploads.get(path.substring(Uploads.PATH.length()));
                }
                if (upload == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, upload.contentType, upload.bytes);
                }
                return;
            }
            Reply reply;
            synchronized (store) {
                reply = dispatch(path, exchange);
            }
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            send(exchange, 200, "application/json;charset=UTF-8", reply.toJson().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 200, "application/json;charset=UTF-8",
                    Reply.fail(Reply.ERROR, "服务器错误: " + e).toJson().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private Reply dispatch(String path, HttpExchange exchange) throws IOException {
        Route route = routes.get(path);
        if (route == null) {
            // a path parameter as the last segment, registered as ".../{id}"
            route = routes.get(path.substring(0, path.lastIndexOf('/') + 1) + "{id}");
        }
        if (route == null) {
            return Reply.fail(Reply.NOT_FOUND, "接口不存在: " + path);
        }
        Request request = Request.read(exchange, store);
        if (!route.open && request.user == null) {
            return Reply.fail(Reply.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return route.handler.handle(request);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The app's own settings the server follows, read from the app's sources (src/main). */
    static final class AppSettings {
        private static Path app(String file) {
            return Paths.get(System.getProperty("basedir", System.getProperty("user.dir")), "src", "main", file);
        }

        private static String find(Path file, String regex) {
            try {
                Matcher m = Pattern.compile(regex).matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                return m.find() ? m.group(1).trim() : null;
            } catch (IOException e) {
                return null;
            }
        }

        /** R.string.base_url of res/values/strings.xml. */
        static String baseUrl() {
            String url = find(app("res/values/strings.xml"), "<string name=\"base_url\">([^<]+)</string>");
            if (url == null) {
                throw new IllegalStateException("no base_url in src/main/res/values/strings.xml");
            }
            return url;
        }

        /** android:versionCode of the app's manifest: the version the client runs. */
        static int versionCode() {
            String code = find(app("AndroidManifest.xml"), "android:versionCode=\"(\\d+)\"");
            return code == null ? 1 : Integer.parseInt(code);
        }
    }
}
