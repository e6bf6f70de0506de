/*
 * Part of the backend stand-in (see BackendServer): one request as the handlers see it. Its
 * parameters come from the query string and the body (form-encoded utf-8, multipart/form-data,
 * or a JSON object), with the login check (userId + token) and the paging (page, pageSize).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    /** A file part of a multipart body. */
    public static class Upload {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] content;

        Upload(String name, String filename, String contentType, byte[] content) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.content = content;
        }
    }

    public final BackendServer server;
    public final Store store;
    public final String path;
    public final Map<String, String> params = new HashMap<String, String>();
    public final Map<String, Upload> files = new HashMap<String, Upload>();

    Request(BackendServer server, String path) {
        this.server = server;
        this.store = server.store();
        this.path = path;
    }

    static Request parse(BackendServer server, String path, HttpExchange exchange) throws IOException {
        Request req = new Request(server, path);
        String uri = exchange.getRequestURI().toString();
        if (uri.indexOf('?') >= 0) {
            req.parseForm(uri.substring(uri.indexOf('?') + 1));
        }
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0) {
            return req;
        }
        if (type != null && type.startsWith("multipart/")) {
            req.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type != null && type.contains("json")) {
            JsonElement json = JsonParser.parseString(new String(body, "UTF-8"));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    req.params.put(e.getKey(), e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            req.parseForm(new String(body, "UTF-8"));
        }
        return req;
    }

    private void parseForm(String form) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void parseMultipart(byte[] body, String boundary) throws UnsupportedEncodingException {
        byte[] delimiter = ("--" + boundary).getBytes("UTF-8");
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            byte[] part = Arrays.copyOfRange(body, partStart, next - 2);
            int headerEnd = indexOf(part, "\r\n\r\n".getBytes("UTF-8"), 0);
            String headers = new String(part, 0, headerEnd, "UTF-8");
            byte[] content = Arrays.copyOfRange(part, headerEnd + 4, part.length);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (filename == null) {
                params.put(name, new String(content, "UTF-8"));
            } else {
                String contentType = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        contentType = line.substring(13).trim();
                    }
                }
                files.put(name, new Upload(name, filename, contentType, content));
            }
            start = next;
        }
    }

    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("(?i)(^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(2) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The parameter, or null when it is not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter; a request without it (or with it empty) is refused. */
    public String required(String name) {
        String value = params.get(name);
        if (value == null || value.trim().length() == 0) {
            throw BackendServer.refuse("缺少参数 " + name);
        }
        return value.trim();
    }

    /** The parameter as a number, or def when it is missing or no number ("null", ""). */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The parameter as a number, or null when it is missing or no number ("null", ""). */
    public Double doubleParam(String name) {
        try {
            return Double.valueOf(params.get(name).trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The logged-in user (userId + token); otherwise the request gets code -1. */
    public JsonObject user() {
        JsonObject user = optionalUser();
        if (user == null) {
            throw new BackendServer.Refused(-1, "登录失效，请重新登录");
        }
        return user;
    }

    /** The user when userId and token are sent, null when neither is; a wrong token gets -1. */
    public JsonObject optionalUser() {
        String userId = params.get("userId");
        String token = params.get("token");
        if ((userId == null || userId.length() == 0) && (token == null || token.length() == 0)) {
            return null;
        }
        JsonObject user = userId == null ? null : store.find("users", "id", userId);
        if (user == null || token == null || !user.has("token") || !token.equals(user.get("token").getAsString())) {
            throw new BackendServer.Refused(-1, "登录失效，请重新登录");
        }
        return user;
    }

    /**
     * One page of the items by the page and pageSize parameters (pageSize defaults to the
     * server's): {"list":[...],"isLast":1 on the last page, else 0}.
     */
    public JsonObject page(List<? extends JsonElement> items) {
        return page(items, "list");
    }

    /** As page(items), with the list under another key (e.g. "teamList"). */
    public JsonObject page(List<? extends JsonElement> items, String listKey) {
        int page = Math.max(1, intParam("page", 1));
        int size = intParam("pageSize", server.getDefaultPageSize());
        if (size <= 0) {
            size = server.getDefaultPageSize();
        }
        int from = Math.min((page - 1) * size, items.size());
        int to = Math.min(from + size, items.size());
        JsonArray list = new JsonArray();
        for (JsonElement e : items.subList(from, to)) {
            list.add(e);
        }
        JsonObject result = new JsonObject();
        result.add(listKey, list);
        result.addProperty("isLast", to >= items.size() ? 1 : 0);
        return result;
    }
}
