/*
 * Stand-in backend, services area: the community's service vendors and their priced items (seed
 * key "services"), the members' service requests (orders; seed key "service_orders") with their
 * items, files, location, comments, rating and status, and the units' map locations. A request is
 * "open" until it is cancelled or closed; the open tab lists every request that is not closed.
 * Everything is kept in memory; a seeded request's "updated_hours_ago" dates its last status change
 * back from the backend's start.
 *
 * Endpoints (all need "Authorization: Bearer <access token>", else 401):
 *   GET  services                      the vendors of the member's community
 *   GET  services/{id}/sub-services    the vendor's items; 404 for an unknown vendor
 *   GET  services/orders?type=&page=&size=
 *                                      the member's requests, newest first, PAGE_SIZE a page; type
 *                                      "open" or "closed"; page "0" = first page, else the id of a
 *                                      request already shown; "max_capacity" while more follow
 *   POST services/orders               multipart: a new request (unit_id, category_id = the vendor,
 *                                      request_time, service_time_range, contact_number, email,
 *                                      items as JSON [{_id, quantity}], payment_method, latitude,
 *                                      longitude, ...; "image" and "audio" files). The price is
 *                                      worked out from the vendor's item costs. 400 when a required
 *                                      part is missing or an item is unknown, 403 for a unit the
 *                                      member doesn't hold
 *   POST services/orders/rate          {"post_id", "rating" 1..5, "comment"} rates a closed request
 *   POST services/orders/reopen        {"post_id"} opens a closed request again
 *   POST units/location                {"unit_id", "latitude", "longitude"} stores the unit's place,
 *                                      which units/{id} (StandInCommon) then gives
 * and, for a request id, the post paths the app shares with the timeline:
 *   GET  posts/{id}                    {"post": the request with its comments}
 *   POST posts/{id}/comments/{cid}     adds {"comment"}; 400 when blank
 *   POST posts/delete                  {"post_id"} cancels an open request
 *   GET  service-files/{name}          a file stored with a request
 */
package com.garnolio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInServices implements StandInBackend.StandInArea {

    static final int PAGE_SIZE = 10;

    private static final Pattern SUB_SERVICES = Pattern.compile("/services/([^/]+)/sub-services");
    private static final Pattern POST = Pattern.compile("/posts/([^/]+)");
    private static final Pattern ADD_COMMENT = Pattern.compile("/posts/([^/]+)/comments/([^/]+)");
    private static final Pattern FILE = Pattern.compile("/service-files/([^/]+)");

    private final StandInBackend backend;
    /** vendors by id, as seeded */
    private final Map<String, JsonObject> vendors = new LinkedHashMap<>();
    /** requests by id, oldest first, as the app reads them (without the owner's private keys) */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** the member who made each request */
    private final Map<String, String> owners = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int counter;

    StandInServices(StandInBackend backend) {
        this.backend = backend;
        JsonObject seed = backend.store.seed;
        JsonArray seededVendors = seed.getAsJsonArray("services");
        if (seededVendors != null) {
            for (JsonElement e : seededVendors) vendors.put(e.getAsJsonObject().get("_id").getAsString(), e.getAsJsonObject());
        }
        JsonArray seededOrders = seed.getAsJsonArray("service_orders");
        if (seededOrders == null) return;
        Instant start = Instant.now();
        for (JsonElement e : seededOrders) {
            JsonObject s = e.getAsJsonObject();
            String member = s.get("author").getAsString();
            JsonObject order = newOrder(s.get("_id").getAsString(), member, vendors.get(s.get("category_id").getAsString()),
                    unitOf(member, s.get("unit_id").getAsString()));
            for (String key : new String[]{"description", "request_time", "time_range", "status", "payment_method"}) {
                if (s.has(key)) order.add(key, s.get(key));
            }
            order.addProperty("status_last_updated", stamp(start.minus(s.get("updated_hours_ago").getAsLong(), ChronoUnit.HOURS)));
            order.add("items", priced(order, s.getAsJsonArray("items")));
            if (s.has("comments")) {
                for (JsonElement c : s.getAsJsonArray("comments")) {
                    JsonObject comment = c.getAsJsonObject();
                    addComment(order, comment.get("user_id").getAsString(), comment.get("comment").getAsString(), StandInBackend.string(comment, "image"));
                }
            }
            orders.put(order.get("_id").getAsString(), order);
            owners.put(order.get("_id").getAsString(), member);
        }
    }

    @Override
    public boolean handle(String method, String path, HttpExchange exchange) throws IOException {
        Matcher m;
        if (method.equals("GET") && (m = FILE.matcher(path)).matches()) {
            byte[] bytes;
            synchronized (this) { bytes = files.get(m.group(1)); }
            if (bytes == null) StandInBackend.sendMessage(exchange, 404, "not found");
            else StandInBackend.sendBytes(exchange, 200, "application/octet-stream", bytes);
            return true;
        }
        boolean posts = path.startsWith("/posts/");
        if (!posts && !path.equals("/services") && !path.startsWith("/services/") && !path.equals("/units/location")) return false;
        String member = backend.memberOf(exchange);
        if (member == null) {
            if (posts) return false;
            StandInBackend.sendMessage(exchange, 401, "unauthorized");
            return true;
        }
        synchronized (this) {
            if (posts) return post(method, path, exchange, member);
            if (method.equals("GET") && path.equals("/services")) {
                JsonArray list = new JsonArray();
                for (JsonObject vendor : vendors.values()) {
                    if (vendor.get("community_id").getAsString().equals(backend.communityOf(exchange))) list.add(vendorJson(vendor));
                }
                send(exchange, "services", list);
            } else if (method.equals("GET") && (m = SUB_SERVICES.matcher(path)).matches()) {
                JsonObject vendor = vendors.get(m.group(1));
                if (vendor == null || !vendor.get("community_id").getAsString().equals(backend.communityOf(exchange))) {
                    StandInBackend.sendMessage(exchange, 404, "service not found");
                    return true;
                }
                JsonArray items = new JsonArray();
                for (JsonElement item : vendor.getAsJsonArray("items")) {
                    JsonObject out = item.getAsJsonObject().deepCopy();
                    out.addProperty("type", "item");
                    items.add(out);
                }
                send(exchange, "services", items);
            } else if (method.equals("GET") && path.equals("/services/orders")) {
                list(exchange, member, StandInBackend.query(exchange));
            } else if (method.equals("POST") && path.equals("/services/orders")) {
                create(exchange, member);
            } else if (method.equals("POST") && path.equals("/services/orders/rate")) {
                rate(exchange, member, StandInBackend.readJson(exchange));
            } else if (method.equals("POST") && path.equals("/services/orders/reopen")) {
                JsonObject order = own(member, StandInBackend.readJson(exchange));
                if (order == null) { StandInBackend.sendMessage(exchange, 404, "request not found"); return true; }
                if (!"closed".equals(status(order))) { StandInBackend.sendMessage(exchange, 400, "Only a closed request can be reopened."); return true; }
                setStatus(order, "open");
                StandInBackend.sendMessage(exchange, 200, "success");
            } else if (method.equals("POST") && path.equals("/units/location")) {
                JsonObject body = StandInBackend.readJson(exchange);
                String unit = StandInBackend.string(body, "unit_id");
                if (unit == null || unitOf(member, unit) == null) { StandInBackend.sendMessage(exchange, 403, "This is not your unit."); return true; }
                double latitude = Double.parseDouble(StandInBackend.string(body, "latitude"));
                double longitude = Double.parseDouble(StandInBackend.string(body, "longitude"));
                // kept on every holder's copy of the unit, where units/{id} (StandInCommon) reads it
                for (JsonObject user : backend.store.users()) {
                    for (JsonElement u : user.getAsJsonArray("units")) {
                        JsonObject held = u.getAsJsonObject();
                        if (!unit.equals(StandInBackend.string(held, "unit_id")) && !unit.equals(StandInBackend.string(held, "_id"))) continue;
                        held.addProperty("latitude", latitude);
                        held.addProperty("longitude", longitude);
                    }
                }
                StandInBackend.sendMessage(exchange, 200, "success");
            } else {
                StandInBackend.sendMessage(exchange, 404, "not found");
            }
        }
        return true;
    }

    /** The post paths for a request's id; anything else is handed on (with its body) to the timeline's area. */
    private boolean post(String method, String path, HttpExchange exchange, String member) throws IOException {
        Matcher m;
        if (method.equals("GET") && (m = POST.matcher(path)).matches() && orders.containsKey(m.group(1))) {
            JsonObject order = owners.get(m.group(1)).equals(member) ? orders.get(m.group(1)) : null;
            if (order == null) { StandInBackend.sendMessage(exchange, 404, "request not found"); return true; }
            JsonObject out = new JsonObject();
            out.addProperty("message", "success");
            out.add("post", order);
            out.addProperty("comments_capacity", "false");
            StandInBackend.sendJson(exchange, 200, out);
            return true;
        }
        if (method.equals("POST") && (m = ADD_COMMENT.matcher(path)).matches() && orders.containsKey(m.group(1))) {
            JsonObject order = owners.get(m.group(1)).equals(member) ? orders.get(m.group(1)) : null;
            String text = StandInBackend.string(StandInBackend.readJson(exchange), "comment");
            if (order == null) { StandInBackend.sendMessage(exchange, 404, "request not found"); return true; }
            if (text == null || text.isBlank()) { StandInBackend.sendMessage(exchange, 400, "The comment is empty."); return true; }
            addComment(order, member, text.trim(), null);
            StandInBackend.sendMessage(exchange, 200, "success");
            return true;
        }
        if (method.equals("POST") && path.equals("/posts/delete")) {
            byte[] bytes;
            try (InputStream in = exchange.getRequestBody()) { bytes = in.readAllBytes(); }
            JsonObject body = bytes.length == 0 ? new JsonObject() : JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            String id = StandInBackend.string(body, "post_id");
            if (id == null || !orders.containsKey(id)) {
                exchange.setStreams(new ByteArrayInputStream(bytes), null);
                return false;
            }
            JsonObject order = own(member, body);
            if (order == null) { StandInBackend.sendMessage(exchange, 404, "request not found"); return true; }
            if ("closed".equals(status(order))) { StandInBackend.sendMessage(exchange, 400, "The request is already closed."); return true; }
            setStatus(order, "closed");
            order.addProperty("cancelled", true);
            StandInBackend.sendMessage(exchange, 200, "success");
            return true;
        }
        return false;
    }

    // ---- requests ----

    private void list(HttpExchange exchange, String member, Map<String, String> query) throws IOException {
        boolean closed = "closed".equals(query.get("type"));
        List<JsonObject> newestFirst = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : orders.entrySet()) {
            if (owners.get(e.getKey()).equals(member) && closed == "closed".equals(status(e.getValue()))) newestFirst.add(0, e.getValue());
        }
        String page = query.getOrDefault("page", "0");
        int start = 0;
        if (!page.startsWith("0")) {
            for (int i = 0; i < newestFirst.size(); i++) {
                if (newestFirst.get(i).get("_id").getAsString().equals(page)) start = i + 1;
            }
        }
        int end = Math.min(start + PAGE_SIZE, newestFirst.size());
        JsonArray posts = new JsonArray();
        for (JsonObject order : newestFirst.subList(start, end)) posts.add(order);
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.addProperty("max_capacity", end < newestFirst.size());
        out.add("posts", posts);
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void create(HttpExchange exchange, String member) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, List<byte[]>> parts = new HashMap<>();
        StandInBackend.readMultipart(exchange, fields, parts);
        for (String key : new String[]{"unit_id", "category_id", "request_time", "service_time_range", "contact_number", "email", "items"}) {
            if (fields.getOrDefault(key, "").isBlank()) {
                StandInBackend.sendMessage(exchange, 400, "The request needs " + key + ".");
                return;
            }
        }
        JsonObject vendor = vendors.get(fields.get("category_id"));
        JsonObject unit = unitOf(member, fields.get("unit_id"));
        if (vendor == null) { StandInBackend.sendMessage(exchange, 400, "unknown service"); return; }
        if (unit == null) { StandInBackend.sendMessage(exchange, 403, "This is not your unit."); return; }
        JsonObject order = newOrder(String.format("%08x%016x", System.currentTimeMillis() / 1000, ++counter), member, vendor, unit);
        JsonArray items = priced(order, JsonParser.parseString(fields.get("items")).getAsJsonArray());
        if (items == null || items.size() == 0) { StandInBackend.sendMessage(exchange, 400, "The request needs items of this service."); return; }
        order.add("items", items);
        order.addProperty("description", fields.getOrDefault("description", ""));
        order.addProperty("request_time", fields.get("request_time"));
        order.addProperty("time_range", fields.get("service_time_range"));
        order.addProperty("status", "open");
        order.addProperty("status_last_updated", stamp(Instant.now()));
        order.addProperty("email", fields.get("email"));
        order.get("author").getAsJsonObject().add("mobile", one(fields.get("contact_number")));
        order.addProperty("alternative_user_name", fields.getOrDefault("alternative_user_name", ""));
        order.addProperty("alternative_mobile_number", fields.getOrDefault("alternative_mobile", ""));
        String payment = fields.getOrDefault("payment_method", "").trim();
        if (!payment.isEmpty()) order.addProperty("payment_method", Integer.parseInt(payment));
        if (!fields.getOrDefault("latitude", "").isBlank()) {
            order.addProperty("latitude", Double.parseDouble(fields.get("latitude")));
            order.addProperty("longitude", Double.parseDouble(fields.get("longitude")));
        }
        String id = order.get("_id").getAsString();
        JsonArray images = new JsonArray();
        for (byte[] image : parts.getOrDefault("image", List.of())) {
            String name = id + "-" + (images.size() + 1) + ".jpg";
            files.put(name, image);
            images.add(StandInBackend.images(backend.hostAndPort() + "/service-files/" + name));
        }
        order.add("images", images);
        List<byte[]> audio = parts.getOrDefault("audio", List.of());
        if (!audio.isEmpty() && audio.get(0).length > 0) {
            files.put(id + "-voice.m4a", audio.get(0));
            order.addProperty("audio", backend.hostAndPort() + "/service-files/" + id + "-voice.m4a");
        }
        orders.put(id, order);
        owners.put(id, member);
        StandInBackend.sendMessage(exchange, 200, "success");
    }

    private void rate(HttpExchange exchange, String member, JsonObject body) throws IOException {
        JsonObject order = own(member, body);
        if (order == null) { StandInBackend.sendMessage(exchange, 404, "request not found"); return; }
        int rating;
        try { rating = Integer.parseInt(StandInBackend.string(body, "rating")); } catch (RuntimeException e) { rating = 0; }
        if (rating < 1 || rating > 5) { StandInBackend.sendMessage(exchange, 400, "A rating is 1 to 5 stars."); return; }
        if (!"closed".equals(status(order))) { StandInBackend.sendMessage(exchange, 400, "Only a closed request can be rated."); return; }
        order.addProperty("rate", rating);
        order.addProperty("rate_comment", StandInBackend.string(body, "comment"));
        StandInBackend.sendMessage(exchange, 200, "success");
    }

    /** A request as the app reads it (list and details alike), for the member's unit, without items yet. */
    private JsonObject newOrder(String id, String member, JsonObject vendor, JsonObject unit) {
        JsonObject order = new JsonObject();
        order.addProperty("_id", id);
        order.addProperty("type", "issue");
        order.addProperty("p_type", "service");
        order.addProperty("comm_id", vendor.get("community_id").getAsString());
        order.addProperty("category_id", vendor.get("_id").getAsString());
        order.addProperty("category_name", vendor.get("title").getAsString());
        order.addProperty("category_name_ar", StandInBackend.string(vendor, "title_ar"));
        order.addProperty("title", vendor.get("title").getAsString());
        order.addProperty("vendor_name", vendor.getAsJsonObject("vendor").get("name").getAsString());
        order.addProperty("rate", 0);
        JsonObject user = backend.store.user(member);
        JsonObject author = new JsonObject();
        author.addProperty("user_id", member);
        author.addProperty("name", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
        author.addProperty("email", user.get("email").getAsString());
        author.add("mobile", user.getAsJsonArray("mobile").deepCopy());
        order.add("author", author);
        order.addProperty("email", user.get("email").getAsString());
        JsonObject place = new JsonObject();
        place.addProperty("_id", StandInBackend.string(unit, "_id"));
        place.addProperty("unit_id", StandInBackend.string(unit, "unit_id"));
        place.addProperty("unit_name", StandInBackend.string(unit, "unit_name"));
        place.addProperty("external_id", StandInBackend.string(unit, "external_id"));
        order.add("unit", place);
        order.add("images", new JsonArray());
        order.add("comments", new JsonArray());
        order.addProperty("comments_count", 0);
        return order;
    }

    /**
     * The items [{_id, quantity}] at the vendor's costs, and the request's price as their sum; null
     * when an item is not the vendor's or a quantity is not a positive number.
     */
    private JsonArray priced(JsonObject order, JsonArray wanted) {
        JsonObject vendor = vendors.get(order.get("category_id").getAsString());
        JsonArray out = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : wanted) {
            JsonObject want = e.getAsJsonObject();
            JsonObject item = null;
            for (JsonElement i : vendor.getAsJsonArray("items")) {
                if (i.getAsJsonObject().get("_id").getAsString().equals(StandInBackend.string(want, "_id"))) item = i.getAsJsonObject();
            }
            int quantity;
            try { quantity = Integer.parseInt(StandInBackend.string(want, "quantity")); } catch (RuntimeException x) { return null; }
            if (item == null || quantity < 1) return null;
            JsonObject line = new JsonObject();
            line.addProperty("_id", item.get("_id").getAsString());
            line.addProperty("name", item.get("title").getAsString());
            line.addProperty("quantity", String.valueOf(quantity));
            line.addProperty("price", item.get("cost").getAsString());
            out.add(line);
            total = total.add(new BigDecimal(item.get("cost").getAsString()).multiply(BigDecimal.valueOf(quantity)));
        }
        order.addProperty("final_price", total.toPlainString());
        order.addProperty("estimated_price", total.toPlainString());
        return out;
    }

    /** Adds a comment; [image], when given, is a picture attached to it (the file is a 1x1 PNG). */
    private void addComment(JsonObject order, String userId, String text, String image) {
        JsonArray comments = order.getAsJsonArray("comments");
        JsonObject comment = new JsonObject();
        comment.addProperty("_id", String.format("%08x%016x", System.currentTimeMillis() / 1000, ++counter));
        comment.addProperty("user_id", userId);
        JsonObject user = backend.store.user(userId);
        if (user != null) {
            comment.addProperty("name", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
            comment.addProperty("user_email", user.get("email").getAsString());
            comment.addProperty("member_type", "member");
        } else {
            comment.addProperty("name", "Services desk");
            comment.addProperty("member_type", "admin");
        }
        comment.addProperty("comment", text);
        if (image != null) {
            files.put(image, java.util.Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="));
            comment.add("images", StandInBackend.images(backend.hostAndPort() + "/service-files/" + image));
        }
        comment.addProperty("index", comments.size());
        comments.add(comment);
        order.addProperty("comments_count", comments.size());
    }

    private JsonObject vendorJson(JsonObject vendor) {
        JsonObject out = vendor.deepCopy();
        out.remove("items");
        out.remove("community_id");
        out.add("images", StandInBackend.images(backend.hostAndPort() + "/images/" + vendor.get("_id").getAsString() + ".png"));
        return out;
    }

    // ---- helpers ----

    private static String status(JsonObject order) {
        return StandInBackend.string(order, "status");
    }

    private static void setStatus(JsonObject order, String status) {
        order.addProperty("status", status);
        order.addProperty("status_last_updated", stamp(Instant.now()));
    }

    private static String stamp(Instant at) {
        return at.truncatedTo(ChronoUnit.MILLIS).toString().replaceFirst("(\\d\\d:\\d\\d:\\d\\d)Z$", "$1.000Z");
    }

    private static JsonArray one(String value) {
        JsonArray out = new JsonArray();
        out.add(value);
        return out;
    }

    /** The member's own request named by "post_id" (or "id"), or null. */
    private JsonObject own(String member, JsonObject body) {
        String id = StandInBackend.string(body, "post_id");
        if (id == null) id = StandInBackend.string(body, "id");
        return id != null && member.equals(owners.get(id)) ? orders.get(id) : null;
    }

    /** The member's unit with this unit_id (or property _id), or null. */
    private JsonObject unitOf(String member, String id) {
        for (JsonElement u : backend.store.user(member).getAsJsonArray("units")) {
            JsonObject unit = u.getAsJsonObject();
            if (id.equals(StandInBackend.string(unit, "unit_id")) || id.equals(StandInBackend.string(unit, "_id"))) return unit;
        }
        return null;
    }

    private static void send(HttpExchange exchange, String key, JsonArray list) throws IOException {
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add(key, list);
        StandInBackend.sendJson(exchange, 200, out);
    }

}
