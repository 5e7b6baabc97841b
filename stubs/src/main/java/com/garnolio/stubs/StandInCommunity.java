/*
 * Stand-in backend, community area: the member's notifications (the home bell and the
 * notifications list), the community's announcements, switching to another of the member's
 * communities, and verifying a pending membership with its code. Its data is built here, in
 * memory; the memberships come from the users' "communities" in stubs/seed.json.
 *
 *   GET  notifications/home              the member's latest notifications in the current
 *                                        community with their seen flags (the bell)
 *   GET  notifications?page=N            a page of the member's notifications
 *   GET  announcements?id=&page=&search= the current community's announcements whose title or
 *                                        content holds the search text
 *   POST communities/{id}/switch         the signed-in answer for another active community of
 *                                        the member (new tokens), 403 if not a member or pending
 *   GET  communities/verify?code=&email=&app_id=
 *                                        verifies the member's pending community whose code
 *                                        matches ("account verified"; "account exists" when it
 *                                        already is), 404 for a wrong code
 * All but verify need the Bearer token (401 without it).
 */
package com.garnolio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class StandInCommunity implements StandInBackend.StandInArea {

    private static final int PAGE_SIZE = 20;

    private final StandInBackend backend;
    /** notifications, each with its member_id */
    private final List<JsonObject> notifications = new ArrayList<>();
    private final List<JsonObject> announcements = new ArrayList<>();

    StandInCommunity(StandInBackend backend) {
        this.backend = backend;
        notifications.add(notification("6650a1b2c3d4e5f601000001", "m-layla", "c-palm-grove", "Palm Grove", "discussion",
                "p-pool-hours", "Omar Nasser commented on your post", "m-omar", "Omar Nasser"));
        notifications.add(notification("6650a1b2c3d4e5f601000002", "m-layla", "c-sunset-bay", "Sunset Bay", "event",
                "p-beach-cleanup", "Beach clean-up this Friday in Sunset Bay", "m-admin-sb", "Sunset Bay admin"));
        announcements.add(announcement("6650a1b2c3d4e5f602000001", "c-palm-grove", "Water maintenance",
                "Water will be off on Sunday from 9 to 12 for tank cleaning."));
        announcements.add(announcement("6650a1b2c3d4e5f602000002", "c-palm-grove", "Gym reopening",
                "The clubhouse gym reopens on Monday with new equipment."));
        announcements.add(announcement("6650a1b2c3d4e5f602000003", "c-sunset-bay", "Beach season",
                "The beach opens for the season next weekend."));
    }

    @Override
    public boolean handle(String method, String path, HttpExchange exchange) throws IOException {
        if (method.equals("GET") && path.equals("/communities/verify")) {
            verify(exchange);
            return true;
        }
        boolean ours = path.equals("/notifications/home") || path.equals("/notifications") || path.equals("/announcements")
                || (method.equals("POST") && path.matches("/communities/[^/]+/switch"));
        if (!ours) return false;
        String memberId = backend.memberOf(exchange);
        if (memberId == null) {
            StandInBackend.sendMessage(exchange, 401, "unauthorized");
            return true;
        }
        String community = backend.communityOf(exchange);
        if (path.equals("/notifications/home")) {
            homeNotifications(exchange, memberId, community);
        } else if (path.equals("/notifications")) {
            listNotifications(exchange, memberId, query(exchange, "page"));
        } else if (path.equals("/announcements")) {
            listAnnouncements(exchange, community, query(exchange, "search"));
        } else {
            switchCommunity(exchange, memberId, path.split("/")[2]);
        }
        return true;
    }

    // ---- notifications and announcements ----

    private synchronized void homeNotifications(HttpExchange exchange, String memberId, String community) throws IOException {
        JsonArray out = new JsonArray();
        for (JsonObject n : notifications) {
            if (!n.get("member_id").getAsString().equals(memberId) || !n.get("comm_id").getAsString().equals(community)) continue;
            JsonObject item = n.deepCopy();
            item.remove("member_id");
            item.addProperty("item_id", n.get("post_id").getAsString());
            out.add(item);
        }
        JsonObject body = new JsonObject();
        body.addProperty("message", "success");
        body.add("notifications", out);
        StandInBackend.sendJson(exchange, 200, body);
    }

    /** Every community's notifications of the member (the app switches community on a tap). */
    private synchronized void listNotifications(HttpExchange exchange, String memberId, String page) throws IOException {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject n : notifications) {
            if (n.get("member_id").getAsString().equals(memberId)) mine.add(n);
        }
        int from = Math.min(mine.size(), parsePage(page) * PAGE_SIZE);
        JsonArray out = new JsonArray();
        for (JsonObject n : mine.subList(from, Math.min(mine.size(), from + PAGE_SIZE))) {
            JsonObject item = n.deepCopy();
            item.remove("member_id");
            JsonObject wrapper = new JsonObject();
            wrapper.add("notification", item);
            out.add(wrapper);
        }
        JsonObject body = new JsonObject();
        body.addProperty("message", "success");
        body.addProperty("max_capacity", String.valueOf(mine.size()));
        body.add("notifications", out);
        StandInBackend.sendJson(exchange, 200, body);
    }

    private synchronized void listAnnouncements(HttpExchange exchange, String community, String search) throws IOException {
        // "0" is what the app sends while not searching (its page counters start at "0")
        String needle = search == null || search.equals("0") ? "" : search.trim().toLowerCase(Locale.ROOT);
        JsonArray out = new JsonArray();
        for (JsonObject a : announcements) {
            if (!a.get("comm_id").getAsString().equals(community)) continue;
            String text = (a.get("title").getAsString() + " " + a.get("content").getAsString()).toLowerCase(Locale.ROOT);
            if (!needle.isEmpty() && !text.contains(needle)) continue;
            out.add(a.deepCopy());
        }
        JsonObject body = new JsonObject();
        body.addProperty("message", "success");
        body.addProperty("max_capacity", String.valueOf(out.size()));
        body.add("announcements", out);
        StandInBackend.sendJson(exchange, 200, body);
    }

    // ---- communities ----

    private void switchCommunity(HttpExchange exchange, String memberId, String communityId) throws IOException {
        JsonObject user = backend.store.user(memberId);
        JsonObject membership = membership(user, communityId);
        if (membership == null || !"1".equals(membership.get("status").getAsString())) {
            StandInBackend.sendMessage(exchange, 403, "You can't switch to this community.");
            return;
        }
        JsonObject asMember = user.deepCopy();
        asMember.addProperty("community_id", communityId);
        String[] tokens = backend.store.issueTokens(memberId);
        backend.switchedTo.put(tokens[0], communityId);
        StandInBackend.sendJson(exchange, 200, backend.store.signedIn(asMember, tokens, backend.hostAndPort()));
    }

    private void verify(HttpExchange exchange) throws IOException {
        String code = query(exchange, "code");
        String email = query(exchange, "email");
        JsonObject user = email == null ? null : backend.store.userByEmail(email);
        if (user != null && code != null) {
            synchronized (backend.store) {
                for (JsonElement e : memberships(user)) {
                    JsonObject m = e.getAsJsonObject();
                    if (!m.has("verification_code") || !m.get("verification_code").getAsString().equalsIgnoreCase(code.trim())) continue;
                    boolean already = "1".equals(m.get("status").getAsString());
                    m.addProperty("status", "1");
                    StandInBackend.sendMessage(exchange, 200, already ? "account exists" : "account verified");
                    return;
                }
            }
        }
        StandInBackend.sendMessage(exchange, 404, "code not found");
    }

    private static JsonArray memberships(JsonObject user) {
        return user.has("communities") ? user.getAsJsonArray("communities") : new JsonArray();
    }

    private static JsonObject membership(JsonObject user, String communityId) {
        for (JsonElement e : memberships(user)) {
            if (e.getAsJsonObject().get("community_id").getAsString().equals(communityId)) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- helpers ----

    private static JsonObject notification(String id, String memberId, String communityId, String communityName, String type,
                                           String postId, String text, String senderId, String senderName) {
        JsonObject n = new JsonObject();
        n.addProperty("_id", id);
        n.addProperty("member_id", memberId);
        n.addProperty("notification", text);
        n.addProperty("n_type", type);
        n.addProperty("action", "comment");
        n.addProperty("seen", false);
        n.addProperty("post_id", postId);
        n.addProperty("comm_id", communityId);
        n.addProperty("comm_name", communityName);
        n.addProperty("ts", "2026-12-12T10:00:00Z");
        JsonObject sender = new JsonObject();
        sender.addProperty("user_id", senderId);
        sender.addProperty("name", senderName);
        n.add("sender", sender);
        return n;
    }

    private static JsonObject announcement(String id, String communityId, String title, String content) {
        JsonObject a = new JsonObject();
        a.addProperty("_id", id);
        a.addProperty("comm_id", communityId);
        a.addProperty("title", title);
        a.addProperty("content", content);
        JsonObject author = new JsonObject();
        author.addProperty("admin_id", "a-" + communityId);
        author.addProperty("name", "Community admin");
        a.add("author", author);
        return a;
    }

    private static int parsePage(String page) {
        try {
            return page == null ? 0 : Math.max(0, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String query(HttpExchange exchange, String key) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (URLDecoder.decode(name, StandardCharsets.UTF_8).equals(key)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
