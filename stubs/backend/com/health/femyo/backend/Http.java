package com.health.femyo.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plumbing of the stand-in for the app's server: parsed requests, routes with {name} segments,
 * failures that become status codes, raw answers, and small JSON helpers.
 */
final class Http {

    static final Gson GSON = new Gson();

    private Http() {
    }

    /** Answers one request; a returned JsonElement or object is sent as a 200 JSON body. */
    interface Handler {
        Object handle(Req req) throws IOException;
    }

    /** Ends a request with a status code and a JSON body {"error": message}. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    static Fail fail(int status, String message) {
        return new Fail(status, message);
    }

    /** A non-JSON answer: an image, an HTML page or a redirect. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Raw(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }

        static Raw html(String text) {
            return new Raw(200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
        }

        static Raw redirect(String location) {
            return new Raw(302, "text/plain", new byte[0], location);
        }
    }

    /** One file of a multipart body. */
    static final class Part {
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    static final class Req {
        final HttpExchange exchange;
        final String method;
        /** The path after the context prefix, still percent-encoded, e.g. "common/feedback/a%20b". */
        final String path;
        final String[] segments;
        final Map<String, String> query;
        final byte[] body;
        final Map<String, String> params = new HashMap<>();
        Store.User user;

        Req(HttpExchange exchange, String prefix) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getRawPath().substring(prefix.length());
            segments = path.split("/", -1);
            query = parseQuery(exchange.getRequestURI().getRawQuery());
            body = readAll(exchange.getRequestBody());
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String cookie(String name) {
            List<String> cookies = exchange.getRequestHeaders().get("Cookie");
            if (cookies != null) {
                for (String line : cookies) {
                    for (String pair : line.split(";")) {
                        String[] kv = pair.trim().split("=", 2);
                        if (kv.length == 2 && kv[0].equals(name)) {
                            return kv[1];
                        }
                    }
                }
            }
            return null;
        }

        String param(String name) {
            return params.get(name);
        }

        String query(String name, String missing) {
            String value = query.get(name);
            return value == null ? missing : value;
        }

        long queryLong(String name) {
            try {
                return Long.parseLong(query.get(name));
            } catch (NumberFormatException e) {
                throw fail(400, "Bad or missing " + name);
            }
        }

        int queryInt(String name, int missing) {
            return query.containsKey(name) ? (int) queryLong(name) : missing;
        }

        float queryFloat(String name) {
            try {
                return Float.parseFloat(query.get(name));
            } catch (NumberFormatException | NullPointerException e) {
                throw fail(400, "Bad or missing " + name);
            }
        }

        JsonElement json() {
            try {
                JsonElement element = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
                if (element.isJsonNull()) {
                    throw fail(400, "Empty body");
                }
                return element;
            } catch (JsonParseException e) {
                throw fail(400, "Bad JSON");
            }
        }

        JsonObject jsonObject() {
            JsonElement element = json();
            if (!element.isJsonObject()) {
                throw fail(400, "A JSON object was expected");
            }
            return element.getAsJsonObject();
        }

        JsonArray jsonArray() {
            JsonElement element = json();
            if (!element.isJsonArray()) {
                throw fail(400, "A JSON array was expected");
            }
            return element.getAsJsonArray();
        }

        /** The parts of a multipart/form-data body by field name. */
        Map<String, Part> parts() {
            String type = header("Content-Type");
            int at = type == null ? -1 : type.indexOf("boundary=");
            if (at < 0) {
                throw fail(400, "A multipart body was expected");
            }
            byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            Map<String, Part> parts = new LinkedHashMap<>();
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0) {
                int start = pos + boundary.length;
                if (start + 1 >= body.length || body[start] == '-') {
                    break;
                }
                start += 2;
                int dataStart = indexOf(body, headEnd, start);
                int next = dataStart < 0 ? -1 : indexOf(body, boundary, dataStart + 4);
                if (next < 0) {
                    throw fail(400, "Broken multipart body");
                }
                String head = new String(body, start, dataStart - start, StandardCharsets.UTF_8);
                parts.put(attribute(head, "name"),
                        new Part(attribute(head, "filename"), Arrays.copyOfRange(body, dataStart + 4, next - 2)));
                pos = next;
            }
            return parts;
        }
    }

    static final class Route {
        final String method;
        final String[] pattern;
        final Handler handler;
        final boolean literal;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern.split("/", -1);
            this.handler = handler;
            literal = !pattern.contains("{");
        }

        boolean matches(Req req) {
            if (!method.equals(req.method) || pattern.length != req.segments.length) {
                return false;
            }
            for (int i = 0; i < pattern.length; i++) {
                if (!pattern[i].startsWith("{") && !pattern[i].equals(req.segments[i])) {
                    return false;
                }
            }
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].startsWith("{")) {
                    req.params.put(pattern[i].substring(1, pattern[i].length() - 1), decode(req.segments[i]));
                }
            }
            return true;
        }
    }

    /** Literal paths win over patterns, so api/patient/profile/update is never taken for a country. */
    static final class Router {
        private final List<Route> routes = new ArrayList<>();

        void add(String method, String pattern, Handler handler) {
            routes.add(new Route(method, pattern, handler));
        }

        Route find(Req req) {
            for (Route route : routes) {
                if (route.literal && route.matches(req)) {
                    return route;
                }
            }
            for (Route route : routes) {
                if (!route.literal && route.matches(req)) {
                    return route;
                }
            }
            return null;
        }
    }

    /** Builds a JSON object from alternating keys and values; null values are left out. */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                object.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
            }
        }
        return object;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray array = new JsonArray();
        for (Object item : items) {
            array.add(GSON.toJsonTree(item));
        }
        return array;
    }

    /** A copy of items[index, index + size), empty past the end. */
    static <T> List<T> page(List<T> items, int index, int size) {
        if (index < 0 || size < 0) {
            throw fail(400, "Bad index or size");
        }
        if (index >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(index, (int) Math.min(items.size(), (long) index + size)));
    }

    static String str(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    static double num(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? 0 : element.getAsDouble();
    }

    static boolean flag(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element != null && !element.isJsonNull() && element.getAsBoolean();
    }

    /** Percent-decoding of a path segment or query value ("+" stays a plus in paths). */
    static String decode(String text) {
        try {
            return URLDecoder.decode(text.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw fail(400, "Bad encoding");
        }
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(decode(kv[0]), kv.length == 2 ? decode(kv[1]) : "");
            }
        }
        return query;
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

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (data[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String attribute(String head, String name) {
        Matcher matcher = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return matcher.find() ? matcher.group(1) : null;
    }
}
