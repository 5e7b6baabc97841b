/*
 * Stand-in backend, complaints area: the member's complaints about their units (filed with a
 * category, a description, photos and a location), their status, the management's comments, the
 * rating of a resolved complaint and deleting one. Categories and seeded complaints come from the
 * "complaint_categories" and "complaints" keys of stubs/seed.json; a complaint belongs to its
 * author and is shown only to them.
 *
 * Endpoints (all need "Authorization: Bearer <access token>", else 401):
 *   GET  complaints/categories          the complaint categories
 *   GET  complaints?index=&type=&unit_id=
 *                                       the member's complaints about that unit of theirs, newest
 *                                       first, PAGE_SIZE a page; index "-1" = first page, else the
 *                                       id after which the page starts; "max_capacity" is true
 *                                       while more follow; 403 for another member's unit
 *   GET  complaints/{id}                {"post": ...} with its comments; 404 if not the member's
 *   POST complaints                     multipart: category_id, unit_id, description, location_flag,
 *                                       latitude, longitude and "image" files; stored as "open";
 *                                       400 without a known category, one of the member's units
 *                                       or a description of 5 characters or more
 *   POST posts/{id}/comments/{cid}      {"comment"} on one of the member's complaints while it is not
 *                                       closed (403 then, 400 when blank); other ids go on to the
 *                                       social area
 *   POST posts/delete                   {"post_id" or "id"} naming one of the member's complaints:
 *                                       deletes it while it is open (403 once handled); other ids
 *                                       go on to the social area
 *   POST services/orders/rate           {"post_id", "rating" 1-5, "comment"} naming one of the
 *                                       member's complaints: rates it once it is closed (403
 *                                       before, 400 for another rating); other ids go on to the
 *                                       services area
 *   GET  complaint-images/{name}        an image stored with a complaint or a comment, or a
 *                                       violation's document (a one-page PDF made here)
 *
 * Violations (seed key "violations"): those issued to a unit, listed to the members who hold it.
 *   GET  violations?unit_id=            {"data": [...]} the violations of that unit of the member's,
 *                                       newest first; 403 for another member's unit
 *   GET  violations/{id}?force_refresh= {"data": ...} with its comments; 404 unless issued to one
 *                                       of the member's units; a seeded "attach_doc" file name is
 *                                       given as its complaint-images address
 *   POST violations/comments            {"violation_id", "comment"}: the member's objection or
 *                                       comment, one per member; 400 when blank, 403 for a second
 *
 * Truck permits (seed key "truck_permits"): the member's requests to let a truck into the
 * community for one of their units; "pending" and "approved" ones are active, the others history.
 *   GET  truck-permits/active | history {"data": [...]} the member's permits, newest first
 *   GET  truck-permits/{id}             {"data": ...}; 404 unless the member's
 *   POST truck-permits                  {"type" "0" one time | "1" scheduled, "start_date",
 *                                       "end_date" (dd/MM/yyyy), "supplier", "unit_id"}: stored as
 *                                       pending; 400 without a supplier, with an end before the
 *                                       start or another member's unit; 403 for a unit under a
 *                                       financial block
 *   POST truck-permits/{id}/delete      cancels an active permit; 403 for one in the history
 *
 * The two POSTs shared with other areas read the body and, when it names no complaint, hand the
 * same bytes on (HttpExchange.setStreams) to the areas registered after this one.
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInComplaints implements StandInBackend.StandInArea {

    static final int PAGE_SIZE = 10;

    /** The picture of a seeded complaint or comment: a 4x4 PNG, all #D2691E. */
    private static final byte[] SEEDED_IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mO4lCkHRwzEcQA8MhWRRPLgGAAAAABJRU5ErkJggg==");

    private static final Pattern COMPLAINT = Pattern.compile("/complaints/([^/]+)");
    private static final Pattern IMAGE = Pattern.compile("/complaint-images/([^/]+)");
    private static final Pattern COMMENT = Pattern.compile("/posts/([^/]+)/comments/[^/]+");
    private static final Pattern VIOLATION = Pattern.compile("/violations/([^/]+)");
    private static final Pattern PERMIT = Pattern.compile("/truck-permits/([^/]+)");
    private static final Pattern CANCEL_PERMIT = Pattern.compile("/truck-permits/([^/]+)/delete");

    private final StandInBackend backend;
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    /** complaints by id, oldest first; each keeps its author under "member_id" */
    private final Map<String, JsonObject> complaints = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** violations by id, oldest first; each names its unit under "unit_id" */
    private final Map<String, JsonObject> violations = new LinkedHashMap<>();
    /** truck permits by id, oldest first; each keeps its member under "member_id" */
    private final Map<String, JsonObject> permits = new LinkedHashMap<>();
    private int counter;

    StandInComplaints(StandInBackend backend) {
        this.backend = backend;
        JsonObject seed = backend.store.seed;
        JsonArray seededCategories = seed.getAsJsonArray("complaint_categories");
        if (seededCategories != null) {
            for (JsonElement e : seededCategories) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                c.add("images", StandInBackend.images(backend.hostAndPort() + "/images/" + c.get("_id").getAsString() + ".png"));
                categories.put(c.get("_id").getAsString(), c);
            }
        }
        for (JsonElement e : array(seed, "violations")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            for (JsonElement image : array(v, "images")) images.put(image.getAsString(), SEEDED_IMAGE);
            if (v.has("attach_doc")) images.put(v.get("attach_doc").getAsString(), StandInRequests.pdf(v.get("description").getAsString()));
            violations.put(v.get("_id").getAsString(), v);
        }
        for (JsonElement e : array(seed, "truck_permits")) {
            permits.put(e.getAsJsonObject().get("_id").getAsString(), e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : array(seed, "complaints")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            for (JsonElement image : array(c, "images")) images.put(image.getAsString(), SEEDED_IMAGE);
            for (JsonElement comment : array(c, "comments")) {
                String image = StandInBackend.string(comment.getAsJsonObject(), "image");
                if (image != null) images.put(image, SEEDED_IMAGE);
            }
            complaints.put(c.get("_id").getAsString(), c);
        }
    }

    @Override
    public boolean handle(String method, String path, HttpExchange exchange) throws IOException {
        Matcher m;
        if (method.equals("GET") && (m = IMAGE.matcher(path)).matches()) {
            byte[] bytes;
            synchronized (this) { bytes = images.get(m.group(1)); }
            if (bytes == null) StandInBackend.sendMessage(exchange, 404, "not found");
            else StandInBackend.sendBytes(exchange, 200, m.group(1).endsWith(".pdf") ? "application/pdf" : m.group(1).endsWith(".png") ? "image/png" : "image/jpeg", bytes);
            return true;
        }
        if (method.equals("POST") && (m = COMMENT.matcher(path)).matches()) {
            String member = backend.memberOf(exchange);
            synchronized (this) {
                JsonObject complaint = complaints.get(m.group(1));
                if (complaint == null || member == null || !member.equals(complaint.get("member_id").getAsString())) return false;
                comment(exchange, member, complaint, StandInBackend.readJson(exchange));
            }
            return true;
        }
        boolean shared = method.equals("POST") && (path.equals("/posts/delete") || path.equals("/services/orders/rate"));
        boolean violation = path.equals("/violations") || path.startsWith("/violations/");
        boolean permit = path.equals("/truck-permits") || path.startsWith("/truck-permits/");
        if (!shared && !violation && !permit && !path.equals("/complaints") && !path.startsWith("/complaints/")) return false;
        String member = backend.memberOf(exchange);
        if (shared) {
            // the body names a complaint, or it goes on unread to the next area
            byte[] raw;
            try (InputStream in = exchange.getRequestBody()) { raw = in.readAllBytes(); }
            String text = new String(raw, StandardCharsets.UTF_8);
            JsonObject body = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
            String id = StandInBackend.string(body, "post_id");
            if (id == null) id = StandInBackend.string(body, "id");
            JsonObject complaint;
            synchronized (this) { complaint = id == null ? null : complaints.get(id); }
            if (complaint == null || member == null || !member.equals(complaint.get("member_id").getAsString())) {
                exchange.setStreams(new ByteArrayInputStream(raw), null);
                return false;
            }
            synchronized (this) {
                if (path.equals("/posts/delete")) delete(exchange, complaint);
                else rate(exchange, complaint, body);
            }
            return true;
        }
        if (member == null) {
            StandInBackend.sendMessage(exchange, 401, "unauthorized");
            return true;
        }
        if (violation) {
            synchronized (this) { violations(method, path, exchange, member); }
            return true;
        }
        if (permit) {
            synchronized (this) { permits(method, path, exchange, member); }
            return true;
        }
        synchronized (this) {
            if (method.equals("GET") && path.equals("/complaints/categories")) {
                JsonObject out = success();
                JsonArray list = new JsonArray();
                for (JsonObject c : categories.values()) list.add(c);
                out.add("categories", list);
                StandInBackend.sendJson(exchange, 200, out);
            } else if (method.equals("GET") && path.equals("/complaints")) {
                list(exchange, member, StandInBackend.query(exchange));
            } else if (method.equals("POST") && path.equals("/complaints")) {
                create(exchange, member);
            } else if (method.equals("GET") && (m = COMPLAINT.matcher(path)).matches()) {
                JsonObject complaint = complaints.get(m.group(1));
                if (complaint == null || !member.equals(complaint.get("member_id").getAsString())) {
                    StandInBackend.sendMessage(exchange, 404, "complaint not found");
                    return true;
                }
                JsonObject out = success();
                out.add("post", json(complaint, member, true));
                StandInBackend.sendJson(exchange, 200, out);
            } else {
                StandInBackend.sendMessage(exchange, 404, "not found");
            }
        }
        return true;
    }

    // ---- complaints ----

    private void list(HttpExchange exchange, String member, Map<String, String> query) throws IOException {
        JsonObject unit = unitOf(member, query.get("unit_id"));
        if (unit == null) {
            StandInBackend.sendMessage(exchange, 403, "This unit is not yours.");
            return;
        }
        List<JsonObject> newestFirst = new ArrayList<>();
        for (JsonObject c : complaints.values()) {
            if (member.equals(c.get("member_id").getAsString()) && unit.get("unit_id").getAsString().equals(c.get("unit_id").getAsString())) {
                newestFirst.add(0, c);
            }
        }
        String index = query.getOrDefault("index", "-1");
        int start = 0;
        if (!index.equals("-1")) {
            start = newestFirst.size();
            for (int i = 0; i < newestFirst.size(); i++) {
                if (newestFirst.get(i).get("_id").getAsString().equals(index)) { start = i + 1; break; }
            }
        }
        int end = Math.min(start + PAGE_SIZE, newestFirst.size());
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) page.add(json(newestFirst.get(i), member, false));
        JsonObject out = success();
        out.add("posts", page);
        out.addProperty("max_capacity", end < newestFirst.size());
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void create(HttpExchange exchange, String member) throws IOException {
        Map<String, String> fields = new HashMap<>();
        List<byte[]> files = new ArrayList<>();
        StandInSocial.readMultipart(exchange, fields, files);
        JsonObject category = categories.get(fields.getOrDefault("category_id", ""));
        JsonObject unit = unitOf(member, fields.get("unit_id"));
        String description = fields.getOrDefault("description", "").trim();
        if (category == null || unit == null || description.length() < 5) {
            StandInBackend.sendMessage(exchange, 400, "A complaint needs a category, one of your units and a description.");
            return;
        }
        JsonObject c = new JsonObject();
        String id = String.format("cmp-%08x%04x", System.currentTimeMillis() / 1000, ++counter);
        c.addProperty("_id", id);
        c.addProperty("member_id", member);
        c.addProperty("category_id", category.get("_id").getAsString());
        c.addProperty("unit_id", unit.get("unit_id").getAsString());
        c.addProperty("description", description);
        c.addProperty("status", "open");
        c.addProperty("rate", 0);
        c.addProperty("request_time", Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MILLIS).toString());
        boolean located = "true".equals(fields.get("location_flag"));
        if (located) {
            c.addProperty("latitude", fields.get("latitude"));
            c.addProperty("longitude", fields.get("longitude"));
        }
        JsonArray pictures = new JsonArray();
        for (byte[] file : files) {
            String name = id + "-" + (pictures.size() + 1) + ".jpg";
            images.put(name, file);
            pictures.add(name);
        }
        c.add("images", pictures);
        c.add("comments", new JsonArray());
        complaints.put(id, c);
        StandInBackend.sendJson(exchange, 200, success());
    }

    private void comment(HttpExchange exchange, String member, JsonObject complaint, JsonObject body) throws IOException {
        String text = StandInBackend.string(body, "comment");
        if (complaint.get("status").getAsString().equals("closed")) {
            StandInBackend.sendMessage(exchange, 403, "A resolved complaint takes no more comments.");
            return;
        }
        if (text == null || text.isBlank()) {
            StandInBackend.sendMessage(exchange, 400, "The comment is empty.");
            return;
        }
        JsonObject user = backend.store.user(member);
        JsonObject comment = new JsonObject();
        comment.addProperty("name", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
        comment.addProperty("member_type", "member");
        comment.addProperty("comment", text.trim());
        if (!complaint.has("comments")) complaint.add("comments", new JsonArray());
        complaint.getAsJsonArray("comments").add(comment);
        JsonObject out = success();
        out.addProperty("count", complaint.getAsJsonArray("comments").size());
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void delete(HttpExchange exchange, JsonObject complaint) throws IOException {
        if (!complaint.get("status").getAsString().equals("open")) {
            StandInBackend.sendMessage(exchange, 403, "Only an open complaint can be deleted.");
            return;
        }
        complaints.remove(complaint.get("_id").getAsString());
        for (JsonElement image : array(complaint, "images")) images.remove(image.getAsString());
        StandInBackend.sendJson(exchange, 200, success());
    }

    private void rate(HttpExchange exchange, JsonObject complaint, JsonObject body) throws IOException {
        if (!complaint.get("status").getAsString().equals("closed")) {
            StandInBackend.sendMessage(exchange, 403, "Only a resolved complaint can be rated.");
            return;
        }
        int rating;
        try {
            rating = Integer.parseInt(String.valueOf(StandInBackend.string(body, "rating")));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating < 1 || rating > 5) {
            StandInBackend.sendMessage(exchange, 400, "The rating is from 1 to 5.");
            return;
        }
        complaint.addProperty("rate", rating);
        String comment = StandInBackend.string(body, "comment");
        if (comment != null) complaint.addProperty("rate_comment", comment);
        StandInBackend.sendJson(exchange, 200, success());
    }

    // ---- violations ----

    private void violations(String method, String path, HttpExchange exchange, String member) throws IOException {
        Matcher m;
        if (method.equals("GET") && path.equals("/violations")) {
            JsonObject unit = unitOf(member, StandInBackend.query(exchange).get("unit_id"));
            if (unit == null) {
                StandInBackend.sendMessage(exchange, 403, "This unit is not yours.");
                return;
            }
            JsonArray list = new JsonArray();
            for (JsonObject v : violations.values()) {
                if (v.get("unit_id").getAsString().equals(unit.get("unit_id").getAsString())) list.add(violationJson(v, unit));
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
            JsonObject out = success();
            out.add("data", newestFirst);
            StandInBackend.sendJson(exchange, 200, out);
        } else if (method.equals("POST") && path.equals("/violations/comments")) {
            JsonObject body = StandInBackend.readJson(exchange);
            JsonObject v = violations.get(String.valueOf(StandInBackend.string(body, "violation_id")));
            if (v == null || unitOf(member, v.get("unit_id").getAsString()) == null) {
                StandInBackend.sendMessage(exchange, 404, "violation not found");
                return;
            }
            String text = StandInBackend.string(body, "comment");
            if (text == null || text.isBlank()) {
                StandInBackend.sendMessage(exchange, 400, "The comment is empty.");
                return;
            }
            for (JsonElement c : array(v, "comments")) {
                if (member.equals(StandInBackend.string(c.getAsJsonObject(), "user_id"))) {
                    StandInBackend.sendMessage(exchange, 403, "You have already commented on this violation.");
                    return;
                }
            }
            JsonObject user = backend.store.user(member);
            JsonObject comment = new JsonObject();
            comment.addProperty("_id", v.get("_id").getAsString() + "-c" + array(v, "comments").size());
            comment.addProperty("user_id", member);
            comment.addProperty("user_email", user.get("email").getAsString());
            comment.addProperty("user_name", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
            comment.addProperty("user_mobile", user.getAsJsonArray("mobile").get(0).getAsString());
            comment.addProperty("comment", text.trim());
            if (!v.has("comments")) v.add("comments", new JsonArray());
            v.getAsJsonArray("comments").add(comment);
            StandInBackend.sendJson(exchange, 200, success());
        } else if (method.equals("GET") && (m = VIOLATION.matcher(path)).matches()) {
            JsonObject v = violations.get(m.group(1));
            JsonObject unit = v == null ? null : unitOf(member, v.get("unit_id").getAsString());
            if (unit == null) {
                StandInBackend.sendMessage(exchange, 404, "violation not found");
                return;
            }
            JsonObject out = success();
            out.add("data", violationJson(v, unit));
            StandInBackend.sendJson(exchange, 200, out);
        } else {
            StandInBackend.sendMessage(exchange, 404, "not found");
        }
    }

    private JsonObject violationJson(JsonObject v, JsonObject unit) {
        JsonObject out = v.deepCopy();
        out.remove("unit_id");
        JsonObject u = new JsonObject();
        u.addProperty("_id", unit.get("unit_id").getAsString());
        u.addProperty("unit_no", unit.get("unit_name").getAsString());
        u.addProperty("status", StandInBackend.string(unit, "status"));
        out.add("unit", u);
        JsonArray pictures = new JsonArray();
        for (JsonElement image : array(v, "images")) pictures.add(picture(image.getAsString()));
        out.add("images", pictures);
        if (v.has("attach_doc")) out.addProperty("attach_doc", backend.hostAndPort() + "/complaint-images/" + v.get("attach_doc").getAsString());
        if (!out.has("comments")) out.add("comments", new JsonArray());
        return out;
    }

    // ---- truck permits ----

    private static boolean active(JsonObject permit) {
        String status = permit.get("status").getAsString();
        return status.equals("pending") || status.equals("approved");
    }

    private void permits(String method, String path, HttpExchange exchange, String member) throws IOException {
        Matcher m;
        if (method.equals("GET") && (path.equals("/truck-permits/active") || path.equals("/truck-permits/history"))) {
            boolean wantActive = path.endsWith("/active");
            JsonArray list = new JsonArray();
            for (JsonObject p : permits.values()) {
                if (member.equals(p.get("member_id").getAsString()) && active(p) == wantActive) list.add(permitJson(p, member));
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
            JsonObject out = success();
            out.add("data", newestFirst);
            StandInBackend.sendJson(exchange, 200, out);
        } else if (method.equals("POST") && path.equals("/truck-permits")) {
            createPermit(exchange, member, StandInBackend.readJson(exchange));
        } else if (method.equals("POST") && (m = CANCEL_PERMIT.matcher(path)).matches()) {
            JsonObject p = permits.get(m.group(1));
            if (p == null || !member.equals(p.get("member_id").getAsString())) {
                StandInBackend.sendMessage(exchange, 404, "permit not found");
            } else if (!active(p)) {
                StandInBackend.sendMessage(exchange, 403, "Only an active permit can be cancelled.");
            } else {
                p.addProperty("status", "cancelled");
                StandInBackend.sendMessage(exchange, 200, "The permit is cancelled.");
            }
        } else if (method.equals("GET") && (m = PERMIT.matcher(path)).matches()) {
            JsonObject p = permits.get(m.group(1));
            if (p == null || !member.equals(p.get("member_id").getAsString())) {
                StandInBackend.sendMessage(exchange, 404, "permit not found");
                return;
            }
            JsonObject out = success();
            out.add("data", permitJson(p, member));
            StandInBackend.sendJson(exchange, 200, out);
        } else {
            StandInBackend.sendMessage(exchange, 404, "not found");
        }
    }

    private void createPermit(HttpExchange exchange, String member, JsonObject body) throws IOException {
        JsonObject unit = unitOf(member, StandInBackend.string(body, "unit_id"));
        String supplier = StandInBackend.string(body, "supplier");
        String type = StandInBackend.string(body, "type");
        java.time.LocalDate start, end;
        java.time.format.DateTimeFormatter picked = java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy");
        try {
            start = java.time.LocalDate.parse(String.valueOf(StandInBackend.string(body, "start_date")), picked);
            end = java.time.LocalDate.parse(String.valueOf(StandInBackend.string(body, "end_date")), picked);
        } catch (java.time.format.DateTimeParseException e) {
            start = end = null;
        }
        if (unit == null || supplier == null || supplier.isBlank() || start == null || end.isBefore(start)
                || !("0".equals(type) || "1".equals(type))) {
            StandInBackend.sendMessage(exchange, 400, "A permit needs one of your units, a supplier and its dates.");
            return;
        }
        if (unit.has("financial_block") && unit.get("financial_block").getAsInt() != 0) {
            StandInBackend.sendMessage(exchange, 403, "This unit is under a financial block.");
            return;
        }
        JsonObject p = new JsonObject();
        String id = String.format("tp-%08x%04x", System.currentTimeMillis() / 1000, ++counter);
        p.addProperty("_id", id);
        p.addProperty("permit_id", "TP-" + (1000 + permits.size() + 1));
        p.addProperty("member_id", member);
        p.addProperty("unit_id", unit.get("unit_id").getAsString());
        p.addProperty("type", type);
        p.addProperty("status", "pending");
        p.addProperty("start_date", start.toString());
        p.addProperty("end_date", end.toString());
        p.addProperty("creation_date", java.time.LocalDate.now().toString());
        p.addProperty("supplier", supplier.trim());
        permits.put(id, p);
        StandInBackend.sendMessage(exchange, 200, "Your truck permit request was sent.");
    }

    private JsonObject permitJson(JsonObject p, String member) {
        JsonObject out = p.deepCopy();
        out.remove("member_id");
        out.remove("unit_id");
        JsonObject unit = unitOf(member, p.get("unit_id").getAsString());
        if (unit != null) out.add("unit", unit.deepCopy());
        JsonObject supplier = new JsonObject();
        supplier.addProperty("name", p.get("supplier").getAsString());
        out.add("supplier", supplier);
        return out;
    }

    // ---- answers ----

    private JsonObject json(JsonObject c, String member, boolean withComments) {
        JsonObject category = categories.get(c.get("category_id").getAsString());
        JsonObject unit = unitOf(member, c.get("unit_id").getAsString());
        JsonObject user = backend.store.user(member);
        JsonObject out = new JsonObject();
        out.addProperty("_id", c.get("_id").getAsString());
        out.addProperty("type", "complaint");
        out.addProperty("title", category.get("title").getAsString());
        out.addProperty("category", category.get("title").getAsString());
        out.addProperty("category_ar", category.get("title_ar").getAsString());
        out.addProperty("category_id", category.get("_id").getAsString());
        out.addProperty("description", c.get("description").getAsString());
        out.addProperty("status", c.get("status").getAsString());
        out.addProperty("rate", c.get("rate").getAsInt());
        out.addProperty("request_time", c.get("request_time").getAsString());
        if (c.has("latitude")) {
            out.addProperty("latitude", c.get("latitude").getAsString());
            out.addProperty("longitude", c.get("longitude").getAsString());
        }
        JsonObject author = new JsonObject();
        author.addProperty("user_id", member);
        author.addProperty("name", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
        author.addProperty("email", user.get("email").getAsString());
        out.add("author", author);
        if (unit != null) out.add("unit", unit.deepCopy());
        JsonArray pictures = new JsonArray();
        for (JsonElement image : array(c, "images")) pictures.add(picture(image.getAsString()));
        out.add("images", pictures);
        JsonArray comments = array(c, "comments");
        out.addProperty("comments_count", comments.size());
        if (withComments) {
            JsonArray list = new JsonArray();
            int index = 0;
            for (JsonElement e : comments) {
                JsonObject comment = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("_id", c.get("_id").getAsString() + "-c" + index);
                o.addProperty("name", comment.get("name").getAsString());
                o.addProperty("member_type", comment.get("member_type").getAsString());
                if (comment.has("comment")) o.addProperty("comment", comment.get("comment").getAsString());
                if (comment.has("image")) o.add("images", picture(comment.get("image").getAsString()));
                o.addProperty("index", index++);
                list.add(o);
            }
            out.add("comments", list);
        }
        return out;
    }

    private JsonObject picture(String name) {
        return StandInBackend.images(backend.hostAndPort() + "/complaint-images/" + name);
    }

    // ---- helpers ----

    /** The member's unit whose unit_id is [unitId], or null. */
    private JsonObject unitOf(String member, String unitId) {
        if (unitId == null) return null;
        for (JsonElement e : array(backend.store.user(member), "units")) {
            if (unitId.equals(StandInBackend.string(e.getAsJsonObject(), "unit_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonArray a = o.getAsJsonArray(key);
        return a == null ? new JsonArray() : a;
    }

    private static JsonObject success() {
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        return out;
    }

}
