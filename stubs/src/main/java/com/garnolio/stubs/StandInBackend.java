/*
 * Stand-in backend for the iCommunity app (the real backend can't be had): a small HTTP server on
 * 127.0.0.1 that answers the app's ApiService paths (see
 * src/main/java/com/garnolio/icommunity/network/ApiService.kt) with real work on in-memory data
 * seeded from stubs/seed.json (StandInStore).
 *
 * Endpoints so far:
 *   POST auth/login           checks email + password; 200 with the member, tokens and community,
 *                             or 403 {"message": ...} (what HandleApiError shows for a login)
 *   POST auth/token/refresh   exchanges a refresh token this server issued for a new pair; 401 if
 *                             unknown or revoked
 *   POST auth/token/revoke    revokes a refresh token and its access token; 400 if unknown
 *   GET  app/version          the minimum supported and the current store version
 *   GET  images/*             a 1x1 PNG for any member or community picture
 * The other screens' endpoints live in one file per area (StandInArea), tried in turn.
 * Anything else answers 404 {"message": "not found"}.
 *
 * The same paths are answered over TLS on a second port (an HttpsServer with the certificate for
 * 127.0.0.1 in stubs/standin.p12): the picture and document addresses handed out name it, since the
 * app fetches them as https:// + host/path.
 *
 * Run standalone: java ... com.garnolio.stubs.StandInBackend [port [seed.json]] (default 8080,
 * stubs/seed.json). In tests: StandInBackend.start(port) (0 = a free port), baseUrl(), stop().
 */
package com.garnolio.stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInBackend {

    /** The seed file, relative to the project root (the working directory of Maven and the tests). */
    public static final Path DEFAULT_SEED = Paths.get("stubs", "seed.json");

    /** The TLS listener's key and certificate (for 127.0.0.1), relative to the project root; the test JVM trusts it. */
    public static final Path KEY_STORE = Paths.get("stubs", "standin.p12");
    public static final String KEY_STORE_PASSWORD = "standin";

    private static final byte[] PNG_1X1 = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    /** One area of endpoints; answers and returns true, or returns false for paths it doesn't serve. */
    interface StandInArea {
        boolean handle(String method, String path, HttpExchange exchange) throws IOException;
    }

    private final HttpServer server;
    private final HttpsServer tlsServer;
    final StandInStore store;
    private final List<StandInArea> areas = new ArrayList<>();

    private StandInBackend(HttpServer server, HttpsServer tlsServer, StandInStore store) {
        this.server = server;
        this.tlsServer = tlsServer;
        this.store = store;
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port), seeded from stubs/seed.json. */
    public static StandInBackend start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static StandInBackend start(int port, Path seedFile) throws IOException {
        StandInStore store = new StandInStore(seedFile);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        HttpsServer tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        StandInBackend backend = new StandInBackend(server, tlsServer, store);
        // the areas' endpoints, one line per area file: backend.areas.add(new ...(backend));
        backend.areas.add(new StandInAuthScreens(backend));
        backend.areas.add(new StandInCommunity(backend));
        backend.areas.add(new StandInRequests(backend)); // before the areas whose post and rate paths it shares
        backend.areas.add(new StandInComplaints(backend)); // before social and services: takes their posts/delete and rate calls naming a complaint
        backend.areas.add(new StandInServices(backend));
        backend.areas.add(new StandInSocial(backend));
        backend.areas.add(new StandInDiscover(backend));
        backend.areas.add(new StandInPasses(backend));
        backend.areas.add(new StandInCommon(backend));
        backend.areas.add(new StandInPayments(backend));
        backend.areas.add(new StandInProfile(backend));
        backend.areas.add(new StandInReservations(backend));
        server.createContext("/", backend::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        tlsServer.createContext("/", backend::handle);
        tlsServer.setExecutor(server.getExecutor());
        tlsServer.start();
        return backend;
    }

    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = Files.newInputStream(KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL the app's Retrofit takes: http://127.0.0.1:port/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path seed = args.length > 1 ? Paths.get(args[1]) : DEFAULT_SEED;
        StandInBackend backend = start(port, seed);
        System.out.println("stand-in backend on " + backend.baseUrl() + ", files on https://" + backend.hostAndPort() + "/ (seed " + seed + ")");
    }

    // ---- routing ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            if (method.equals("POST") && path.equals("/auth/login")) {
                login(exchange);
            } else if (method.equals("POST") && path.equals("/auth/token/refresh")) {
                refreshToken(exchange);
            } else if (method.equals("POST") && path.equals("/auth/token/revoke")) {
                revokeToken(exchange);
            } else if (method.equals("GET") && path.equals("/app/version")) {
                appVersion(exchange);
            } else if (method.equals("GET") && path.startsWith("/images/")) {
                sendBytes(exchange, 200, "image/png", PNG_1X1);
            } else if (!handledByArea(method, path, exchange)) {
                sendMessage(exchange, 404, "not found");
            }
        } catch (RuntimeException e) {
            sendMessage(exchange, 400, "bad request");
        } finally {
            exchange.close();
        }
    }

    private boolean handledByArea(String method, String path, HttpExchange exchange) throws IOException {
        for (StandInArea area : areas) {
            if (area.handle(method, path, exchange)) return true;
        }
        return false;
    }

    // ---- authentication ----

    private void login(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        String email = string(body, "email");
        if (email == null) email = string(body, "username");
        JsonObject user = store.checkPassword(email, string(body, "password"));
        if (user == null) {
            sendMessage(exchange, 403, "The email or password is incorrect.");
            return;
        }
        String[] tokens = store.issueTokens(user.get("member_id").getAsString());
        sendJson(exchange, 200, store.signedIn(user, tokens, hostAndPort()));
    }

    private void refreshToken(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        String refreshToken = string(body, "refresh_token");
        String memberId = store.memberForRefreshToken(refreshToken);
        String[] tokens = store.refresh(refreshToken);
        if (tokens == null) {
            sendMessage(exchange, 401, "invalid refresh token");
            return;
        }
        sendJson(exchange, 200, store.signedIn(store.user(memberId), tokens, hostAndPort()));
    }

    private void revokeToken(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        if (!store.revoke(string(body, "refresh_token"))) {
            sendMessage(exchange, 400, "unknown token");
            return;
        }
        sendMessage(exchange, 200, "success");
    }

    private void appVersion(HttpExchange exchange) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("result", store.appVersion());
        sendJson(exchange, 200, out);
    }

    // ---- helpers ----

    /** The host and port of the pictures and documents handed out: the TLS listener's. */
    String hostAndPort() {
        return "127.0.0.1:" + tlsServer.getAddress().getPort();
    }

    /** The member the request's "Authorization: Bearer <token>" belongs to, or null. */
    String memberOf(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) return null;
        return store.memberForAccessToken(header.substring("Bearer ".length()));
    }

    /** access token -> the community it was switched to (StandInCommunity) */
    final Map<String, String> switchedTo = new java.util.concurrent.ConcurrentHashMap<>();

    /** The community that the request's token is in: the one it was switched to, else the member's own (seed) one. */
    String communityOf(HttpExchange exchange) {
        String switched = switchedTo.get(exchange.getRequestHeaders().getFirst("Authorization").substring("Bearer ".length()));
        return switched != null ? switched : store.user(memberOf(exchange)).get("community_id").getAsString();
    }

    static JsonObject readJson(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (text.isBlank()) return new JsonObject();
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** An image as the app's ImagesObjectResponseModel reads it: every size at [url] (host/path, no scheme). */
    static JsonObject images(String url) {
        JsonObject images = new JsonObject();
        images.addProperty("original", url);
        images.addProperty("160", url);
        images.addProperty("300", url);
        images.addProperty("width", "300");
        images.addProperty("height", "300");
        images.addProperty("image_type", 0);
        return images;
    }

    static String string(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The request's query parameters, decoded. */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> out = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Splits a multipart/form-data body: text parts into [fields], file parts (with a filename) into [files] by part name. */
    static void readMultipart(HttpExchange exchange, Map<String, String> fields, Map<String, List<byte[]>> files) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) throw new IllegalArgumentException("not multipart");
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").trim();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        // ISO-8859-1 maps each byte to one char, so offsets in the text are offsets in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        while (start >= 0) {
            int partStart = start + boundary.length();
            if (text.startsWith("--", partStart)) break;
            int next = text.indexOf(boundary, partStart);
            if (next < 0) break;
            String part = text.substring(partStart + 2, next - 2);
            int split = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, split);
            byte[] content = part.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) { start = next; continue; }
            if (headers.contains("filename=")) files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(content);
            else fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            start = next;
        }
    }

    static void sendMessage(HttpExchange exchange, int code, String message) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("message", message);
        sendJson(exchange, code, out);
    }

    static void sendJson(HttpExchange exchange, int code, JsonObject json) throws IOException {
        sendBytes(exchange, code, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void sendBytes(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
