/*
 * Stand-in backend, reservations area: the community's facility categories (courts, pool, ...)
 * with their courts, each court's free time slots on a day, booking slots, the member's upcoming
 * reservations and history, one reservation's details and cancelling it. Categories, courts and
 * the seeded bookings come from the "reservation_categories" and "reservations" keys of
 * stubs/seed.json (a seeded booking's day is "day_offset" days from the day the backend started);
 * new bookings and cancellations live in memory.
 *
 * A court's slots run from its "opens" to its "closes" time, "slot_minutes" each; a slot is free
 * on a day unless a reservation that isn't cancelled holds it. Today's and later reservations that
 * aren't cancelled are upcoming; the others are history.
 *
 * A refusal is a 403 with its reason in "message", the one error status whose message the app shows.
 *
 * Endpoints (all but the terms PDF need "Authorization: Bearer <access token>", else 401):
 *   GET  reservations/categories                 the categories of the member's community
 *   GET  reservations/categories/{id}/courts     the courts of a category; 404 if unknown
 *   GET  reservations/courts/{id}/slots?date=yyyy-MM-dd
 *                                                the court's slots that day, "available" false
 *                                                for a booked one; 404 for an unknown court
 *   POST reservations                            {court_id, unit_id, unit_name, day, slots (the
 *                                                JSON text of the chosen slots), name, phone,
 *                                                extra_details}: books the slots; 400 without
 *                                                slots or with more than the category's
 *                                                max_time_slots, 403 "slot already reserved" if
 *                                                one is taken, 403 "max_reservationDay" if the
 *                                                unit already has a reservation in that category
 *                                                that day
 *   GET  reservations/scheduled                  the member's upcoming reservations, soonest first
 *   GET  reservations/history                    the member's past and cancelled ones
 *   GET  reservations/{id}?details_id=           one of the member's reservations; 404 otherwise
 *   POST reservations/{id}/cancel                cancels an upcoming one of the member's (its
 *                                                slots are free again); 404 if not the member's,
 *                                                403 if not upcoming
 *   GET  reservations/terms/{categoryId}.pdf     the category's terms: a one-page PDF made here
 */
package com.garnolio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInReservations implements StandInBackend.StandInArea {

    private static final Pattern COURTS = Pattern.compile("/reservations/categories/([^/]+)/courts");
    private static final Pattern SLOTS = Pattern.compile("/reservations/courts/([^/]+)/slots");
    private static final Pattern TERMS = Pattern.compile("/reservations/terms/([^/]+)\\.pdf");
    private static final Pattern CANCEL = Pattern.compile("/reservations/([^/]+)/cancel");
    private static final Pattern ONE = Pattern.compile("/reservations/([^/]+)");

    private final StandInBackend backend;
    /** categories by id, each with its "courts" */
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    /** reservations by id: member_id, unit_id, unit_name, court_id, day, slots (start times), ... */
    private final Map<String, JsonObject> reservations = new LinkedHashMap<>();
    private int counter;

    StandInReservations(StandInBackend backend) {
        this.backend = backend;
        JsonObject seed = backend.store.seed;
        JsonArray seededCategories = seed.getAsJsonArray("reservation_categories");
        if (seededCategories != null) {
            for (JsonElement e : seededCategories) categories.put(e.getAsJsonObject().get("_id").getAsString(), e.getAsJsonObject());
        }
        JsonArray seededReservations = seed.getAsJsonArray("reservations");
        if (seededReservations == null) return;
        for (JsonElement e : seededReservations) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("day", LocalDate.now().plusDays(r.remove("day_offset").getAsLong()).toString());
            if (!r.has("status")) r.addProperty("status", "Confirmed");
            reservations.put(r.get("_id").getAsString(), r);
        }
    }

    @Override
    public boolean handle(String method, String path, HttpExchange exchange) throws IOException {
        if (!path.startsWith("/reservations")) return false;
        Matcher m;
        if (method.equals("GET") && (m = TERMS.matcher(path)).matches()) {
            JsonObject category;
            synchronized (this) { category = categories.get(m.group(1)); }
            if (category == null) StandInBackend.sendMessage(exchange, 404, "not found");
            else StandInBackend.sendBytes(exchange, 200, "application/pdf", pdf(category.get("title").getAsString() + " - terms and conditions"));
            return true;
        }
        String member = backend.memberOf(exchange);
        if (member == null) {
            StandInBackend.sendMessage(exchange, 401, "unauthorized");
            return true;
        }
        synchronized (this) {
            if (method.equals("GET") && path.equals("/reservations/categories")) {
                listCategories(exchange);
            } else if (method.equals("GET") && (m = COURTS.matcher(path)).matches()) {
                listCourts(exchange, m.group(1));
            } else if (method.equals("GET") && (m = SLOTS.matcher(path)).matches()) {
                listSlots(exchange, m.group(1), date(exchange));
            } else if (method.equals("POST") && path.equals("/reservations")) {
                reserve(exchange, member, StandInBackend.readJson(exchange));
            } else if (method.equals("GET") && (path.equals("/reservations/scheduled") || path.equals("/reservations/history"))) {
                listReservations(exchange, member, path.endsWith("scheduled"));
            } else if (method.equals("POST") && (m = CANCEL.matcher(path)).matches()) {
                cancel(exchange, member, m.group(1));
            } else if (method.equals("GET") && (m = ONE.matcher(path)).matches()) {
                JsonObject r = reservations.get(m.group(1));
                if (r == null || !r.get("member_id").getAsString().equals(member)) {
                    StandInBackend.sendMessage(exchange, 404, "reservation not found");
                } else {
                    JsonObject out = success();
                    out.add("data", toApp(r));
                    StandInBackend.sendJson(exchange, 200, out);
                }
            } else {
                return false;
            }
        }
        return true;
    }

    // ---- facilities and slots ----

    private void listCategories(HttpExchange exchange) throws IOException {
        String community = backend.communityOf(exchange);
        JsonArray data = new JsonArray();
        for (JsonObject c : categories.values()) {
            if (!c.get("community_id").getAsString().equals(community)) continue;
            JsonObject out = c.deepCopy();
            out.remove("courts");
            out.remove("community_id");
            String id = c.get("_id").getAsString();
            out.add("images", StandInBackend.images(backend.hostAndPort() + "/images/" + id + ".png"));
            // the "view details" link: the terms PDF, or the facility's picture
            String details = StandInBackend.string(c, "details");
            out.remove("details");
            out.addProperty("pdf_link", "image".equals(details) ? "https://" + backend.hostAndPort() + "/images/" + id + "-photo.png"
                    : backend.baseUrl() + "reservations/terms/" + id + ".pdf");
            out.addProperty("reservation_tc_link", backend.baseUrl() + "reservations/terms/" + id + ".pdf");
            data.add(out);
        }
        JsonObject out = success();
        out.add("data", data);
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void listCourts(HttpExchange exchange, String categoryId) throws IOException {
        JsonObject category = categories.get(categoryId);
        if (category == null) {
            StandInBackend.sendMessage(exchange, 404, "category not found");
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : category.getAsJsonArray("courts")) {
            JsonObject court = new JsonObject();
            for (String key : new String[]{"_id", "title", "title_ar"}) court.add(key, e.getAsJsonObject().get(key));
            data.add(court);
        }
        JsonObject out = success();
        out.add("data", data);
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void listSlots(HttpExchange exchange, String courtId, String date) throws IOException {
        JsonObject court = court(courtId);
        if (court == null) {
            StandInBackend.sendMessage(exchange, 404, "court not found");
            return;
        }
        String day = LocalDate.parse(date).toString();
        JsonArray data = new JsonArray();
        for (JsonObject slot : slots(court, day)) data.add(slot);
        JsonObject out = success();
        out.add("data", data);
        StandInBackend.sendJson(exchange, 200, out);
    }

    /** The court's slots on [day], each free unless a reservation that isn't cancelled holds it. */
    private List<JsonObject> slots(JsonObject court, String day) {
        List<JsonObject> out = new ArrayList<>();
        int minutes = court.get("slot_minutes").getAsInt();
        LocalTime closes = LocalTime.parse(court.get("closes").getAsString());
        for (LocalTime t = LocalTime.parse(court.get("opens").getAsString()); !t.plusMinutes(minutes).isAfter(closes); t = t.plusMinutes(minutes)) {
            JsonObject slot = new JsonObject();
            slot.addProperty("_id", court.get("_id").getAsString() + "_" + day + "_" + t);
            slot.addProperty("start_time", t.toString());
            slot.addProperty("duration", String.valueOf(minutes));
            slot.addProperty("cost", court.get("cost").getAsString());
            slot.addProperty("available", holder(court.get("_id").getAsString(), day, t.toString()) == null);
            out.add(slot);
            if (t.plusMinutes(minutes).isBefore(t)) break;
        }
        return out;
    }

    /** The reservation that holds the court's slot starting at [start] on [day], or null. */
    private JsonObject holder(String courtId, String day, String start) {
        for (JsonObject r : reservations.values()) {
            if (r.get("court_id").getAsString().equals(courtId) && r.get("day").getAsString().equals(day)
                    && !cancelled(r) && contains(r.getAsJsonArray("slots"), start)) return r;
        }
        return null;
    }

    // ---- booking ----

    private void reserve(HttpExchange exchange, String member, JsonObject body) throws IOException {
        String courtId = StandInBackend.string(body, "court_id");
        JsonObject court = courtId == null ? null : court(courtId);
        String slotsText = StandInBackend.string(body, "slots");
        JsonElement chosen = slotsText == null ? null : JsonParser.parseString(slotsText);
        if (court == null || StandInBackend.string(body, "day") == null || chosen == null || !chosen.isJsonArray() || chosen.getAsJsonArray().isEmpty()) {
            StandInBackend.sendMessage(exchange, 400, "Choose a court, a day and at least one time slot.");
            return;
        }
        String day = LocalDate.parse(StandInBackend.string(body, "day")).toString();
        JsonObject category = categoryOf(courtId);
        if (chosen.getAsJsonArray().size() > category.get("max_time_slots").getAsInt()) {
            StandInBackend.sendMessage(exchange, 400, "Too many time slots.");
            return;
        }
        List<String> offered = new ArrayList<>();
        for (JsonObject slot : slots(court, day)) offered.add(slot.get("start_time").getAsString());
        JsonArray starts = new JsonArray();
        for (JsonElement e : chosen.getAsJsonArray()) {
            String start = e.getAsJsonObject().get("start_time").getAsString();
            if (!offered.contains(start)) {
                StandInBackend.sendMessage(exchange, 400, "No such time slot.");
                return;
            }
            if (holder(courtId, day, start) != null) {
                StandInBackend.sendMessage(exchange, 403, "slot already reserved");
                return;
            }
            starts.add(start);
        }
        String unitId = StandInBackend.string(body, "unit_id");
        for (JsonObject r : reservations.values()) {
            if (!cancelled(r) && r.get("day").getAsString().equals(day) && String.valueOf(unitId).equals(StandInBackend.string(r, "unit_id"))
                    && categoryOf(r.get("court_id").getAsString()) == category) {
                StandInBackend.sendMessage(exchange, 403, "max_reservationDay");
                return;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("_id", "rv-" + (2000 + ++counter));
        r.addProperty("member_id", member);
        r.addProperty("unit_id", unitId);
        r.addProperty("unit_name", StandInBackend.string(body, "unit_name"));
        r.addProperty("court_id", courtId);
        r.addProperty("day", day);
        r.add("slots", starts);
        for (String key : new String[]{"name", "phone", "extra_details"}) r.addProperty(key, StandInBackend.string(body, key));
        r.addProperty("status", "Confirmed");
        reservations.put(r.get("_id").getAsString(), r);
        JsonObject out = success();
        out.addProperty("unit_id", unitId);
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void listReservations(HttpExchange exchange, String member, boolean upcoming) throws IOException {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : reservations.values()) {
            if (r.get("member_id").getAsString().equals(member) && upcoming(r) == upcoming) mine.add(r);
        }
        // upcoming soonest first, history latest first
        mine.sort((a, b) -> (upcoming ? 1 : -1) * (a.get("day").getAsString() + first(a)).compareTo(b.get("day").getAsString() + first(b)));
        JsonArray data = new JsonArray();
        for (JsonObject r : mine) data.add(toApp(r));
        JsonObject out = success();
        out.add("data", data);
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void cancel(HttpExchange exchange, String member, String id) throws IOException {
        JsonObject r = reservations.get(id);
        if (r == null || !r.get("member_id").getAsString().equals(member)) {
            StandInBackend.sendMessage(exchange, 404, "reservation not found");
        } else if (!upcoming(r)) {
            StandInBackend.sendMessage(exchange, 403, "Only an upcoming reservation can be cancelled.");
        } else {
            r.addProperty("status", "Cancelled");
            StandInBackend.sendMessage(exchange, 200, "success");
        }
    }

    // ---- helpers ----

    /** A reservation as the app reads it: its facility, court, day, slots, author and note. */
    private JsonObject toApp(JsonObject r) {
        String courtId = r.get("court_id").getAsString();
        JsonObject court = court(courtId);
        JsonObject category = categoryOf(courtId);
        JsonObject out = new JsonObject();
        out.add("_id", r.get("_id"));
        out.add("category_title", category.get("title"));
        out.add("category_title_ar", category.get("title_ar"));
        out.add("asset_title", court.get("title"));
        out.add("asset_title_ar", court.get("title_ar"));
        out.add("status", r.get("status"));
        out.add("reservation_date", r.get("day"));
        JsonArray slots = new JsonArray();
        for (JsonObject slot : slots(court, r.get("day").getAsString())) {
            if (contains(r.getAsJsonArray("slots"), slot.get("start_time").getAsString())) {
                slot.addProperty("available", false);
                slots.add(slot);
            }
        }
        out.add("slots", slots);
        JsonObject user = backend.store.user(r.get("member_id").getAsString());
        String name = StandInBackend.string(r, "name");
        JsonObject author = new JsonObject();
        author.addProperty("user_name", name == null || name.isBlank()
                ? user.get("firstname").getAsString() + " " + user.get("lastname").getAsString() : name);
        out.add("author", author);
        out.addProperty("user_note", StandInBackend.string(r, "extra_details"));
        out.addProperty("contact_number", category.get("contact_number").getAsString());
        return out;
    }

    private boolean upcoming(JsonObject r) {
        return !cancelled(r) && !LocalDate.parse(r.get("day").getAsString()).isBefore(LocalDate.now());
    }

    private static boolean cancelled(JsonObject r) {
        return "Cancelled".equals(r.get("status").getAsString());
    }

    private static String first(JsonObject r) {
        JsonArray slots = r.getAsJsonArray("slots");
        return slots.isEmpty() ? "" : slots.get(0).getAsString();
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private JsonObject court(String courtId) {
        JsonObject category = categoryOf(courtId);
        if (category == null) return null;
        for (JsonElement e : category.getAsJsonArray("courts")) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(courtId)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject categoryOf(String courtId) {
        for (JsonObject c : categories.values()) {
            for (JsonElement e : c.getAsJsonArray("courts")) {
                if (e.getAsJsonObject().get("_id").getAsString().equals(courtId)) return c;
            }
        }
        return null;
    }

    /** The "date" parameter of the request's query (yyyy-MM-dd), or null. */
    private static String date(HttpExchange exchange) {
        Matcher m = Pattern.compile("(?:^|&)date=([0-9-]+)").matcher(String.valueOf(exchange.getRequestURI().getRawQuery()));
        return m.find() ? m.group(1) : null;
    }

    private static JsonObject success() {
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        return out;
    }

    /** A one-page A4 PDF showing [text], with its cross-reference table computed here. */
    static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 72 770 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
