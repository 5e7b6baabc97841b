/*
 * Stand-in backend, requests and permissions area: the request types (move in, move out,
 * renovation, ...) with their categories, seeded from the "requests_and_permissions" key of
 * stubs/seed.json, and the members' requests, kept in memory. A request is posted like a post (the
 * app reads its details, comments and cancel through the post paths with type
 * "request_permission", and rates it through the service orders' path with type
 * "req_permission"); this area answers those paths for its own requests and leaves every other id
 * to the area behind it, so it is registered before the social area. Ids are 24 hex digits whose
 * first eight are the creation time in Unix seconds, as the app reads them.
 *
 * Endpoints (all need "Authorization: Bearer <access token>", else 401):
 *   GET  requests                      the request types {"services": [...]}
 *   GET  requests/permissions/{type}   the categories of a type; 404 for an unknown type
 *   GET  requests/list?type=&page=&cursor=
 *                                      the member's open (open, in progress, re-opened) or closed
 *                                      (approved, rejected, closed) requests, newest first,
 *                                      PAGE_SIZE a page after the id "cursor" when page is "scroll";
 *                                      "max_capacity" tells whether more follow
 *   POST requests                      multipart: a new request of category service_id for one of
 *                                      the member's units, with its "image" files and "audio";
 *                                      400 when the category's required fields are missing
 *   POST requests/images               multipart id + "image" files: each image becomes a comment
 *   GET  posts/{id}?type=request_permission   {"post": ...} with its comments
 *   GET  posts/{id}/comments           {"comments": [...]}
 *   POST posts/{id}/comments/{id}      adds {"comment"}; 400 when blank
 *   POST posts/delete                  {"post_id"} cancels an open request (it is removed); 403 once
 *                                      it is being handled
 *   POST services/orders/rate          {"post_id", "rating" 1-5, "comment"} rates a closed or
 *                                      approved request once; 400 otherwise
 *   GET  request-files/{name}          a stored image or voice note, or a category's document
 *                                      (its PDF is a one-page PDF made here)
 */
package com.garnolio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInRequests implements StandInBackend.StandInArea {

    static final int PAGE_SIZE = 10;
    static final List<String> OPEN = Arrays.asList("open", "in progress", "re-opened");

    private static final byte[] PNG_1X1 = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    private static final Pattern PERMISSIONS = Pattern.compile("/requests/permissions/([^/]+)");
    private static final Pattern POST = Pattern.compile("/posts/([0-9a-f]{24})");
    private static final Pattern COMMENTS = Pattern.compile("/posts/([0-9a-f]{24})/comments");
    private static final Pattern ADD_COMMENT = Pattern.compile("/posts/([0-9a-f]{24})/comments/[^/]+");
    private static final Pattern FILE = Pattern.compile("/request-files/([^/]+)");

    /** One request; the fields are kept as the form sent them. */
    private static final class Request {
        String id, member, status, type, typeTitle, categoryId, categoryTitle, categoryTitleAr, text;
        String unitId, unitName, startDate, endDate, date, time, phone, email, audio;
        int rate;
        final List<String> images = new ArrayList<>();
        final List<JsonObject> comments = new ArrayList<>();
    }

    private final StandInBackend backend;
    /** the request types by id, each with its "categories" */
    private final Map<String, JsonObject> types = new LinkedHashMap<>();
    /** requests by id, oldest first */
    private final Map<String, Request> requests = new LinkedHashMap<>();
    /** stored files by name */
    private final Map<String, byte[]> files = new HashMap<>();
    private long lastSeconds;
    private int counter;

    StandInRequests(StandInBackend backend) {
        this.backend = backend;
        JsonObject seed = backend.store.seed.getAsJsonObject("requests_and_permissions");
        if (seed == null) return;
        for (JsonElement e : seed.getAsJsonArray("types")) {
            JsonObject type = e.getAsJsonObject();
            types.put(type.get("_id").getAsString(), type);
            files.put(type.get("_id").getAsString() + ".png", PNG_1X1);
            for (JsonElement c : type.getAsJsonArray("categories")) {
                JsonArray documents = c.getAsJsonObject().getAsJsonArray("attached_documents");
                if (documents == null) continue;
                for (JsonElement d : documents) {
                    String file = d.getAsJsonObject().get("file").getAsString();
                    files.put(file, file.endsWith(".pdf") ? pdf(d.getAsJsonObject().get("name").getAsString())
                        : file.endsWith(".txt") ? d.getAsJsonObject().get("text").getAsString().getBytes(StandardCharsets.UTF_8) : PNG_1X1);
                }
            }
        }
        for (JsonElement e : seed.getAsJsonArray("requests")) {
            JsonObject r = e.getAsJsonObject();
            Request request = new Request();
            request.id = r.get("_id").getAsString();
            request.member = r.get("member").getAsString();
            request.status = r.get("status").getAsString();
            request.rate = r.has("rate") ? r.get("rate").getAsInt() : 0;
            request.text = StandInBackend.string(r, "description");
            request.startDate = StandInBackend.string(r, "start_date");
            request.endDate = StandInBackend.string(r, "end_date");
            JsonObject[] found = category(StandInBackend.string(r, "category"));
            describe(request, found[0], found[1]);
            JsonObject unit = unitOf(request.member, StandInBackend.string(r, "unit_id"));
            request.unitId = StandInBackend.string(unit, "unit_id");
            request.unitName = StandInBackend.string(unit, "unit_name");
            requests.put(request.id, request);
        }
    }

    @Override
    public boolean handle(String method, String path, HttpExchange exchange) throws IOException {
        Matcher m;
        if (method.equals("GET") && (m = FILE.matcher(path)).matches()) {
            byte[] bytes;
            synchronized (this) { bytes = files.get(m.group(1)); }
            if (bytes == null) StandInBackend.sendMessage(exchange, 404, "not found");
            else StandInBackend.sendBytes(exchange, 200, contentType(m.group(1)), bytes);
            return true;
        }
        boolean shared = path.startsWith("/posts/") || path.equals("/services/orders/rate");
        if (!path.equals("/requests") && !path.startsWith("/requests/") && !shared) return false;
        String member = backend.memberOf(exchange);
        if (member == null) {
            if (shared) return false;
            StandInBackend.sendMessage(exchange, 401, "unauthorized");
            return true;
        }
        synchronized (this) {
            if (shared) return shared(method, path, exchange, member);
            if (method.equals("GET") && path.equals("/requests")) {
                JsonArray out = new JsonArray();
                for (JsonObject type : types.values()) out.add(service(type, null));
                sendServices(exchange, out);
            } else if (method.equals("GET") && (m = PERMISSIONS.matcher(path)).matches()) {
                JsonObject type = types.get(m.group(1));
                if (type == null) { StandInBackend.sendMessage(exchange, 404, "request type not found"); return true; }
                JsonArray out = new JsonArray();
                for (JsonElement c : type.getAsJsonArray("categories")) out.add(service(c.getAsJsonObject(), type));
                sendServices(exchange, out);
            } else if (method.equals("GET") && path.equals("/requests/list")) {
                list(exchange, member, StandInBackend.query(exchange));
            } else if (method.equals("POST") && path.equals("/requests")) {
                create(exchange, member);
            } else if (method.equals("POST") && path.equals("/requests/images")) {
                addImages(exchange, member);
            } else {
                StandInBackend.sendMessage(exchange, 404, "not found");
            }
        }
        return true;
    }

    // ---- listing ----

    private void list(HttpExchange exchange, String member, Map<String, String> query) throws IOException {
        boolean open = "open".equals(query.get("type"));
        List<Request> newestFirst = new ArrayList<>();
        for (Request r : requests.values()) {
            if (r.member.equals(member) && OPEN.contains(r.status) == open) newestFirst.add(0, r);
        }
        int start = 0;
        if ("scroll".equals(query.get("page"))) {
            start = newestFirst.size();
            for (int i = 0; i < newestFirst.size(); i++) {
                if (newestFirst.get(i).id.equals(query.get("cursor"))) { start = i + 1; break; }
            }
        }
        int end = Math.min(start + PAGE_SIZE, newestFirst.size());
        JsonArray posts = new JsonArray();
        for (int i = start; i < end; i++) posts.add(json(newestFirst.get(i), false));
        JsonObject out = success();
        out.addProperty("max_capacity", end < newestFirst.size());
        out.add("posts", posts);
        StandInBackend.sendJson(exchange, 200, out);
    }

    // ---- a new request ----

    private void create(HttpExchange exchange, String member) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, List<byte[]>> parts = new HashMap<>();
        StandInBackend.readMultipart(exchange, fields, parts);
        JsonObject[] found = category(fields.get("service_id"));
        JsonObject unit = unitOf(member, fields.get("unit_id"));
        String missing = null;
        if (found == null || !found[0].get("_id").getAsString().equals(fields.get("vendor_id"))) missing = "a request type";
        else if (unit == null) missing = "one of your units";
        else if (blank(fields.get("contact_number"))) missing = "a contact number";
        else if (blank(fields.get("email"))) missing = "an email";
        else if ("security".equals(string(found[1], "type")) && (blank(fields.get("start_date")) || blank(fields.get("end_date")))) missing = "the start and end dates";
        else if ("schedule".equals(string(found[1], "type")) && (blank(fields.get("date")) || blank(fields.get("time")))) missing = "a preferred date and time";
        else if (found[1].has("image_mandatory") && found[1].get("image_mandatory").getAsBoolean() && !parts.containsKey("image")) missing = "an attachment";
        if (missing != null) {
            StandInBackend.sendMessage(exchange, 400, "The request needs " + missing + ".");
            return;
        }
        Request request = new Request();
        request.id = newId();
        request.member = member;
        request.status = "open";
        describe(request, found[0], found[1]);
        request.text = fields.getOrDefault("title", "").trim();
        request.unitId = StandInBackend.string(unit, "unit_id");
        request.unitName = StandInBackend.string(unit, "unit_name");
        request.startDate = orNull(fields.get("start_date"));
        request.endDate = orNull(fields.get("end_date"));
        request.date = orNull(fields.get("date"));
        request.time = orNull(fields.get("time"));
        request.phone = fields.get("contact_number").trim();
        request.email = fields.get("email").trim();
        for (byte[] image : parts.getOrDefault("image", new ArrayList<>())) {
            String name = request.id + "-" + (request.images.size() + 1) + ".jpg";
            files.put(name, image);
            request.images.add(name);
        }
        List<byte[]> audio = parts.get("audio");
        if (audio != null && audio.get(0).length > 0) {
            request.audio = request.id + ".m4a";
            files.put(request.audio, audio.get(0));
        }
        requests.put(request.id, request);
        StandInBackend.sendJson(exchange, 200, success());
    }

    private void addImages(HttpExchange exchange, String member) throws IOException {
        Map<String, String> fields = new HashMap<>();
        Map<String, List<byte[]>> parts = new HashMap<>();
        StandInBackend.readMultipart(exchange, fields, parts);
        Request request = own(member, fields.get("id"));
        if (request == null) { StandInBackend.sendMessage(exchange, 404, "request not found"); return; }
        if (!parts.containsKey("image")) { StandInBackend.sendMessage(exchange, 400, "No image was sent."); return; }
        for (byte[] image : parts.get("image")) {
            String name = newId() + ".jpg";
            files.put(name, image);
            JsonObject comment = comment(member, "");
            comment.add("images", StandInBackend.images(backend.hostAndPort() + "/request-files/" + name));
            request.comments.add(comment);
        }
        JsonObject out = success();
        out.addProperty("count", request.comments.size());
        StandInBackend.sendJson(exchange, 200, out);
    }

    // ---- the post paths the requests share ----

    /** Answers a post or rate path for one of the member's requests; false (the body left unread) for any other. */
    private boolean shared(String method, String path, HttpExchange exchange, String member) throws IOException {
        Matcher m;
        if (method.equals("GET") && (m = COMMENTS.matcher(path)).matches()) {
            Request request = own(member, m.group(1));
            if (request == null) return false;
            JsonObject out = success();
            out.add("comments", comments(request));
            out.addProperty("comments_capacity", "false");
            StandInBackend.sendJson(exchange, 200, out);
        } else if (method.equals("GET") && (m = POST.matcher(path)).matches()) {
            Request request = own(member, m.group(1));
            if (request == null) return false;
            JsonObject out = success();
            out.add("post", json(request, true));
            out.addProperty("comments_capacity", "false");
            out.addProperty("max_capacity", "false");
            StandInBackend.sendJson(exchange, 200, out);
        } else if (method.equals("POST") && (m = ADD_COMMENT.matcher(path)).matches()) {
            Request request = own(member, m.group(1));
            if (request == null) return false;
            String text = StandInBackend.string(StandInBackend.readJson(exchange), "comment");
            if (blank(text)) { StandInBackend.sendMessage(exchange, 400, "The comment is empty."); return true; }
            request.comments.add(comment(member, text.trim()));
            JsonObject out = success();
            out.addProperty("count", request.comments.size());
            StandInBackend.sendJson(exchange, 200, out);
        } else if (method.equals("POST") && (path.equals("/posts/delete") || path.equals("/services/orders/rate"))) {
            byte[] bytes;
            try (InputStream in = exchange.getRequestBody()) { bytes = in.readAllBytes(); }
            JsonObject body = bytes.length == 0 ? new JsonObject() : JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            Request request = own(member, StandInBackend.string(body, "post_id"));
            if (request == null) {
                exchange.setStreams(new ByteArrayInputStream(bytes), null);
                return false;
            }
            if (path.equals("/posts/delete")) cancel(exchange, request);
            else rate(exchange, request, body);
        } else {
            return false;
        }
        return true;
    }

    private void cancel(HttpExchange exchange, Request request) throws IOException {
        if (!request.status.equals("open")) {
            StandInBackend.sendMessage(exchange, 403, "The request is already being handled.");
            return;
        }
        requests.remove(request.id);
        for (String image : request.images) files.remove(image);
        StandInBackend.sendJson(exchange, 200, success());
    }

    private void rate(HttpExchange exchange, Request request, JsonObject body) throws IOException {
        int rating;
        try {
            rating = Integer.parseInt(StandInBackend.string(body, "rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (!request.status.equals("closed") && !request.status.equals("approved")) {
            StandInBackend.sendMessage(exchange, 400, "Only a finished request can be rated.");
        } else if (request.rate > 0) {
            StandInBackend.sendMessage(exchange, 400, "The request is rated already.");
        } else if (rating < 1 || rating > 5) {
            StandInBackend.sendMessage(exchange, 400, "A rating is from 1 to 5.");
        } else {
            request.rate = rating;
            String text = StandInBackend.string(body, "comment");
            if (!blank(text)) request.comments.add(comment(request.member, text.trim()));
            StandInBackend.sendJson(exchange, 200, success());
        }
    }

    // ---- answers ----

    /** A type or category as ServicesItemResponseModel reads it; a category's documents point at request-files. */
    private JsonObject service(JsonObject item, JsonObject type) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"_id", "type", "code", "title", "title_ar", "description", "terms"}) {
            if (item.has(key)) out.add(key, item.get(key));
        }
        if (item.has("image_mandatory")) out.add("image_mandatory", item.get("image_mandatory"));
        if (type == null) out.add("images", StandInBackend.images(backend.hostAndPort() + "/request-files/" + item.get("_id").getAsString() + ".png"));
        JsonArray documents = new JsonArray();
        JsonArray seeded = item.getAsJsonArray("attached_documents");
        if (seeded != null) {
            for (JsonElement d : seeded) {
                JsonObject document = new JsonObject();
                document.add("name", d.getAsJsonObject().get("name"));
                document.addProperty("url", backend.baseUrl() + "request-files/" + d.getAsJsonObject().get("file").getAsString());
                documents.add(document);
            }
        }
        out.add("attached_documents", documents);
        return out;
    }

    private JsonObject json(Request r, boolean withComments) {
        JsonObject out = new JsonObject();
        out.addProperty("_id", r.id);
        out.addProperty("type", r.type);
        out.addProperty("p_type", r.type);
        out.addProperty("title", r.typeTitle);
        out.addProperty("category_id", r.categoryId);
        out.addProperty("category_name", r.categoryTitle);
        if (r.categoryTitleAr != null) out.addProperty("category_name_ar", r.categoryTitleAr);
        out.addProperty("description", r.text);
        out.addProperty("status", r.status);
        out.addProperty("post_status", r.status);
        out.addProperty("rate", r.rate);
        String created = Instant.ofEpochSecond(Long.parseLong(r.id.substring(0, 8), 16)).toString();
        out.addProperty("ts", created);
        out.addProperty("_ts", created);
        if (r.startDate != null) out.addProperty("start_date", r.startDate);
        if (r.endDate != null) out.addProperty("end_date", r.endDate);
        if (r.date != null) out.addProperty("planned_date", r.date + "  " + r.time);
        if (r.email != null) out.addProperty("email", r.email);
        JsonObject unit = new JsonObject();
        unit.addProperty("unit_id", r.unitId);
        unit.addProperty("unit_name", r.unitName);
        out.add("unit", unit);
        JsonObject author = new JsonObject();
        author.addProperty("user_id", r.member);
        out.add("author", author);
        JsonArray images = new JsonArray();
        for (String image : r.images) images.add(StandInBackend.images(backend.hostAndPort() + "/request-files/" + image));
        out.add("images", images);
        out.addProperty("comments_count", r.comments.size());
        if (withComments) out.add("comments", comments(r));
        return out;
    }

    private JsonArray comments(Request r) {
        JsonArray out = new JsonArray();
        int index = 0;
        for (JsonObject comment : r.comments) {
            JsonObject c = comment.deepCopy();
            c.addProperty("index", index++);
            out.add(c);
        }
        return out;
    }

    private JsonObject comment(String member, String text) {
        JsonObject user = backend.store.user(member);
        JsonObject comment = new JsonObject();
        comment.addProperty("_id", newId());
        comment.addProperty("user_id", member);
        comment.addProperty("user_email", user.get("email").getAsString());
        comment.addProperty("name", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
        comment.addProperty("member_type", "member");
        comment.addProperty("comment", text);
        return comment;
    }

    private static void sendServices(HttpExchange exchange, JsonArray services) throws IOException {
        JsonObject out = success();
        out.add("services", services);
        StandInBackend.sendJson(exchange, 200, out);
    }

    private static JsonObject success() {
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        return out;
    }

    // ---- helpers ----

    /** {type, category} for a category id, or null. */
    private JsonObject[] category(String id) {
        for (JsonObject type : types.values()) {
            for (JsonElement c : type.getAsJsonArray("categories")) {
                if (c.getAsJsonObject().get("_id").getAsString().equals(id)) return new JsonObject[]{type, c.getAsJsonObject()};
            }
        }
        return null;
    }

    private static void describe(Request request, JsonObject type, JsonObject category) {
        request.type = category.get("type").getAsString();
        request.typeTitle = type.get("title").getAsString();
        request.categoryId = category.get("_id").getAsString();
        request.categoryTitle = category.get("title").getAsString();
        request.categoryTitleAr = StandInBackend.string(category, "title_ar");
    }

    /** The member's unit with this unit_id, or null. */
    private JsonObject unitOf(String member, String unitId) {
        for (JsonElement u : backend.store.user(member).getAsJsonArray("units")) {
            if (u.getAsJsonObject().get("unit_id").getAsString().equals(unitId)) return u.getAsJsonObject();
        }
        return null;
    }

    private Request own(String member, String id) {
        Request request = id == null ? null : requests.get(id);
        return request != null && request.member.equals(member) ? request : null;
    }

    private static String string(JsonObject o, String key) {
        return StandInBackend.string(o, key);
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    private static String orNull(String s) {
        return blank(s) ? null : s.trim();
    }

    private static String contentType(String name) {
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".m4a")) return "audio/mp4";
        if (name.endsWith(".txt")) return "text/plain; charset=utf-8";
        return "image/jpeg";
    }

    /** A new id: the current Unix seconds, then a counter, 24 hex digits in all; always increasing. */
    private String newId() {
        long seconds = Math.max(System.currentTimeMillis() / 1000, lastSeconds);
        if (seconds != lastSeconds) counter = 0;
        lastSeconds = seconds;
        return String.format("%08x%016x", seconds, ++counter);
    }

    /** A one-page PDF (A5) whose page shows [title]. */
    static byte[] pdf(String title) {
        String text = title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String content = "BT /F1 18 Tf 40 500 Td (" + text + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 595] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(pdf.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }

}
