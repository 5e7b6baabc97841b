/*
 * Stand-in backend, area of the authentication screens other than login (AuthenticationActivity's
 * authentication_graph): password and username recovery, districts and community details, owner
 * and invited registration, invitation codes, the first-login picture and family member, contact
 * us, and the Emaar and Dorra registration calls. Its data is seeded from stubs/seed.json
 * ("districts", "invitation_codes", "auth_screens_users", "emaar_owners", "dorra_clients") and
 * lives in this file's maps; registered users are added to StandInStore so that login finds them.
 *
 *   POST auth/forgot-password          a reset mail for a known email (404 otherwise)
 *   GET  auth/forgot-email             the username of the member with that phone in that
 *                                      community, sent by SMS (404 otherwise)
 *   GET  auth/codes/{code}             an invitation code this server issued: "account verified"
 *                                      with the invited member, or "account exists" once used
 *   POST auth/register[/emaar|/dorra]  a new owner, unverified until the community confirms
 *                                      ("temp user added"; "user exists" for a known email)
 *   POST auth/register/invited         an invited member, verified through the code
 *   GET  districts                     the cities with their communities
 *   GET  communities/{id}/details/{k}  a community's terms
 *   POST contact-us                    stores a contact request of a known type
 *   POST users/{id|me}/picture         stores the signed-in member's picture (multipart "image")
 *   POST members/secondary/invite      invites a family member to the signed-in owner's unit and
 *                                      issues the invitation code
 *   GET  emaar/communities, emaar/check-email, dorra/check-id; POST emaar/account-setup
 */
package com.garnolio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.garnolio.stubs.StandInBackend.readJson;
import static com.garnolio.stubs.StandInBackend.sendJson;
import static com.garnolio.stubs.StandInBackend.sendMessage;
import static com.garnolio.stubs.StandInBackend.string;

/**
 * Everything this area keeps lives in memory, seeded once in the constructor. Registrations, codes
 * and pictures last only as long as this object.
 */
public final class StandInAuthScreens implements StandInBackend.StandInArea {

    private static final Set<String> CONTACT_TYPES =
            Set.of("add_community", "provider_service", "technical_support", "registration_support");

    private final StandInBackend backend;
    private final JsonArray districts;
    private final JsonArray emaarOwners;
    private final JsonArray dorraClients;
    /** invitation code -> {code, member_type, community_id, unit_id, unit_name, firstname, lastname, email, mobile, used} */
    private final Map<String, JsonObject> codes = new ConcurrentHashMap<>();

    /** What the area stored, for the tests and the standalone server: each list in arrival order. */
    public final List<String> passwordResetsSent = new ArrayList<>();
    /** "phone -> username" SMS messages sent by forgot-email */
    public final List<String> usernamesSent = new ArrayList<>();
    public final List<JsonObject> registrations = new ArrayList<>();
    public final List<JsonObject> contactRequests = new ArrayList<>();
    public final List<JsonObject> invitations = new ArrayList<>();
    public final List<String> accountSetups = new ArrayList<>();
    /** member id -> the picture's bytes */
    public final Map<String, byte[]> pictures = new ConcurrentHashMap<>();

    /** The area of the backend started last (the tests read what it stored). */
    public static volatile StandInAuthScreens started;

    public StandInAuthScreens(StandInBackend backend) throws IOException {
        this.backend = backend;
        started = this;
        JsonObject seed = backend.store.seed;
        districts = seed.getAsJsonArray("districts");
        emaarOwners = seed.getAsJsonArray("emaar_owners");
        dorraClients = seed.getAsJsonArray("dorra_clients");
        for (JsonElement c : seed.getAsJsonArray("invitation_codes")) {
            codes.put(c.getAsJsonObject().get("code").getAsString(), c.getAsJsonObject().deepCopy());
        }
        for (JsonElement u : seed.getAsJsonArray("auth_screens_users")) {
            backend.store.addUser(u.getAsJsonObject().deepCopy());
        }
    }

    @Override
    public boolean handle(String method, String path, HttpExchange exchange) throws IOException {
        String[] p = path.substring(1).split("/");
        Map<String, String> query = StandInBackend.query(exchange);
        if (method.equals("POST") && path.equals("/auth/forgot-password")) {
            forgotPassword(exchange);
        } else if (method.equals("GET") && path.equals("/auth/forgot-email")) {
            forgotEmail(exchange, query.get("code"), query.get("phone"));
        } else if (method.equals("GET") && p.length == 3 && p[0].equals("auth") && p[1].equals("codes")) {
            verifyCode(exchange, p[2]);
        } else if (method.equals("POST") && (path.equals("/auth/register") || path.equals("/auth/register/emaar")
                || path.equals("/auth/register/dorra"))) {
            registerOwner(exchange, path.substring("/auth/register".length()));
        } else if (method.equals("POST") && path.equals("/auth/register/invited")) {
            registerInvited(exchange);
        } else if (method.equals("GET") && path.equals("/districts")) {
            JsonArray cities = districts.deepCopy();
            for (JsonElement d : cities) {
                for (JsonElement c : d.getAsJsonObject().getAsJsonArray("communities")) {
                    // the screens read the community under either name
                    c.getAsJsonObject().add("community_id", c.getAsJsonObject().get("_id"));
                    c.getAsJsonObject().add("community_name", c.getAsJsonObject().get("name"));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", "success");
            out.add("cities", cities);
            sendJson(exchange, 200, out);
        } else if (method.equals("GET") && p.length == 4 && p[0].equals("communities") && p[2].equals("details")) {
            communityDetails(exchange, p[1]);
        } else if (method.equals("POST") && path.equals("/contact-us")) {
            contactUs(exchange);
        } else if (method.equals("POST") && p.length == 3 && p[0].equals("users") && p[2].equals("picture")) {
            picture(exchange, p[1]);
        } else if (method.equals("POST") && path.equals("/members/secondary/invite")) {
            inviteSecondary(exchange);
        } else if (method.equals("GET") && path.equals("/emaar/communities")) {
            emaarCommunities(exchange);
        } else if (method.equals("GET") && path.equals("/emaar/check-email")) {
            emaarCheckEmail(exchange, query.get("email"), query.get("phone"));
        } else if (method.equals("POST") && path.equals("/emaar/account-setup")) {
            accountSetup(exchange);
        } else if (method.equals("GET") && path.equals("/dorra/check-id")) {
            dorraCheckId(exchange, query.get("address"), query.get("phone"));
        } else {
            return false;
        }
        return true;
    }

    // ---- recovery ----

    private void forgotPassword(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        String email = string(body, "email");
        if (email == null || backend.store.userByEmail(email) == null) {
            sendMessage(exchange, 404, "no user with this email");
            return;
        }
        // No mail leaves here. The trimmed, lowercased address is only appended to
        // passwordResetsSent for the tests to read.
        synchronized (this) { passwordResetsSent.add(email.trim().toLowerCase(Locale.ROOT)); }
        sendMessage(exchange, 200, "success");
    }

    /** The app sends the phone and the community id; either order is taken. */
    private void forgotEmail(HttpExchange exchange, String first, String second) throws IOException {
        JsonObject user = backend.store.userByPhone(first, second);
        if (user == null) user = backend.store.userByPhone(second, first);
        if (user == null) {
            sendMessage(exchange, 404, "no user with this phone in this community");
            return;
        }
        String phone = user.getAsJsonArray("mobile").get(0).getAsString();
        // No SMS is sent. The member's first mobile number and email are only appended to
        // usernamesSent.
        synchronized (this) { usernamesSent.add(phone + " -> " + user.get("email").getAsString()); }
        sendMessage(exchange, 200, "success");
    }

    // ---- communities ----

    private JsonObject community(String communityId) {
        for (JsonElement d : districts) {
            for (JsonElement c : d.getAsJsonObject().getAsJsonArray("communities")) {
                if (c.getAsJsonObject().get("_id").getAsString().equals(communityId)) return c.getAsJsonObject();
            }
        }
        return null;
    }

    private void communityDetails(HttpExchange exchange, String communityId) throws IOException {
        JsonObject community = community(communityId);
        if (community == null) {
            sendMessage(exchange, 404, "unknown community");
            return;
        }
        JsonObject content = new JsonObject();
        // Both links point at this server's own host and port under /terms/, built from the
        // community id alone.
        content.addProperty("template_url", "https://" + backend.hostAndPort() + "/terms/" + communityId + ".html");
        content.addProperty("terms_url", "https://" + backend.hostAndPort() + "/terms/" + communityId + ".html");
        content.addProperty("terms_flag", community.get("terms_flag").getAsInt());
        JsonObject out = new JsonObject();
        out.add("content", content);
        sendJson(exchange, 200, out);
    }

    // ---- registration ----

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }

    /** A new owner: every field of the form, a known community and an unused email. */
    private void registerOwner(HttpExchange exchange, String flavor) throws IOException {
        JsonObject body = readJson(exchange);
        for (String key : new String[]{"first_name", "last_name", "email", "mobile", "password", "gender", "community_id"}) {
            if (blank(string(body, key))) {
                sendMessage(exchange, 422, key + " is required");
                return;
            }
        }
        String communityId = string(body, "community_id");
        if (community(communityId) == null && !backend.store.knowsCommunity(communityId)) {
            sendMessage(exchange, 404, "unknown community");
            return;
        }
        if (backend.store.userByEmail(string(body, "email")) != null) {
            sendMessage(exchange, 200, "user exists");
            return;
        }
        // The id is not issued by any sequence. It is derived from the request body's hash, masked
        // to a non-negative int and written in hex, so two identical bodies would give the same
        // id.
        JsonObject user = newUser(body, "m-" + Integer.toHexString(body.hashCode() & 0x7fffffff), false, 0, "pending");
        backend.store.addUser(user);
        body.addProperty("register", flavor.isEmpty() ? "primary" : flavor.substring(1));
        synchronized (this) { registrations.add(body); }
        sendMessage(exchange, 200, "temp user added");
    }

    private JsonObject newUser(JsonObject body, String memberId, boolean verified, int memberType, String status) {
        JsonObject user = new JsonObject();
        user.addProperty("member_id", memberId);
        user.addProperty("email", string(body, "email").trim().toLowerCase(Locale.ROOT));
        user.addProperty("password", string(body, "password"));
        user.addProperty("firstname", string(body, "first_name"));
        user.addProperty("lastname", string(body, "last_name"));
        user.addProperty("verified", verified);
        user.addProperty("first_login", true);
        user.addProperty("block_social", 0);
        user.addProperty("limited_profile", false);
        JsonArray mobile = new JsonArray();
        mobile.add(string(body, "mobile"));
        user.add("mobile", mobile);
        user.addProperty("community_id", string(body, "community_id"));
        JsonObject unit = new JsonObject();
        String unitId = string(body, "unit_id") != null ? string(body, "unit_id") : "u-" + memberId;
        String unitName = string(body, "unit_name") != null ? string(body, "unit_name") : "Unit";
        unit.addProperty("_id", "p-" + unitId);
        unit.addProperty("unit_id", unitId);
        unit.addProperty("unit_name", unitName);
        unit.addProperty("external_id", unitId);
        unit.addProperty("member_type", memberType);
        unit.addProperty("status", status);
        unit.addProperty("for_sale", false);
        // Every unit made here gets the same fixed start date and is never for sale.
        unit.addProperty("start_date", "2026-12-13");
        JsonArray units = new JsonArray();
        units.add(unit);
        user.add("units", units);
        return user;
    }

    private static int memberTypeNumber(String memberType) {
        switch (memberType) {
            case "primary": return 0;
            case "secondary": return 1;
            case "primary_tenant": return 2;
            default: return 3;
        }
    }

    private void verifyCode(HttpExchange exchange, String code) throws IOException {
        JsonObject invite = codes.get(code);
        if (invite == null) {
            sendMessage(exchange, 404, "code not found");
            return;
        }
        JsonObject out = new JsonObject();
        if (invite.has("used") && invite.get("used").getAsBoolean()) {
            out.addProperty("message", "account exists");
            sendJson(exchange, 200, out);
            return;
        }
        out.addProperty("message", "account verified");
        out.addProperty("member_type", invite.get("member_type").getAsString());
        out.addProperty("api_action", "true");
        out.addProperty("unit_id", invite.get("unit_id").getAsString());
        out.addProperty("unit_name", invite.get("unit_name").getAsString());
        JsonObject member = new JsonObject();
        member.addProperty("firstname", invite.get("firstname").getAsString());
        member.addProperty("lastname", invite.get("lastname").getAsString());
        member.addProperty("community_id", invite.get("community_id").getAsString());
        member.addProperty("member_type", invite.get("member_type").getAsString());
        member.addProperty("unit_id", invite.get("unit_id").getAsString());
        JsonObject contact = new JsonObject();
        JsonObject emails = new JsonObject();
        emails.addProperty("primary", invite.get("email").getAsString());
        contact.add("emails", emails);
        JsonObject phones = new JsonObject();
        JsonArray mobile = new JsonArray();
        mobile.add(invite.get("mobile").getAsString());
        phones.add("mobile", mobile);
        contact.add("phones", phones);
        member.add("contact_details", contact);
        out.add("member", member);
        sendJson(exchange, 200, out);
    }

    /** An invited member: the invitation (found by email, community and unit) becomes a verified user. */
    private void registerInvited(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        for (String key : new String[]{"first_name", "last_name", "email", "mobile", "password", "gender", "date_of_birth"}) {
            if (blank(string(body, key))) {
                sendMessage(exchange, 422, key + " is required");
                return;
            }
        }
        JsonObject invite = null;
        for (JsonObject c : codes.values()) {
            if (c.get("email").getAsString().equalsIgnoreCase(string(body, "email").trim())
                    && c.get("community_id").getAsString().equals(string(body, "community_id"))
                    && c.get("unit_id").getAsString().equals(string(body, "unit_id"))) invite = c;
        }
        if (invite == null || (invite.has("used") && invite.get("used").getAsBoolean())) {
            sendMessage(exchange, 403, "No open invitation for this email.");
            return;
        }
        if (backend.store.userByEmail(string(body, "email")) != null) {
            sendMessage(exchange, 403, "This email is already registered.");
            return;
        }
        String memberType = invite.get("member_type").getAsString();
        backend.store.addUser(newUser(body, "m-" + invite.get("code").getAsString(), true,
                memberTypeNumber(memberType), "active"));
        invite.addProperty("used", true);
        body.addProperty("register", "invited");
        synchronized (this) { registrations.add(body); }
        sendMessage(exchange, 200, "success");
    }

    // ---- signed in: first login ----

    private void picture(HttpExchange exchange, String userId) throws IOException {
        String memberId = backend.memberOf(exchange);
        if (memberId == null) {
            sendMessage(exchange, 401, "unauthorized");
            return;
        }
        if (!userId.equals("me") && !userId.equals(memberId)) {
            sendMessage(exchange, 403, "Only your own picture can be changed.");
            return;
        }
        byte[] image = filePart(exchange, "image");
        if (image == null || image.length == 0) {
            sendMessage(exchange, 422, "image is required");
            return;
        }
        // The picture is kept only in this in-memory map under the caller's member id, replacing
        // any earlier one.
        pictures.put(memberId, image);
        sendMessage(exchange, 200, "success");
    }

    private void inviteSecondary(HttpExchange exchange) throws IOException {
        String memberId = backend.memberOf(exchange);
        if (memberId == null) {
            sendMessage(exchange, 401, "unauthorized");
            return;
        }
        JsonObject body = readJson(exchange);
        for (String key : new String[]{"firstname", "lastname", "email", "mobile"}) {
            if (blank(string(body, key))) {
                sendMessage(exchange, 422, key + " is required");
                return;
            }
        }
        JsonObject owner = backend.store.user(memberId);
        JsonObject unit = owner.getAsJsonArray("units").get(0).getAsJsonObject();
        for (JsonElement u : owner.getAsJsonArray("units")) {
            if (u.getAsJsonObject().get("unit_id").getAsString().equals(string(body, "unit_id"))) unit = u.getAsJsonObject();
        }
        if (backend.store.userByEmail(string(body, "email")) != null) {
            sendMessage(exchange, 200, "user exists");
            return;
        }
        if (unit.get("member_type").getAsInt() != 0) {
            sendMessage(exchange, 403, "Only the unit's owner can invite a family member.");
            return;
        }
        String code;
        synchronized (this) {
            // Codes count up from 700001 by the number of invitations made in this run, so the
            // first is 700001 and the third is 700003. Nothing is sent to the invited member, and
            // the code is only put into codes.
            code = String.valueOf(700001 + invitations.size());
            invitations.add(body);
        }
        JsonObject invite = new JsonObject();
        invite.addProperty("code", code);
        invite.addProperty("member_type", "secondary");
        invite.addProperty("community_id", owner.get("community_id").getAsString());
        invite.addProperty("unit_id", unit.get("unit_id").getAsString());
        invite.addProperty("unit_name", unit.get("unit_name").getAsString());
        invite.addProperty("firstname", string(body, "firstname"));
        invite.addProperty("lastname", string(body, "lastname"));
        invite.addProperty("email", string(body, "email").trim().toLowerCase(Locale.ROOT));
        invite.addProperty("mobile", string(body, "mobile"));
        codes.put(code, invite);
        body.addProperty("code", code);
        body.addProperty("invited_by", memberId);
        sendMessage(exchange, 200, "success");
    }

    // ---- contact us ----

    private void contactUs(HttpExchange exchange) throws IOException {
        JsonObject body = readJson(exchange);
        String type = string(body, "type");
        if (type == null || !CONTACT_TYPES.contains(type)) {
            sendMessage(exchange, 422, "unknown request type");
            return;
        }
        if (blank(string(body, "name")) || blank(string(body, "contact_number"))) {
            sendMessage(exchange, 422, "name and contact number are required");
            return;
        }
        synchronized (this) { contactRequests.add(body); }
        sendMessage(exchange, 200, "success");
    }

    // ---- Emaar and Dorra ----

    private void emaarCommunities(HttpExchange exchange) throws IOException {
        JsonArray communities = new JsonArray();
        for (JsonElement d : districts) {
            for (JsonElement c : d.getAsJsonObject().getAsJsonArray("communities")) {
                JsonObject community = c.getAsJsonObject().deepCopy();
                community.addProperty("emaar_community_name", community.get("name").getAsString());
                communities.add(community);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("communities", communities);
        sendJson(exchange, 200, out);
    }

    private void emaarCheckEmail(HttpExchange exchange, String email, String phone) throws IOException {
        JsonObject data = new JsonObject();
        data.addProperty("exist", false);
        for (JsonElement o : emaarOwners) {
            JsonObject owner = o.getAsJsonObject();
            // Owners are matched only against the seeded owner list, by email ignoring case and by
            // exact phone.
            if (owner.get("email").getAsString().equalsIgnoreCase(email == null ? "" : email.trim())
                    && owner.get("phone").getAsString().equals(phone)) {
                data.addProperty("exist", true);
                data.add("party_information", owner.getAsJsonObject("party_information").deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("data", data);
        sendJson(exchange, 200, out);
    }

    private void dorraCheckId(HttpExchange exchange, String clientCode, String phone) throws IOException {
        JsonArray data = new JsonArray();
        for (JsonElement c : dorraClients) {
            JsonObject client = c.getAsJsonObject();
            if (client.get("client_code").getAsString().equals(clientCode)
                    && (phone == null || phone.isEmpty() || client.get("mob_phone").getAsString().equals(phone))) {
                data.add(client.deepCopy());
            }
        }
        if (data.size() == 0) {
            sendMessage(exchange, 500, "404");
            return;
        }
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("data", data);
        sendJson(exchange, 200, out);
    }

    private void accountSetup(HttpExchange exchange) throws IOException {
        String memberId = backend.memberOf(exchange);
        if (memberId == null) {
            sendMessage(exchange, 401, "unauthorized");
            return;
        }
        String body = new String(readAll(exchange), StandardCharsets.ISO_8859_1);
        // The documents are not kept. The body is only scanned for filename=" markers, and their
        // count is recorded. For example, two file parts split the text into three pieces, which
        // gives 2.
        int files = body.split("filename=\"", -1).length - 1;
        if (files == 0) {
            sendMessage(exchange, 422, "documents are required");
            return;
        }
        synchronized (this) { accountSetups.add(memberId + ": " + files + " files"); }
        sendMessage(exchange, 200, "success");
    }

    // ---- helpers ----

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    /** The bytes of the multipart/form-data part named [name], or null. */
    private static byte[] filePart(HttpExchange exchange, String name) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange);
        if (contentType == null || !contentType.contains("boundary=")) return null;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char and back, so the part's bytes come out unchanged.
        // The split on the boundary does no header decoding and no streaming.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0 || !part.substring(0, headersEnd).contains("name=\"" + name + "\"")) continue;
            String content = part.substring(headersEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
