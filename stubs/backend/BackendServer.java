/*
 * Stand-in for the app's backend server (the HTTP API behind HttpConnector.SERVICE_HTTP_AREA and
 * the newer request layer), and for its SMS gateway, which here prints the codes to the log.
 * A small working server on the JDK's com.sun.net.httpserver, listening on 127.0.0.1, with an
 * in-memory store seeded from stubs/backend/data.json.
 *
 * The frame: routing by path, the reply envelope that http.HttpHandler reads, the parsing of
 * form, query, multipart and JSON parameters (Request), the login check and the paging
 * (Request), the store (Store). The endpoints live in the *Api.java files of this package: each
 * implements BackendServer.Api and is found and registered when the server starts.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class BackendServer {

    /** A handler file: registers its routes with {@link #route(String, Route)}. */
    public interface Api {
        void register(BackendServer server);
    }

    /**
     * One endpoint. The value returned is the reply's "object"; null replies
     * {"code":0,"result":"success"}; a {@link Reply} is sent as it is. Throw {@link Refused}
     * (see {@link #refuse(String)}) to refuse the request.
     */
    public interface Route {
        Object handle(Request req) throws Exception;
    }

    /** The reply envelope: code, and "object" and/or "result" when they are not null. */
    public static class Reply {
        final int code;
        final Object object;
        final String result;
        /** More top-level keys of the envelope (e.g. "extend"), or null. */
        JsonObject more;

        public Reply(int code, Object object, String result) {
            this.code = code;
            this.object = object;
            this.result = result;
        }

        /** Adds a top-level key beside code, object and result. */
        public Reply with(String key, JsonElement value) {
            if (more == null) {
                more = new JsonObject();
            }
            more.add(key, value);
            return this;
        }

        public static Reply success() {
            return new Reply(0, null, "success");
        }
    }

    /** A refused request: code 1 (or another code), with the message in "result". */
    public static class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static Refused refuse(String message) {
        return new Refused(1, message);
    }

    static final int DEFAULT_PAGE_SIZE = 10;
    public static final File DEFAULT_DATA = new File("stubs/backend/data.json");

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final List<String> log = new ArrayList<String>();
    private final File dataFile;
    private Store store;
    private HttpServer http;
    private int defaultPageSize = DEFAULT_PAGE_SIZE;

    public BackendServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        this.store = Store.load(dataFile);
        registerApis();
    }

    /** Starts a server on 127.0.0.1 at the port (0: any free port), seeded from data.json. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(DEFAULT_DATA);
        server.listen(port);
        return server;
    }

    public void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The address the app is pointed at: http://127.0.0.1:PORT/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** Registers a route under the path as the app writes it ("login?", "/netbar/x?", "v410/y"). */
    public void route(String path, Route route) {
        String key = normalize(path);
        if (routes.containsKey(key)) {
            throw new IllegalStateException("route registered twice: " + key);
        }
        routes.put(key, route);
    }

    public synchronized Store store() {
        return store;
    }

    /** Puts the store, the log and the page size back as they were at the start (for tests). */
    public synchronized void reset() throws IOException {
        store = Store.load(dataFile);
        log.clear();
        defaultPageSize = DEFAULT_PAGE_SIZE;
    }

    public int getDefaultPageSize() {
        return defaultPageSize;
    }

    /** Page size of the lists whose request sends no pageSize. */
    public synchronized void setDefaultPageSize(int size) {
        defaultPageSize = size;
    }

    /** Prints a line to the server's log (stdout) and keeps it. */
    public synchronized void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    public synchronized List<String> getLog() {
        return new ArrayList<String>(log);
    }

    /** "//netbar/x?" and "netbar/x" are the same path: "netbar/x". */
    static String normalize(String path) {
        String p = path.trim();
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        p = p.replaceAll("/+", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String contentType = "application/json;charset=utf-8";
        byte[] body;
        synchronized (this) {
            // the request line as sent: "//netbar/x?" must not be read as a host; a request sent
            // through this server as a proxy (an image host the screens name) keeps only its path
            String target = exchange.getRequestURI().toString().replaceFirst("^https?://[^/]+", "");
            String path = normalize(URLDecoder.decode(target.split("\\?")[0], "UTF-8"));
            Route route = routes.get(path);
            JsonObject envelope = new JsonObject();
            if (route != null) {
                try {
                    Request req = Request.parse(this, path, exchange);
                    envelope = envelope(route.handle(req));
                } catch (Refused e) {
                    envelope.addProperty("code", e.code);
                    envelope.addProperty("result", e.getMessage());
                } catch (Exception e) {
                    log("error in " + path + ": " + e);
                    status = 500;
                    envelope.addProperty("code", 500);
                    envelope.addProperty("result", String.valueOf(e));
                }
                body = gson.toJson(envelope).getBytes("UTF-8");
            } else if (store.getFile(path) != null) {
                contentType = "application/octet-stream";
                body = store.getFile(path);
            } else {
                status = 404;
                envelope.addProperty("code", 404);
                envelope.addProperty("result", "no such endpoint: " + path);
                body = gson.toJson(envelope).getBytes("UTF-8");
            }
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JsonObject envelope(Object value) {
        Reply reply = value instanceof Reply ? (Reply) value
                : value == null ? Reply.success() : new Reply(0, value, null);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", reply.code);
        if (reply.object != null) {
            envelope.add("object", reply.object instanceof JsonElement ? (JsonElement) reply.object
                    : gson.toJsonTree(reply.object));
        }
        if (reply.result != null) {
            envelope.addProperty("result", reply.result);
        }
        if (reply.more != null) {
            for (Map.Entry<String, JsonElement> entry : reply.more.entrySet()) {
                envelope.add(entry.getKey(), entry.getValue());
            }
        }
        return envelope;
    }

    /** Finds the *Api classes of this package (a folder or a jar) and lets each register. */
    private void registerApis() throws IOException {
        List<String> names = new ArrayList<String>();
        URL self = BackendServer.class.getResource("BackendServer.class");
        if ("jar".equals(self.getProtocol())) {
            JarFile jar = ((JarURLConnection) self.openConnection()).getJarFile();
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith("backend/") && name.indexOf('/', 8) < 0) {
                    names.add(name.substring(8));
                }
            }
        } else {
            String[] files = new File(URLDecoder.decode(self.getPath(), "UTF-8")).getParentFile().list();
            Collections.addAll(names, files);
        }
        Collections.sort(names);
        for (String name : names) {
            if (!name.endsWith("Api.class") || name.contains("$")) {
                continue;
            }
            try {
                Class<?> type = Class.forName("backend." + name.substring(0, name.length() - 6),
                        true, BackendServer.class.getClassLoader());
                if (Api.class.isAssignableFrom(type)) {
                    ((Api) type.getDeclaredConstructor().newInstance()).register(this);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot register " + name, e);
            }
        }
    }

    /** Starts the stand-in on the port given as argument (default: any free port). */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on " + server.getBaseUrl());
    }
}
