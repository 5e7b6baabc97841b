/*
 * Stand-in backend, discover area and the pages the app shows in web views: the business
 * categories (outside the community, and inside it), the businesses of a category, their deals,
 * each member's favourites (kept in memory), a business's details; the community information pages
 * (guidelines, map, phone directory, help center); the public area; and a one-page PDF document.
 * Seed keys of stubs/seed.json: "discover_categories" (an inside category names its community),
 * "discover_businesses" (each in one category; a deal with status "1" is on offer),
 * "discover_favorites" (member id -> business ids), "community_info" (community id -> type -> the
 * page's text), "public_area" (app id -> the page's text) and "emaar_public_area" (the Emaar home).
 *
 * Endpoints (the discover ones need "Authorization: Bearer <access token>", else 401):
 *   GET  discover/categories               the outside categories and the deals on offer in them;
 *                                          a category's deal_flag tells whether one of its
 *                                          businesses has a deal on offer
 *   GET  discover/categories/inside        the same for the member's community's own categories
 *   GET  discover/listings?category_id=&page=&limit=  the businesses of an outside category
 *                                          (limit "0" = all), each with the member's favourite flag
 *   GET  discover/listings/inside?listing_id=         the businesses of an inside category of the
 *                                          member's community; 404 for another community's
 *   GET  discover/favorites                the member's favourite businesses
 *   POST discover/favorites                {"id", "flag": "add"|"remove"} adds or removes one
 *                                          (no flag: toggles); 404 for an unknown business
 *   GET  discover/listings/{id}/posts/{type}?source=  {"data": the business}; 404 if unknown
 *   GET  communities/info?community_id=&type=         {"content": {"template_url"}} of that page
 *                                          (guidelines, map, contacts, support); 404 if the
 *                                          community has no such page
 *   GET  community-pages/{community}/{type}           the page itself (HTML)
 *   GET  public-area?app_id=               {"data": {"url", "flag"}}; 404 for an unknown app id
 *   GET  public-area/site/{appId}[/home]   the public area's page (HTML, calling the app's
 *                                          JavaScript interface "Interface")
 *   GET  emaar/public-area/home?app_id=    the Emaar public area's launches, projects, newsletters (a
 *                                          newsletter link without a host is one of documents/)
 *   GET  documents/{name}.pdf              a one-page PDF whose page shows the name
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class StandInDiscover implements StandInBackend.StandInArea {

    private static final Pattern DETAILS = Pattern.compile("/discover/listings/([^/]+)/posts/([^/]+)");
    private static final Pattern PAGE = Pattern.compile("/community-pages/([^/]+)/([^/]+)");
    private static final Pattern SITE = Pattern.compile("/public-area/site/([^/]+)(/home)?");
    private static final Pattern PDF = Pattern.compile("/documents/([A-Za-z0-9_-]+)\\.pdf");

    private final StandInBackend backend;
    private final JsonObject seed;
    /** categories and businesses by id, in seed order */
    private final Map<String, JsonObject> categories = new LinkedHashMap<>();
    private final Map<String, JsonObject> businesses = new LinkedHashMap<>();
    /** member id -> favourite business ids, in the order they were added */
    private final Map<String, Set<String>> favorites = new HashMap<>();

    StandInDiscover(StandInBackend backend) {
        this.backend = backend;
        this.seed = backend.store.seed;
        for (JsonObject c : list("discover_categories")) categories.put(c.get("_id").getAsString(), c);
        for (JsonObject b : list("discover_businesses")) businesses.put(b.get("_id").getAsString(), b);
        JsonObject seeded = seed.getAsJsonObject("discover_favorites");
        if (seeded != null) {
            for (Map.Entry<String, JsonElement> e : seeded.entrySet()) {
                Set<String> ids = new LinkedHashSet<>();
                for (JsonElement id : e.getValue().getAsJsonArray()) ids.add(id.getAsString());
                favorites.put(e.getKey(), ids);
            }
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray array = seed.getAsJsonArray(key);
        if (array != null) for (JsonElement e : array) out.add(e.getAsJsonObject());
        return out;
    }

    @Override
    public boolean handle(String method, String path, HttpExchange exchange) throws IOException {
        Map<String, String> query = StandInBackend.query(exchange);
        Matcher m;
        if (method.equals("GET") && path.equals("/communities/info")) {
            communityInfo(exchange, query.get("community_id"), query.get("type"));
        } else if (method.equals("GET") && (m = PAGE.matcher(path)).matches()) {
            String text = pageText(m.group(1), m.group(2));
            if (text == null) StandInBackend.sendMessage(exchange, 404, "not found");
            else sendHtml(exchange, "<html><body><p>" + text + "</p></body></html>");
        } else if (method.equals("GET") && path.equals("/public-area")) {
            publicArea(exchange, query.get("app_id"));
        } else if (method.equals("GET") && (m = SITE.matcher(path)).matches()) {
            publicSite(exchange, m.group(1), m.group(2) != null);
        } else if (method.equals("GET") && path.equals("/emaar/public-area/home")) {
            emaarHome(exchange);
        } else if (method.equals("GET") && (m = PDF.matcher(path)).matches()) {
            StandInBackend.sendBytes(exchange, 200, "application/pdf", onePagePdf(m.group(1)));
        } else if (path.startsWith("/discover/")) {
            String member = backend.memberOf(exchange);
            if (member == null) {
                StandInBackend.sendMessage(exchange, 401, "unauthorized");
            } else {
                synchronized (this) { discover(method, path, exchange, member, query); }
            }
        } else {
            return false;
        }
        return true;
    }

    // ---- discover ----

    private void discover(String method, String path, HttpExchange exchange, String member, Map<String, String> query) throws IOException {
        String community = backend.communityOf(exchange);
        Matcher m;
        if (method.equals("GET") && path.equals("/discover/categories")) {
            categories(exchange, member, null);
        } else if (method.equals("GET") && path.equals("/discover/categories/inside")) {
            categories(exchange, member, community);
        } else if (method.equals("GET") && path.equals("/discover/listings")) {
            JsonObject category = categories.get(String.valueOf(query.get("category_id")));
            if (category == null || inside(category)) {
                StandInBackend.sendMessage(exchange, 404, "unknown category");
                return;
            }
            List<JsonObject> found = businessesOf(category);
            int limit = number(query.get("limit")), page = number(query.get("page"));
            if (limit > 0) found = found.subList(Math.min(found.size(), page * limit), Math.min(found.size(), (page + 1) * limit));
            sendListings(exchange, member, found);
        } else if (method.equals("GET") && path.equals("/discover/listings/inside")) {
            JsonObject category = categories.get(String.valueOf(query.get("listing_id")));
            if (category == null || !community.equals(StandInBackend.string(category, "community_id"))) {
                StandInBackend.sendMessage(exchange, 404, "unknown category");
                return;
            }
            sendListings(exchange, member, businessesOf(category));
        } else if (method.equals("GET") && path.equals("/discover/favorites")) {
            List<JsonObject> found = new ArrayList<>();
            for (String id : favoritesOf(member)) found.add(businesses.get(id));
            sendListings(exchange, member, found);
        } else if (method.equals("POST") && path.equals("/discover/favorites")) {
            JsonObject body = StandInBackend.readJson(exchange);
            String id = StandInBackend.string(body, "id"), flag = StandInBackend.string(body, "flag");
            if (id == null || !businesses.containsKey(id)) {
                StandInBackend.sendMessage(exchange, 404, "unknown business");
                return;
            }
            Set<String> mine = favoritesOf(member);
            boolean add = flag == null ? !mine.contains(id) : flag.equals("add");
            if (flag != null && !add && !flag.equals("remove")) {
                StandInBackend.sendMessage(exchange, 400, "flag must be add or remove");
                return;
            }
            if (add) mine.add(id); else mine.remove(id);
            StandInBackend.sendMessage(exchange, 200, "success");
        } else if (method.equals("GET") && (m = DETAILS.matcher(path)).matches()) {
            JsonObject business = businesses.get(m.group(1));
            if (business == null) {
                StandInBackend.sendMessage(exchange, 404, "not found");
                return;
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", "success");
            out.add("data", listing(member, business));
            StandInBackend.sendJson(exchange, 200, out);
        } else {
            StandInBackend.sendMessage(exchange, 404, "not found");
        }
    }

    private static boolean inside(JsonObject category) {
        return category.has("community_id");
    }

    private Set<String> favoritesOf(String member) {
        return favorites.computeIfAbsent(member, k -> new LinkedHashSet<>());
    }

    private List<JsonObject> businessesOf(JsonObject category) {
        List<JsonObject> out = new ArrayList<>();
        String id = category.get("_id").getAsString();
        for (JsonObject b : businesses.values()) if (id.equals(StandInBackend.string(b, "category_id"))) out.add(b);
        return out;
    }

    private static boolean onOffer(JsonObject business) {
        JsonObject deal = business.getAsJsonObject("deal");
        return deal != null && "1".equals(StandInBackend.string(deal, "status"));
    }

    /** The outside categories (community null) or that community's own, with the deals on offer in them. */
    private void categories(HttpExchange exchange, String member, String community) throws IOException {
        JsonArray list = new JsonArray();
        JsonArray deals = new JsonArray();
        for (JsonObject c : categories.values()) {
            if (community == null ? inside(c) : !community.equals(StandInBackend.string(c, "community_id"))) continue;
            JsonObject category = c.deepCopy();
            category.remove("community_id");
            category.add("images", StandInBackend.images(image("category-" + c.get("_id").getAsString())));
            boolean offers = false;
            for (JsonObject b : businessesOf(c)) {
                if (!onOffer(b)) continue;
                offers = true;
                JsonObject deal = new JsonObject();
                deal.addProperty("_id", b.get("_id").getAsString());
                deal.addProperty("category", c.get("category").getAsString());
                deal.add("deal", deal(b));
                deals.add(deal);
            }
            category.addProperty("deal_flag", offers);
            list.add(category);
        }
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("categories", list);
        out.add("deals", deals);
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void sendListings(HttpExchange exchange, String member, List<JsonObject> found) throws IOException {
        JsonArray data = new JsonArray();
        for (JsonObject b : found) data.add(listing(member, b));
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("data", data);
        StandInBackend.sendJson(exchange, 200, out);
    }

    /** A business as the app reads it, with the member's favourite flag and its pictures. */
    private JsonObject listing(String member, JsonObject business) {
        JsonObject out = business.deepCopy();
        String id = business.get("_id").getAsString();
        JsonObject category = categories.get(StandInBackend.string(business, "category_id"));
        out.remove("deal");
        if (category != null) {
            out.addProperty("category", category.get("category").getAsString());
            if (inside(category)) out.addProperty("comm_id", category.get("community_id").getAsString());
            out.addProperty("inside", inside(category));
        }
        out.addProperty("favorite", favoritesOf(member).contains(id));
        out.addProperty("favorite_item_id", id);
        out.add("logo", StandInBackend.images(image("logo-" + id)));
        out.add("images", StandInBackend.images(image("gallery-" + id)));
        if (business.has("deal")) out.add("deal", deal(business));
        return out;
    }

    private JsonObject deal(JsonObject business) {
        JsonObject deal = business.getAsJsonObject("deal").deepCopy();
        String id = business.get("_id").getAsString();
        deal.add("front_image", StandInBackend.images(image("deal-front-" + id)));
        deal.add("details_image", StandInBackend.images(image("deal-details-" + id)));
        return deal;
    }

    private String image(String name) {
        return backend.hostAndPort() + "/images/discover/" + name + ".png";
    }

    // ---- community information and the public area ----

    private String pageText(String community, String type) {
        JsonObject pages = seed.getAsJsonObject("community_info");
        JsonObject of = pages == null || community == null ? null : pages.getAsJsonObject(community);
        return of == null || type == null ? null : StandInBackend.string(of, type);
    }

    private void communityInfo(HttpExchange exchange, String community, String type) throws IOException {
        if (pageText(community, type) == null) {
            StandInBackend.sendMessage(exchange, 404, "This community has no such page.");
            return;
        }
        JsonObject content = new JsonObject();
        content.addProperty("template_url", backend.baseUrl() + "community-pages/" + community + "/" + type);
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("content", content);
        StandInBackend.sendJson(exchange, 200, out);
    }

    private String siteText(String appId) {
        JsonObject sites = seed.getAsJsonObject("public_area");
        return sites == null || appId == null ? null : StandInBackend.string(sites, appId);
    }

    private void publicArea(HttpExchange exchange, String appId) throws IOException {
        if (siteText(appId) == null) {
            StandInBackend.sendMessage(exchange, 404, "This app has no public area.");
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", backend.baseUrl() + "public-area/site/" + appId);
        data.addProperty("flag", 0);
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("data", data);
        StandInBackend.sendJson(exchange, 200, out);
    }

    private void publicSite(HttpExchange exchange, String appId, boolean home) throws IOException {
        String text = siteText(appId);
        if (text == null) {
            StandInBackend.sendMessage(exchange, 404, "not found");
            return;
        }
        sendHtml(exchange, "<html><body><h1>" + text + "</h1>"
                + (home ? "<button onclick=\"Interface.logout()\">Log out</button>"
                        : "<button onclick=\"Interface.webLogin()\">Sign in as a guest</button>")
                + "</body></html>");
    }

    /** The Emaar home; a newsletter's link that names no host is a document of this server. */
    private void emaarHome(HttpExchange exchange) throws IOException {
        JsonObject data = seed.has("emaar_public_area") ? seed.getAsJsonObject("emaar_public_area").deepCopy() : new JsonObject();
        JsonArray newsletters = data.getAsJsonArray("newsletters");
        if (newsletters != null) {
            for (JsonElement e : newsletters) {
                String link = StandInBackend.string(e.getAsJsonObject(), "link");
                if (link != null && !link.contains("://")) e.getAsJsonObject().addProperty("link", backend.baseUrl() + link);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("data", data);
        StandInBackend.sendJson(exchange, 200, out);
    }

    private static void sendHtml(HttpExchange exchange, String html) throws IOException {
        StandInBackend.sendBytes(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- a PDF document ----

    /** A valid one-page PDF (A4) whose page shows [title] in Helvetica. */
    static byte[] onePagePdf(String title) {
        String text = "BT /F1 24 Tf 72 760 Td (" + title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    // ---- helpers ----

    private static int number(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
