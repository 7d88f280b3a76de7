// Stand-in for the app's HTTP API (the PHP "index.php?s=/api/..." server), written for this app's
// tests and runs: the JDK's com.sun.net.httpserver on 127.0.0.1, reached through the JVM's
// http.proxyHost/http.proxyPort settings, so it answers whatever host a request names; https
// requests come through https.proxyHost/https.proxyPort: a CONNECT tunnel whose TLS (the certificate
// in stub-server.p12 beside this folder's data file) ends here, each request going on to the routes.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Routes on the "s" query parameter: "/api/apiuser/login/" is route "api/apiuser/login" (any
 * case; blanks, line breaks and slashes around it ignored); segments after the third are
 * ThinkPHP-style key/value pairs ("/uid/5/type/1"). Fields come from the query string, a form body
 * or a multipart body. Every other path serves a stored upload, a generated placeholder image
 * (.png/.jpg/.gif) or a small HTML page. State is in memory, seeded from stubs/server/data.json.
 */
public class StubServer {

    /** One request as the routes see it. */
    public static class Request {
        public final String host;
        public final String route;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();

        Request(String host, String route) {
            this.host = host;
            this.route = route;
        }

        public String get(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        public List<String> all(String name) {
            List<String> values = params.get(name);
            return values == null ? new ArrayList<String>() : values;
        }

        void add(String name, String value) {
            List<String> values = params.get(name);
            if (values == null) {
                params.put(name, values = new ArrayList<>());
            }
            values.add(value);
        }
    }

    /** An uploaded file part. */
    public static class Upload {
        public final String filename;
        public final byte[] data;

        Upload(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** A route: returns a JSON value (JSONObject, JSONArray) or a String of HTML. */
    public interface Route {
        Object handle(Request request);
    }

    public final JSONObject data;
    /** The API routes asked over plain http, not through the TLS tunnel. */
    public final List<String> plainApiRoutes = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private HttpServer http;
    private ServerSocket tunnel;
    private SSLContext tunnelTls;
    /** The header the tunnel adds to the requests it hands on. */
    private static final String TUNNELLED = "X-Stub-Tunnelled";
    private final ExecutorService pipes = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "stub server tunnel");
        thread.setDaemon(true);
        return thread;
    });

    public StubServer() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile().toPath()), StandardCharsets.UTF_8));
        Accounts.register(this);
        Articles.register(this);
        Activities.register(this);
        Profiles.register(this);
        Records.register(this);
        Habits.register(this);
    }

    private static File dataFile() {
        String path = System.getProperty("stub.server.data", "stubs/server/data.json");
        return new File(path);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer().start(port);
        System.out.println("server stand-in on 127.0.0.1:" + server.port()
                + " (run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + server.tlsPort()
                + " -Djavax.net.ssl.trustStore=" + keyStoreFile() + " -Djavax.net.ssl.trustStorePassword=stubserver)");
    }

    public StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        tunnelTls = tls();
        tunnel = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
        pipes.execute(this::acceptTunnels);
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The https proxy port: CONNECT tunnels whose TLS ends here. */
    public int tlsPort() {
        return tunnel.getLocalPort();
    }

    public void stop() {
        http.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        pipes.shutdownNow();
    }

    private static File keyStoreFile() {
        return new File(dataFile().getParentFile(), "stub-server.p12");
    }

    /** The stand-in's certificate (every host the app names), as key and as trust: clients trust it. */
    public static SSLContext tls() throws IOException {
        char[] password = "stubserver".toCharArray();
        try (InputStream in = new FileInputStream(keyStoreFile())) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                final Socket client = tunnel.accept();
                pipes.execute(() -> openTunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Answers the CONNECT request, takes the TLS connection that follows, and hands its request on
     * to the routes in the absolute form a plain proxy request has (so "//index.php" stays a path),
     * one request per connection.
     */
    private void openTunnel(Socket client) {
        try {
            String host = head(client.getInputStream()).split(" ")[1].split(":")[0];
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket tls = (SSLSocket) tunnelTls.getSocketFactory().createSocket(client, host, 443, true);
            tls.setUseClientMode(false);
            InputStream in = new BufferedInputStream(tls.getInputStream());
            String[] lines = head(in).split("\r\n");
            String[] first = lines[0].split(" ", 3);
            StringBuilder request = new StringBuilder(first[0] + " http://" + host + first[1] + " " + first[2] + "\r\n");
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].toLowerCase().startsWith("connection:")) {
                    request.append(lines[i]).append("\r\n");
                }
            }
            request.append(TUNNELLED).append(": 1\r\nConnection: close\r\n\r\n");
            final Socket routes = new Socket("127.0.0.1", port());
            routes.getOutputStream().write(request.toString().getBytes(StandardCharsets.ISO_8859_1));
            pipes.execute(() -> {
                try {
                    pipe(routes.getInputStream(), routes, tls);
                } catch (IOException ignored) {
                }
            });
            pipe(in, tls, routes);
        } catch (IOException | RuntimeException e) {
            try {
                client.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A request's head, up to the blank line (not included). */
    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        while (head.length() < 4 || !head.substring(head.length() - 4).equals("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) {
                throw new IOException("connection closed in the request head");
            }
            head.append((char) b);
        }
        return head.substring(0, head.length() - 4);
    }

    /** Copies what the source sends to the target until either side ends, then closes both. */
    private static void pipe(InputStream in, Socket source, Socket target) {
        byte[] buffer = new byte[8192];
        try (Socket from = source; Socket to = target) {
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buffer)) >= 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException ignored) {
            // the other direction closed the sockets
        }
    }

    public void route(String route, Route handler) {
        routes.put(route.toLowerCase(), handler);
    }

    /** A new id, as the server's ids are: a decimal string. */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** Stores an upload and returns the URL it is served at. */
    public String storeUpload(Request request, Upload upload) {
        String name = upload.filename == null ? "" : upload.filename;
        String path = "/uploads/" + newId() + "-" + name.replaceAll("[^A-Za-z0-9._-]", "");
        uploads.put(path, upload.data);
        return "http://" + request.host + path;
    }

    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public static JSONObject ok() {
        return reply(1, "成功");
    }

    public static JSONObject fail(String msg) {
        return reply(0, msg);
    }

    public static JSONObject reply(int status, String msg) {
        JSONObject reply = new JSONObject(true);
        reply.put("status", status);
        reply.put("msg", msg);
        return reply;
    }

    //<editor-fold desc="HTTP">

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String host = exchange.getRequestHeaders().getFirst("Host");
            Map<String, List<String>> query = new LinkedHashMap<>();
            Forms.parseUrlEncoded(uri.getRawQuery(), query);
            String s = query.containsKey("s") ? query.get("s").get(0) : null;
            if (s == null) {
                serveFile(exchange, uri.getPath());
                return;
            }
            String[] segments = s.trim().replaceAll("^/+|/+$", "").split("/+");
            StringBuilder route = new StringBuilder();
            for (int i = 0; i < Math.min(3, segments.length); i++) {
                route.append(i == 0 ? "" : "/").append(segments[i].trim());
            }
            Request request = new Request(host, route.toString().toLowerCase());
            for (int i = 3; i + 1 < segments.length; i += 2) {
                request.add(segments[i], segments[i + 1].trim());
            }
            for (Map.Entry<String, List<String>> e : query.entrySet()) {
                if (!e.getKey().equals("s")) {
                    for (String v : e.getValue()) {
                        request.add(e.getKey(), v);
                    }
                }
            }
            Forms.parseBody(exchange, request);
            Route handler = routes.get(request.route);
            if (request.route.startsWith("api") && exchange.getRequestHeaders().getFirst(TUNNELLED) == null) {
                plainApiRoutes.add(request.route);
            }
            System.out.println("stub server: " + exchange.getRequestMethod() + " " + request.route + " " + request.params.keySet());
            if (handler == null) {
                send(exchange, 404, "application/json; charset=utf-8", fail("no route " + request.route).toJSONString());
                return;
            }
            Object reply;
            synchronized (this) {
                reply = handler.handle(request);
            }
            if (reply instanceof String) {
                send(exchange, 200, "text/html; charset=utf-8", (String) reply);
            } else {
                send(exchange, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] upload = uploads.get(path);
        String lower = path.toLowerCase();
        if (upload != null) {
            send(exchange, 200, "image/*", upload);
        } else if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            send(exchange, 200, "image/png", Images.placeholder(path));
        } else {
            String url = "http://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI();
            send(exchange, 200, "text/html; charset=utf-8", Pages.page(exchange.getRequestHeaders().getFirst("Host"), url));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    //</editor-fold>

    /** The seed list under this key of data.json, as a live list the routes may change. */
    public JSONArray list(String key) {
        JSONArray list = data.getJSONArray(key);
        if (list == null) {
            data.put(key, list = new JSONArray());
        }
        return list;
    }

    /** The first entry of a seed list whose field equals the value. */
    public JSONObject find(String key, String field, String value) {
        for (Object o : list(key)) {
            JSONObject item = (JSONObject) o;
            if (value != null && value.equals(item.getString(field))) {
                return item;
            }
        }
        return null;
    }
}
