/*
 * Stand-in backend, passes area: the member's gate passes, beach passes and gate notifications
 * (expected providers and deliveries), the pass types, and the identity badges with their QR
 * content. Passes are kept in memory, seeded from the "gate_passes", "beach_passes" and
 * "gate_notifications" keys of stubs/seed.json (their dates given in days from today); pass types
 * come from "pass_types", and the badges the community issued from "identity_badges". A pass
 * belongs to the member who made it and to that member's current community; its code, which the
 * app draws as the QR, is issued here.
 *
 * Endpoints (all need "Authorization: Bearer <access token>", else 401):
 *   GET  passes/types                 the pass types (duration in days, allowed entries)
 *   GET  gate-passes                  the member's gate passes that haven't ended, soonest first
 *   POST gate-passes                  {name, pass_type, start_date yyyy-MM-dd, unit_id, unit_name}
 *                                     creates a pass: 400 without a name or with an unknown type,
 *                                     a start date before today or past the community's gp_maxDays,
 *                                     or on a day the gate schedule closes ("-1"; days 1 Sunday to
 *                                     7 Saturday); 403 for a unit
 *                                     that isn't the member's
 *   POST gate-passes/{id}/remove      removes the member's gate pass or gate notification; 404
 *   GET  gate-notifications           the member's gate notifications that haven't passed
 *   POST gate-notifications           {name, start_date, unit_id, unit_name, remarks}; 400 without
 *                                     a provider or with a past date, 403 for another's unit
 *   GET  beach-passes                 the member's beach invites, grouped by unit
 *   POST beach-passes                 {name, start_date (or day), unit_id, unit_name}: 400 as for a
 *                                     gate pass (bp_maxDays, the beach schedule), and once the
 *                                     unit has bp_maxInvites guests that day
 *   POST beach-passes/remove          {id} removes the member's beach invite; 404
 *   GET  badges                       the member's identity badges in the current community, each
 *                                     with fresh QR content; status_code -1 when there is none
 *   POST badges/{unitId}/refresh      new QR content for the member's badge of that unit (each
 *                                     content is valid BADGE_SECONDS); 404 without such a badge
 */
package com.garnolio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInPasses implements StandInBackend.StandInArea {

    static final int BADGE_SECONDS = 30;

    private static final Pattern REMOVE_GATE_PASS = Pattern.compile("/gate-passes/([^/]+)/remove");
    private static final Pattern REFRESH_BADGE = Pattern.compile("/badges/([^/]+)/refresh");

    private final StandInBackend backend;
    private final JsonArray passTypes;
    private final JsonArray badges;
    /** gate passes, gate notifications and beach invites, each with its member_id, comm_id and "kind" */
    private final List<JsonObject> passes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long lastSeconds;
    private int counter;

    StandInPasses(StandInBackend backend) {
        this.backend = backend;
        JsonObject seed = backend.store.seed;
        passTypes = seed.has("pass_types") ? seed.getAsJsonArray("pass_types") : new JsonArray();
        badges = seed.has("identity_badges") ? seed.getAsJsonArray("identity_badges") : new JsonArray();
        for (String kind : new String[]{"gate_passes", "gate_notifications", "beach_passes"}) {
            if (!seed.has(kind)) continue;
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                JsonObject p = e.getAsJsonObject();
                JsonObject user = backend.store.user(p.get("member_id").getAsString());
                JsonObject body = p.deepCopy();
                body.addProperty("start_date", LocalDate.now().plusDays(p.get("in_days").getAsInt()).toString());
                JsonObject unit = unitOf(user, StandInBackend.string(p, "unit_id"));
                if (kind.equals("gate_passes")) {
                    passes.add(gatePass(user, unit, body, passType(StandInBackend.string(p, "pass_type")), LocalDate.parse(body.get("start_date").getAsString())));
                } else if (kind.equals("gate_notifications")) {
                    passes.add(gateNotification(user, unit, body));
                } else {
                    passes.add(beachInvite(user, unit, body, LocalDate.parse(body.get("start_date").getAsString())));
                }
            }
        }
    }

    @Override
    public boolean handle(String method, String path, HttpExchange exchange) throws IOException {
        Matcher remove = REMOVE_GATE_PASS.matcher(path);
        Matcher refresh = REFRESH_BADGE.matcher(path);
        boolean get = method.equals("GET");
        boolean post = method.equals("POST");
        boolean ours = (get && (path.equals("/passes/types") || path.equals("/badges")))
                || ((get || post) && (path.equals("/gate-passes") || path.equals("/gate-notifications") || path.equals("/beach-passes")))
                || (post && (path.equals("/beach-passes/remove") || remove.matches() || refresh.matches()));
        if (!ours) return false;
        String memberId = backend.memberOf(exchange);
        if (memberId == null) {
            StandInBackend.sendMessage(exchange, 401, "unauthorized");
            return true;
        }
        JsonObject user = backend.store.user(memberId);
        if (path.equals("/passes/types")) {
            JsonObject out = success();
            out.add("pass_types", passTypes.deepCopy());
            StandInBackend.sendJson(exchange, 200, out);
        } else if (path.equals("/badges")) {
            listBadges(exchange, user);
        } else if (refresh.matches()) {
            refreshBadge(exchange, user, refresh.group(1));
        } else if (remove.matches()) {
            removePass(exchange, memberId, remove.group(1), "gate_pass", "gate_notification");
        } else if (path.equals("/beach-passes/remove")) {
            removePass(exchange, memberId, StandInBackend.string(StandInBackend.readJson(exchange), "id"), "beach_invite");
        } else if (path.equals("/gate-passes")) {
            if (get) listGatePasses(exchange, user); else createGatePass(exchange, user);
        } else if (path.equals("/gate-notifications")) {
            if (get) listGateNotifications(exchange, user); else createGateNotification(exchange, user);
        } else {
            if (get) listBeachPasses(exchange, user); else createBeachPass(exchange, user);
        }
        return true;
    }

    // ---- gate passes ----

    private synchronized void listGatePasses(HttpExchange exchange, JsonObject user) throws IOException {
        JsonObject out = success();
        out.add("invites", mine(user, "gate_pass", "end_date"));
        StandInBackend.sendJson(exchange, 200, out);
    }

    private synchronized void createGatePass(HttpExchange exchange, JsonObject user) throws IOException {
        JsonObject body = StandInBackend.readJson(exchange);
        JsonObject community = community(user);
        JsonObject type = passType(StandInBackend.string(body, "pass_type"));
        String error = isBlank(StandInBackend.string(body, "name")) ? "The visitor's name is required."
                : type == null ? "Choose the pass duration." : null;
        LocalDate start = parse(StandInBackend.string(body, "start_date"));
        if (error == null) error = dateError(start, community.get("gp_maxDays").getAsInt(), community.getAsJsonArray("gate_passSchedule"));
        JsonObject unit = unitOf(user, StandInBackend.string(body, "unit_id"));
        if (error == null && unit == null) {
            StandInBackend.sendMessage(exchange, 403, "You can only invite guests to your own unit.");
            return;
        }
        if (error != null) {
            StandInBackend.sendMessage(exchange, 400, error);
            return;
        }
        JsonObject pass = gatePass(user, unit, body, type, start);
        passes.add(pass);
        JsonObject out = success();
        out.add("data", view(pass));
        StandInBackend.sendJson(exchange, 200, out);
    }

    private JsonObject gatePass(JsonObject user, JsonObject unit, JsonObject body, JsonObject type, LocalDate start) {
        int days = type.get("days").getAsInt();
        JsonObject pass = newPass(user, unit, "gate_pass");
        pass.addProperty("end_date", start.plusDays(days - 1).toString());
        pass.addProperty("maximum_use", String.valueOf(type.get("allowance").getAsInt()));
        pass.addProperty("invitation_used", 0);
        pass.addProperty("user_type", "guest");
        JsonObject invitee = invitee(body, start);
        invitee.addProperty("pass_type", type.get("name").getAsString());
        invitee.addProperty("pass_type_ar", type.get("name_ar").getAsString());
        invitee.addProperty("pass_days", String.valueOf(days));
        pass.add("invitee", invitee);
        return pass;
    }

    // ---- gate notifications ----

    private synchronized void listGateNotifications(HttpExchange exchange, JsonObject user) throws IOException {
        JsonObject out = success();
        out.add("invites", mine(user, "gate_notification", "date"));
        StandInBackend.sendJson(exchange, 200, out);
    }

    private synchronized void createGateNotification(HttpExchange exchange, JsonObject user) throws IOException {
        JsonObject body = StandInBackend.readJson(exchange);
        LocalDate date = parse(StandInBackend.string(body, "start_date"));
        String error = isBlank(StandInBackend.string(body, "name")) ? "The provider is required."
                : date == null || date.isBefore(LocalDate.now()) ? "Choose a date from today on." : null;
        JsonObject unit = unitOf(user, StandInBackend.string(body, "unit_id"));
        if (error == null && unit == null) {
            StandInBackend.sendMessage(exchange, 403, "You can only notify the gate for your own unit.");
            return;
        }
        if (error != null) {
            StandInBackend.sendMessage(exchange, 400, error);
            return;
        }
        passes.add(gateNotification(user, unit, body));
        StandInBackend.sendJson(exchange, 200, success());
    }

    private JsonObject gateNotification(JsonObject user, JsonObject unit, JsonObject body) {
        JsonObject notification = newPass(user, unit, "gate_notification");
        notification.addProperty("date", body.get("start_date").getAsString());
        notification.addProperty("status", "pending");
        notification.addProperty("used", 0);
        notification.add("invitee", invitee(body, LocalDate.parse(body.get("start_date").getAsString())));
        return notification;
    }

    // ---- beach passes ----

    /** The member's beach invites that haven't passed, one pass object per unit holding them. */
    private synchronized void listBeachPasses(HttpExchange exchange, JsonObject user) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonElement e : mine(user, "beach_invite", "date")) {
            JsonObject invite = e.getAsJsonObject();
            JsonObject pass = null;
            for (JsonElement p : out) {
                if (p.getAsJsonObject().getAsJsonObject("unit").get("unit_id").equals(invite.getAsJsonObject("unit").get("unit_id"))) pass = p.getAsJsonObject();
            }
            if (pass == null) {
                pass = beachPass(user, invite.getAsJsonObject("unit"), new JsonArray());
                out.add(pass);
            }
            pass.getAsJsonArray("invites").add(invite);
        }
        JsonObject body = success();
        body.add("invites", out);
        StandInBackend.sendJson(exchange, 200, body);
    }

    private synchronized void createBeachPass(HttpExchange exchange, JsonObject user) throws IOException {
        JsonObject body = StandInBackend.readJson(exchange);
        JsonObject community = community(user);
        String date = StandInBackend.string(body, "start_date");
        LocalDate day = parse(date != null ? date : StandInBackend.string(body, "day"));
        String error = isBlank(StandInBackend.string(body, "name")) ? "The visitor's name is required."
                : dateError(day, community.get("bp_maxDays").getAsInt(), community.getAsJsonArray("beach_passSchedule"));
        JsonObject unit = unitOf(user, StandInBackend.string(body, "unit_id"));
        if (error == null && unit == null) {
            StandInBackend.sendMessage(exchange, 403, "You can only invite guests to your own unit.");
            return;
        }
        int max = community.get("bp_maxInvites").getAsInt();
        if (error == null && guestsOn(unit, day) >= max) error = "The unit already has " + max + " beach guests on that day.";
        if (error != null) {
            StandInBackend.sendMessage(exchange, 400, error);
            return;
        }
        body.addProperty("start_date", day.toString());
        JsonObject invite = beachInvite(user, unit, body, day);
        passes.add(invite);
        JsonArray invites = new JsonArray();
        invites.add(view(invite));
        JsonObject out = success();
        out.add("data", beachPass(user, view(invite).getAsJsonObject("unit"), invites));
        StandInBackend.sendJson(exchange, 200, out);
    }

    private JsonObject beachInvite(JsonObject user, JsonObject unit, JsonObject body, LocalDate day) {
        JsonObject invite = newPass(user, unit, "beach_invite");
        invite.addProperty("type", "guest");
        invite.addProperty("date", day.toString());
        invite.addProperty("used", false);
        invite.addProperty("number_of_uses", 0);
        invite.addProperty("max_invites", community(user).get("bp_maxInvites").getAsInt());
        invite.add("unit", unitItem(unit));
        invite.add("invitee", invitee(body, day));
        return invite;
    }

    private JsonObject beachPass(JsonObject user, JsonObject unit, JsonArray invites) {
        JsonObject pass = new JsonObject();
        pass.addProperty("comm_id", user.get("community_id").getAsString());
        pass.add("unit", unit.deepCopy());
        JsonObject owner = new JsonObject();
        owner.addProperty("member_id", user.get("member_id").getAsString());
        owner.addProperty("name", name(user));
        owner.addProperty("email", user.get("email").getAsString());
        pass.add("owner", owner);
        pass.add("invites", invites);
        return pass;
    }

    private int guestsOn(JsonObject unit, LocalDate day) {
        int n = 0;
        for (JsonObject p : passes) {
            if (p.get("kind").getAsString().equals("beach_invite") && p.get("unit_id").equals(unit.get("unit_id"))
                    && p.get("date").getAsString().equals(day.toString())) n++;
        }
        return n;
    }

    // ---- identity badges ----

    private synchronized void listBadges(HttpExchange exchange, JsonObject user) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonObject badge : badgesOf(user)) out.add(badge(user, badge));
        JsonObject body = success();
        body.addProperty("status_code", out.size() == 0 ? -1 : 1);
        body.add("identity", out);
        StandInBackend.sendJson(exchange, 200, body);
    }

    private synchronized void refreshBadge(HttpExchange exchange, JsonObject user, String unitId) throws IOException {
        for (JsonObject badge : badgesOf(user)) {
            if (!badge.get("unit_id").getAsString().equals(unitId)) continue;
            JsonObject body = success();
            body.addProperty("status_code", 1);
            body.add("identity", badge(user, badge));
            StandInBackend.sendJson(exchange, 200, body);
            return;
        }
        StandInBackend.sendMessage(exchange, 404, "No identity badge for that unit.");
    }

    /** The badges issued to the member in the member's current community. */
    private List<JsonObject> badgesOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : badges) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("member_id").equals(user.get("member_id")) && b.get("comm_id").equals(user.get("community_id"))) out.add(b);
        }
        return out;
    }

    /** A badge with new QR content: the badge's number, the holder and the time it stops being valid. */
    private JsonObject badge(JsonObject user, JsonObject badge) {
        JsonObject out = new JsonObject();
        JsonObject unit = new JsonObject();
        for (String key : new String[]{"unit_id", "unit_name", "external_id"}) unit.add(key, badge.get(key).deepCopy());
        out.add("unit", unit);
        JsonObject holder = new JsonObject();
        holder.addProperty("member_id", user.get("member_id").getAsString());
        holder.addProperty("name", name(user));
        holder.addProperty("email", user.get("email").getAsString());
        holder.addProperty("community_id", user.get("community_id").getAsString());
        out.add("user", holder);
        long validUntil = System.currentTimeMillis() / 1000 + BADGE_SECONDS;
        out.addProperty("qr_content", "ID-" + badge.get("badge_no").getAsString() + "-" + user.get("member_id").getAsString()
                + "-" + validUntil + "-" + code(6));
        return out;
    }

    // ---- shared ----

    private synchronized void removePass(HttpExchange exchange, String memberId, String id, String... kinds) throws IOException {
        for (JsonObject p : passes) {
            if (!p.get("_id").getAsString().equals(id) || !p.get("member_id").getAsString().equals(memberId)) continue;
            if (!List.of(kinds).contains(p.get("kind").getAsString())) continue;
            passes.remove(p);
            StandInBackend.sendJson(exchange, 200, success());
            return;
        }
        StandInBackend.sendMessage(exchange, 404, "No such pass.");
    }

    /** The member's passes of [kind] in the member's community whose [lastDay] is today or later, soonest first. */
    private JsonArray mine(JsonObject user, String kind, String lastDay) {
        List<JsonObject> found = new ArrayList<>();
        String today = LocalDate.now().toString();
        for (JsonObject p : passes) {
            if (p.get("kind").getAsString().equals(kind) && p.get("member_id").equals(user.get("member_id"))
                    && p.get("comm_id").equals(user.get("community_id")) && p.get(lastDay).getAsString().compareTo(today) >= 0) found.add(p);
        }
        found.sort(Comparator.comparing((JsonObject p) -> p.getAsJsonObject("invitee").get("start_date").getAsString()));
        JsonArray out = new JsonArray();
        for (JsonObject p : found) out.add(view(p));
        return out;
    }

    /** A pass as the app reads it (without the stand-in's own keys). */
    private static JsonObject view(JsonObject pass) {
        JsonObject out = pass.deepCopy();
        out.remove("kind");
        out.remove("member_id");
        return out;
    }

    private JsonObject newPass(JsonObject user, JsonObject unit, String kind) {
        JsonObject pass = new JsonObject();
        pass.addProperty("_id", newId());
        pass.addProperty("kind", kind);
        pass.addProperty("member_id", user.get("member_id").getAsString());
        pass.addProperty("comm_id", user.get("community_id").getAsString());
        pass.addProperty("unit_id", unit.get("unit_id").getAsString());
        pass.addProperty("unit_name", unit.get("unit_name").getAsString());
        String code = code(8);
        pass.addProperty("code", code);
        pass.addProperty("qr_code", kind.toUpperCase(Locale.ROOT).charAt(0) + "P-" + code);
        JsonObject inviter = new JsonObject();
        inviter.addProperty("name", name(user));
        inviter.addProperty("email", user.get("email").getAsString());
        inviter.addProperty("unit_id", unit.get("unit_id").getAsString());
        inviter.addProperty("unit_name", unit.get("unit_name").getAsString());
        pass.add("inviter", inviter);
        return pass;
    }

    private static JsonObject invitee(JsonObject body, LocalDate start) {
        JsonObject invitee = new JsonObject();
        invitee.addProperty("name", body.get("name").getAsString().trim());
        invitee.addProperty("start_date", start.toString());
        String remarks = StandInBackend.string(body, "remarks");
        if (remarks != null) invitee.addProperty("remarks", remarks);
        return invitee;
    }

    /**
     * Why [date] can't be a pass's day: unreadable, before today, more than [maxDays] ahead, or on
     * a weekday that [schedule] closes ("-1"); null when it can.
     */
    private static String dateError(LocalDate date, int maxDays, JsonArray schedule) {
        LocalDate today = LocalDate.now();
        if (date == null || date.isBefore(today) || date.isAfter(today.plusDays(maxDays))) {
            return "Choose a date from today up to " + maxDays + " days ahead.";
        }
        // the schedule's days are numbered as the app numbers them: 1 Sunday ... 7 Saturday
        String day = String.valueOf(date.getDayOfWeek().getValue() % 7 + 1);
        for (JsonElement e : schedule) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("day").getAsString().equals(day) && entry.get("value").getAsString().equals("-1")) {
                return "No passes are taken on " + date.getDayOfWeek().name().toLowerCase(Locale.ROOT) + "s.";
            }
        }
        return null;
    }

    /** The member's unit with that unit id (or property id), or null. */
    private static JsonObject unitOf(JsonObject user, String unitId) {
        if (unitId == null) return null;
        for (JsonElement e : user.getAsJsonArray("units")) {
            JsonObject unit = e.getAsJsonObject();
            if (unitId.equals(unit.get("unit_id").getAsString()) || unitId.equals(unit.get("_id").getAsString())) return unit;
        }
        return null;
    }

    private static JsonObject unitItem(JsonObject unit) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"_id", "unit_id", "unit_name", "external_id", "member_type", "status"}) item.add(key, unit.get(key).deepCopy());
        return item;
    }

    private JsonObject passType(String id) {
        for (JsonElement e : passTypes) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject community(JsonObject user) {
        String id = user.get("community_id").getAsString();
        for (JsonElement e : backend.store.seed.getAsJsonArray("communities")) {
            if (e.getAsJsonObject().get("_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new IllegalStateException("unknown community " + id);
    }

    private static String name(JsonObject user) {
        return user.get("firstname").getAsString() + " " + user.get("lastname").getAsString();
    }

    private static LocalDate parse(String date) {
        try {
            return date == null ? null : LocalDate.parse(date.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.isBlank();
    }

    private static JsonObject success() {
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        return out;
    }

    private String code(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) code.append(random.nextInt(10));
        return code.toString();
    }

    /** A 24-hex-digit id whose first eight digits are the creation time in Unix seconds. */
    private String newId() {
        long seconds = Math.max(System.currentTimeMillis() / 1000, lastSeconds);
        lastSeconds = seconds;
        return String.format("%08x%016x", seconds, ++counter);
    }
}
