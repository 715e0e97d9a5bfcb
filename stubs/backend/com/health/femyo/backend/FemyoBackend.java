package com.health.femyo.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static com.health.femyo.backend.Http.fail;
import static com.health.femyo.backend.Http.obj;

/**
 * Stands in for the app's server (ApiClient's base URL), its image host (Constants.getImagePrefix)
 * and the clinic host of WebviewPayment's payment pages, served in-process on 127.0.0.1 from one
 * HttpServer on a free port. The endpoints follow the app's ApiInterface; the state is kept in memory.
 * <pre>
 * FemyoBackend backend = FemyoBackend.start();
 * System.setProperty("femyo.backend.url", backend.baseUrl());
 * System.setProperty("femyo.images.url", backend.imagesUrl());
 * System.setProperty("femyo.clinic.url", backend.clinicUrl());
 * </pre>
 * The properties must be set before ApiClient's singleton and WebviewPayment's class are created.
 */
public final class FemyoBackend {

    static final String SESSION = "SESSION";

    private final Store store;
    private final HttpServer server;
    private final ExecutorService executor;
    private final Http.Router api = new Http.Router();
    private final Http.Router clinic = new Http.Router();
    private volatile String failing;

    private FemyoBackend() throws IOException {
        store = Store.load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/backend/", exchange -> serve(exchange, "/backend/", api, true));
        server.createContext("/clinic_backend/", exchange -> serve(exchange, "/clinic_backend/", clinic, false));
        server.createContext("/storage/", this::serveImage);
        addRoutes();
        new PatientRoutes(store, imagesUrl()).register(api);
        new DoctorRoutes(store).register(api);
        new Payments(store, clinicUrl()).register(api, clinic);
    }

    /** Starts a new server with fresh state. */
    public static FemyoBackend start() {
        try {
            FemyoBackend backend = new FemyoBackend();
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private String root() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** For the femyo.backend.url property: http://127.0.0.1:PORT/backend/ */
    public String baseUrl() {
        return root() + "backend/";
    }

    /** For the femyo.images.url property: http://127.0.0.1:PORT/storage/ */
    public String imagesUrl() {
        return root() + "storage/";
    }

    /** For the femyo.clinic.url property: http://127.0.0.1:PORT/clinic_backend/ */
    public String clinicUrl() {
        return root() + "clinic_backend/";
    }

    /**
     * Answers the calls that begin so (the path as ApiInterface names it, then "?" and the query as
     * the app sends it) with a server error, as a failing server does, until it is set to null.
     */
    public void setFailing(String path) {
        failing = path;
    }

    /** Replaces the billing stand-in (Billing.UNPAID) for the payment pages and charges. */
    public void setBilling(Billing billing) {
        store.billing = billing;
    }

    private void addRoutes() {
        api.add("GET", "auth/patient", req -> login(req, Store.PATIENT));
        api.add("GET", "auth/doctor", req -> login(req, Store.DOCTOR));
        api.add("POST", "api/patient/profile/addDevice", this::addDevice);
        api.add("POST", "api/doctor/profile/addDevice", this::addDevice);
        api.add("POST", "api/patient/profile/{country}", this::setCountry);
        api.add("POST", "api/doctor/profile/{country}", this::setCountry);
        api.add("GET", "common/openApp", req -> {
            req.user.appOpens++;
            return new JsonObject();
        });
        api.add("POST", "common/feedback/{feedback}", req -> {
            req.user.feedback.add(req.param("feedback"));
            return new JsonObject();
        });
        api.add("POST", "common/support/{number}", req -> {
            req.user.supportPhone = req.param("number");
            return new JsonObject();
        });
    }

    /**
     * Login and sign-up: X-AUTH-TOKEN (with AUTH-PROVIDER: FB for Facebook, Google otherwise)
     * names the account; an unknown one is created with the role of the path. The answer sets the
     * session cookie that every later call is resolved by.
     */
    private Object login(Http.Req req, String role) {
        String token = req.header("X-AUTH-TOKEN");
        if (token == null || token.isEmpty()) {
            throw fail(401, "No token");
        }
        String account = ("FB".equals(req.header("AUTH-PROVIDER")) ? "FB:" : "GOOG:") + token;
        Long id = store.accounts.get(account);
        Store.User user = id == null ? store.createUser(account, role) : store.users.get(id);
        if (!user.role.equals(role)) {
            throw fail(403, "The account has the other role");
        }
        String session = UUID.randomUUID().toString();
        store.sessions.put(session, user.id);
        req.exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + session + "; Path=/; HttpOnly");
        return obj("profileComplete", user.profileComplete, "picturesUploaded", user.picturesUploaded);
    }

    private Object addDevice(Http.Req req) {
        req.user.devices.add(req.json().getAsString());
        return new JsonObject();
    }

    private Object setCountry(Http.Req req) {
        req.user.countryCode = req.param("country");
        return new JsonObject();
    }

    /** 401 without a known session; 403 on the other role's paths. */
    private void authorize(Http.Req req) {
        if (req.path.startsWith("auth/")) {
            return;
        }
        Long id = store.sessions.get(String.valueOf(req.cookie(SESSION)));
        Store.User user = id == null ? null : store.users.get(id);
        if (user == null) {
            throw fail(401, "Unauthorized");
        }
        String role = roleOf(req.path);
        if (role != null && !role.equals(user.role)) {
            throw fail(403, "Forbidden");
        }
        req.user = user;
    }

    /** The role a path belongs to, or null for paths both roles use. */
    private static String roleOf(String path) {
        if (path.startsWith("api/doctor/") || path.startsWith("doctor/")) {
            return Store.DOCTOR;
        }
        if (path.startsWith("common/") || path.startsWith("specialty/")) {
            return null;
        }
        return Store.PATIENT;
    }

    private void serve(HttpExchange exchange, String prefix, Http.Router router, boolean authorized) throws IOException {
        try {
            Object answer;
            int status = 200;
            try {
                Http.Req req = new Http.Req(exchange, prefix);
                Http.Route route = router.find(req);
                if (route == null) {
                    throw fail(404, "Not Found");
                }
                String call = req.path + "?" + exchange.getRequestURI().getRawQuery();
                if (failing != null && call.startsWith(failing)) {
                    throw fail(500, "Server error");
                }
                synchronized (store) {
                    if (authorized) {
                        authorize(req);
                    }
                    answer = route.handler.handle(req);
                }
            } catch (Http.Fail failure) {
                status = failure.status;
                answer = obj("error", failure.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                answer = obj("error", String.valueOf(e));
            }
            if (answer instanceof Http.Raw) {
                send(exchange, (Http.Raw) answer);
            } else {
                send(exchange, new Http.Raw(status, "application/json; charset=utf-8",
                        Http.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8), null));
            }
        } finally {
            exchange.close();
        }
    }

    /** Uploaded photos, by their path after the images prefix. */
    private void serveImage(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring("/storage/".length());
            byte[] data;
            synchronized (store) {
                data = store.files.get(path);
            }
            if (data == null) {
                send(exchange, new Http.Raw(404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8), null));
            } else {
                send(exchange, new Http.Raw(200, path.endsWith(".png") ? "image/png" : "image/jpeg", data, null));
            }
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, Http.Raw raw) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        if (raw.location != null) {
            exchange.getResponseHeaders().set("Location", raw.location);
        }
        exchange.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        if (raw.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw.body);
            }
        }
    }
}
