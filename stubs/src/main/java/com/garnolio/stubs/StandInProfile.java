/*
 * Stand-in backend, area of manage users, manage properties and the profile (ManageUsersActivity,
 * ManagePropertiesActivity, ProfileActivity). A unit's users are the login store's users who hold it (their
 * "units" in stubs/seed.json, member_type 0 owner, 1 household member, 2 tenant, 3 sub-tenant) and
 * the invitations this area keeps (seed key "unit_invites", status "pending"); the residents of
 * seed key "profile_users" join the login store. Everything changed lives in memory.
 *
 *   GET  units/{unitId}/users            the unit's users and pending invitations
 *   GET  users/{id}/images               the member's picture in every size
 *   POST household/invite                invites a household member to a unit; a registered email
 *                                        gets 420 "user_registration" with that member
 *   POST household/registered            invites that registered member ({id}) to the unit
 *   POST tenants/invite                  invites a tenant with start and end date; "exists_tenant"
 *                                        (with the pending tenant) or "already_rented" otherwise
 *   POST tenants/pending/remove          cancels the unit's pending tenant invitation
 *   POST tenants/extend                  moves a tenant's end date
 *   POST units/users/invited/delete      removes an invited (or household) user from the unit
 *   POST units/users/delegate            lets a unit user invite guests ("1") or not ("0")
 *   GET  users/{id}/profile              the signed-in member's profile, communities and units
 *   POST users/{oldPassword}/password    changes the password when the old one matches (403 if not)
 *   POST users/{id}/about, users/{id}/contacts, users/language, users/address
 *                                        store the about text and birth date, the mobile, the
 *                                        language and the default unit
 *   POST units/add                       asks for another unit in the member's community (pending)
 *   POST communities/add                 asks to join another community (pending verification)
 * All need the Bearer token (401 without it).
 */
package com.garnolio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.garnolio.stubs.StandInBackend.readJson;
import static com.garnolio.stubs.StandInBackend.sendJson;
import static com.garnolio.stubs.StandInBackend.sendMessage;
import static com.garnolio.stubs.StandInBackend.string;

public final class StandInProfile implements StandInBackend.StandInArea {

    private static final String[] USER_TYPES = {"primary", "secondary", "primary_tenant", "secondary_tenant"};

    private final StandInBackend backend;
    private final StandInStore store;
    /** The pending invitations: _id, user_id, names, email, mobile, user_type, unit_id, unit_name, dates. */
    public final List<JsonObject> invites = new ArrayList<>();
    private int nextId = 1;

    /** The area of the backend started last (the tests read what it stored). */
    public static volatile StandInProfile started;

    public StandInProfile(StandInBackend backend) {
        this.backend = backend;
        this.store = backend.store;
        started = this;
        for (JsonElement u : store.seed.getAsJsonArray("profile_users")) store.addUser(u.getAsJsonObject().deepCopy());
        for (JsonElement i : store.seed.getAsJsonArray("unit_invites")) invites.add(i.getAsJsonObject().deepCopy());
    }

    /** A copy of the member as this backend holds it now (the tests read what was stored). */
    public JsonObject member(String memberId) {
        synchronized (store) {
            JsonObject user = store.user(memberId);
            return user == null ? null : user.deepCopy();
        }
    }

    @Override
    public boolean handle(String method, String path, HttpExchange exchange) throws IOException {
        String[] p = path.substring(1).split("/");
        boolean get = method.equals("GET");
        boolean unitUsers = get && p.length == 3 && p[0].equals("units") && p[2].equals("users");
        boolean userPath = p.length == 3 && p[0].equals("users")
                && (get ? p[2].equals("images") || p[2].equals("profile") : List.of("password", "about", "contacts").contains(p[2]));
        boolean post = method.equals("POST") && List.of("/household/invite", "/household/registered", "/tenants/invite",
                "/tenants/pending/remove", "/tenants/extend", "/units/users/invited/delete", "/units/users/delegate",
                "/users/language", "/users/address", "/units/add", "/communities/add").contains(path);
        if (!unitUsers && !userPath && !post) return false;
        String memberId = backend.memberOf(exchange);
        if (memberId == null) {
            sendMessage(exchange, 401, "unauthorized");
            return true;
        }
        synchronized (store) {
            JsonObject me = store.user(memberId);
            if (unitUsers) {
                JsonObject out = new JsonObject();
                out.addProperty("message", "successfully");
                out.add("users", unitUsers(p[1]));
                sendJson(exchange, 200, out);
            } else if (get && p[2].equals("images")) {
                JsonObject out = new JsonObject();
                out.addProperty("message", "success");
                out.add("images", StandInBackend.images(backend.hostAndPort() + "/images/" + p[1] + ".png"));
                sendJson(exchange, 200, out);
            } else if (get) {
                sendJson(exchange, 200, profile(me));
            } else {
                JsonObject body = readJson(exchange);
                String answer = userPath ? user(exchange, me, p[2], p[1], body) : post(exchange, me, path, body);
                if (answer != null) sendMessage(exchange, 200, answer);
            }
        }
        return true;
    }

    // ---- manage users ----

    /** The users of a unit: the members who hold it, then its pending invitations. */
    private JsonArray unitUsers(String unitId) {
        JsonArray users = new JsonArray();
        for (JsonObject user : store.users()) {
            JsonObject held = held(user, unitId);
            if (held == null) continue;
            JsonObject out = person(user.get("member_id").getAsString(), string(user, "firstname"), string(user, "lastname"),
                    string(user, "email"), user.getAsJsonArray("mobile").size() > 0 ? user.getAsJsonArray("mobile").get(0).getAsString() : null);
            int type = held.has("member_type") ? held.get("member_type").getAsInt() : 0;
            out.addProperty("user_type", USER_TYPES[Math.max(0, Math.min(3, type))]);
            out.addProperty("status", string(held, "status"));
            out.addProperty("unit_id", unitId);
            out.addProperty("unit_name", string(held, "unit_name"));
            out.addProperty("rent_start_date", string(held, "start_date"));
            out.addProperty("rent_end_date", string(held, "end_date"));
            users.add(out);
        }
        for (JsonObject invite : invites) {
            if (unitId.equals(string(invite, "unit_id"))) users.add(invite.deepCopy());
        }
        return users;
    }

    private JsonObject person(String id, String first, String last, String email, String mobile) {
        JsonObject out = new JsonObject();
        out.addProperty("_id", id);
        out.addProperty("user_id", id);
        out.addProperty("firstname", first);
        out.addProperty("lastname", last);
        out.addProperty("email", email);
        out.addProperty("mobile", mobile);
        return out;
    }

    /** The member's entry for that unit (by unit_id or property _id), or null. */
    private static JsonObject held(JsonObject user, String unitId) {
        if (unitId == null) return null;
        for (JsonElement u : user.getAsJsonArray("units")) {
            JsonObject held = u.getAsJsonObject();
            if (unitId.equals(string(held, "unit_id")) || unitId.equals(string(held, "_id"))) return held;
        }
        return null;
    }

    private JsonObject invite(String unitId, String userId, String type) {
        for (JsonObject invite : invites) {
            if (unitId != null && unitId.equals(string(invite, "unit_id")) && (userId == null || userId.equals(string(invite, "user_id")))
                    && (type == null || type.equals(string(invite, "user_type")))) return invite;
        }
        return null;
    }

    /** Adds a pending invitation of [type] to the unit the request names (which the inviter must hold). */
    private JsonObject addInvite(JsonObject me, JsonObject body, String type, String id, JsonObject person) {
        JsonObject held = held(me, string(body, "unit_id"));
        JsonObject invite = person.deepCopy();
        invite.addProperty("_id", id);
        invite.addProperty("user_id", id);
        invite.addProperty("user_type", type);
        invite.addProperty("status", "pending");
        invite.addProperty("unit_id", string(held, "unit_id"));
        invite.addProperty("unit_name", string(held, "unit_name"));
        invite.addProperty("rent_start_date", string(body, "start_date"));
        invite.addProperty("rent_end_date", string(body, "end_date"));
        invites.add(invite);
        return invite;
    }

    private String post(HttpExchange exchange, JsonObject me, String path, JsonObject body) throws IOException {
        String unitId = string(body, "unit_id");
        switch (path) {
            case "/household/invite": {
                if (held(me, unitId) == null) return notFound(exchange);
                String email = string(body, "email");
                JsonObject registered = store.userByEmail(email);
                if (registered != null) {
                    // an account exists: the app offers to add that member to the unit
                    JsonObject member = new JsonObject();
                    member.addProperty("_id", registered.get("member_id").getAsString());
                    member.addProperty("firstname", string(registered, "firstname"));
                    member.addProperty("lastname", string(registered, "lastname"));
                    JsonObject emails = new JsonObject();
                    emails.addProperty("primary", string(registered, "email"));
                    JsonObject phones = new JsonObject();
                    phones.add("mobile", registered.getAsJsonArray("mobile").deepCopy());
                    JsonObject contacts = new JsonObject();
                    contacts.add("emails", emails);
                    contacts.add("phones", phones);
                    member.add("contact_details", contacts);
                    JsonObject out = new JsonObject();
                    out.addProperty("message", "user_registration");
                    out.add("member", member);
                    sendJson(exchange, 420, out);
                    return null;
                }
                addInvite(me, body, "secondary", "inv-" + nextId++, person(null, string(body, "firstname"),
                        string(body, "lastname"), email == null ? null : email.toLowerCase(Locale.ROOT), string(body, "mobile")));
                return "success";
            }
            case "/household/registered": {
                JsonObject member = store.user(string(body, "id"));
                if (member == null || held(me, unitId) == null) return notFound(exchange);
                if (held(member, unitId) != null || invite(unitId, string(body, "id"), null) != null) return "user exists";
                addInvite(me, body, "secondary", string(body, "id"), person(null, string(member, "firstname"), string(member, "lastname"),
                        string(member, "email"), member.getAsJsonArray("mobile").get(0).getAsString()));
                return "mail sent";
            }
            case "/tenants/invite": {
                if (held(me, unitId) == null) return notFound(exchange);
                for (JsonObject user : store.users()) {
                    JsonObject held = held(user, unitId);
                    if (held != null && held.get("member_type").getAsInt() == 2 && "active".equals(string(held, "status"))) return "already_rented";
                }
                JsonObject pending = invite(unitId, null, "primary_tenant");
                if (pending != null) {
                    JsonObject out = new JsonObject();
                    out.addProperty("message", "exists_tenant");
                    out.add("user", pending.deepCopy());
                    sendJson(exchange, 200, out);
                    return null;
                }
                String email = string(body, "email");
                addInvite(me, body, "primary_tenant", "inv-" + nextId++, person(null, string(body, "firstname"),
                        string(body, "lastname"), email, string(body, "mobile")));
                return "success";
            }
            case "/tenants/pending/remove": {
                JsonObject pending = invite(unitId, string(body, "member_id"), "primary_tenant");
                if (pending == null || held(me, unitId) == null) return notFound(exchange);
                invites.remove(pending);
                return "success";
            }
            case "/tenants/extend": {
                if (held(me, unitId) == null) return notFound(exchange);
                JsonObject tenant = store.user(string(body, "member_id"));
                JsonObject held = tenant == null ? null : held(tenant, unitId);
                if (held == null) return notFound(exchange);
                held.addProperty("end_date", string(body, "end_date"));
                return "success";
            }
            case "/units/users/invited/delete": {
                if (held(me, unitId) == null) return notFound(exchange);
                String id = string(body, "member_id");
                JsonObject pending = invite(unitId, id, null);
                JsonObject member = store.user(id);
                if (pending != null) {
                    invites.remove(pending);
                } else if (member != null && held(member, unitId) != null && member != me) {
                    member.getAsJsonArray("units").remove(held(member, unitId));
                } else {
                    return notFound(exchange);
                }
                return "success";
            }
            case "/units/users/delegate": {
                JsonObject member = store.user(string(body, "id"));
                JsonObject held = member == null ? null : held(member, unitId);
                if (held == null || held(me, unitId) == null) return notFound(exchange);
                held.addProperty("delegate_gate", "1".equals(string(body, "status")));
                return "success";
            }
            case "/users/language":
                me.addProperty("language", string(body, "language"));
                return "success";
            case "/users/address": {
                JsonObject held = held(me, unitId);
                if (held == null) return notFound(exchange);
                me.addProperty("default_unit", string(held, "unit_id"));
                return "success";
            }
            case "/units/add": {
                String unit = string(body, "unit");
                if (unit == null || unit.isBlank()) return badRequest(exchange);
                JsonObject added = new JsonObject();
                String id = "u-" + unit.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
                added.addProperty("_id", "p-" + id.substring(2));
                added.addProperty("unit_id", id);
                added.addProperty("unit_name", unit.trim());
                added.addProperty("member_type", 0);
                added.addProperty("status", "pending");
                added.addProperty("for_sale", false);
                me.getAsJsonArray("units").add(added);
                return "success";
            }
            case "/communities/add": {
                String communityId = string(body, "community_id");
                JsonObject community = store.community(communityId);
                if (community == null || string(body, "unit") == null) return badRequest(exchange);
                if (!me.has("communities")) {
                    JsonArray own = new JsonArray();
                    JsonObject first = new JsonObject();
                    first.addProperty("community_id", string(me, "community_id"));
                    first.addProperty("status", me.get("verified").getAsBoolean() ? "1" : "0");
                    own.add(first);
                    me.add("communities", own);
                }
                for (JsonElement c : me.getAsJsonArray("communities")) {
                    if (communityId.equals(string(c.getAsJsonObject(), "community_id"))) {
                        return "0".equals(string(c.getAsJsonObject(), "status")) ? "needs verification" : "user exists";
                    }
                }
                JsonObject membership = new JsonObject();
                membership.addProperty("community_id", communityId);
                membership.addProperty("status", "0");
                membership.addProperty("unit", string(body, "unit"));
                me.getAsJsonArray("communities").add(membership);
                JsonObject out = new JsonObject();
                out.addProperty("message", "success");
                out.add("communities", store.signedIn(me, new String[]{"", ""}, backend.hostAndPort()).get("communities"));
                sendJson(exchange, 200, out);
                return null;
            }
            default:
                return notFound(exchange);
        }
    }

    // ---- the profile ----

    private String user(HttpExchange exchange, JsonObject me, String what, String segment, JsonObject body) throws IOException {
        switch (what) {
            case "password": {
                // the app puts the old password where the member's id would be
                String newPassword = string(body, "new_pass");
                if (!me.get("password").getAsString().equals(segment)) {
                    sendMessage(exchange, 403, "The old password is incorrect.");
                    return null;
                }
                if (newPassword == null || newPassword.length() < 6) return badRequest(exchange);
                me.addProperty("password", newPassword);
                return "success";
            }
            case "about":
                if (body.has("about")) me.addProperty("about", string(body, "about"));
                if (body.has("dob")) me.addProperty("dob", string(body, "dob"));
                if (string(body, "mobile") == null) return "success";
                // the personal information screen sends the mobile with the about text
            default: {
                String mobile = string(body, "mobile");
                if (mobile == null || mobile.isBlank()) return badRequest(exchange);
                JsonArray mobiles = new JsonArray();
                mobiles.add(mobile.trim());
                me.add("mobile", mobiles);
                return "success";
            }
        }
    }

    /** The profile as ProfileResponseModel reads it, built from the signed-in answer's parts. */
    private JsonObject profile(JsonObject me) {
        JsonObject signed = store.signedIn(me, new String[]{"", ""}, backend.hostAndPort());
        JsonObject properties = signed.getAsJsonObject("properties");
        JsonObject chosen = held(me, string(me, "default_unit"));
        if (chosen != null) {
            properties.add("default_property", chosen.deepCopy());
            properties.addProperty("unit_id", string(chosen, "unit_id"));
        }
        JsonObject user = new JsonObject();
        user.addProperty("first_name", string(me, "firstname"));
        user.addProperty("last_name", string(me, "lastname"));
        user.addProperty("description", string(me, "about"));
        // the profile always carries a birth date, empty while the member has given none
        user.addProperty("dob", me.has("dob") ? string(me, "dob") : "");
        user.addProperty("comm_id", string(me, "community_id"));
        user.add("verified", me.get("verified"));
        user.add("block_social", me.get("block_social"));
        user.add("images", signed.get("images"));
        JsonObject emails = new JsonObject();
        emails.addProperty("primary", string(me, "email"));
        emails.add("secondary", new JsonArray());
        JsonObject contacts = new JsonObject();
        contacts.add("emails", emails);
        contacts.add("phones", signed.get("phones"));
        user.add("contact_details", contacts);
        user.add("properties", properties);
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("user", user);
        out.add("communities", signed.get("communities"));
        return out;
    }

    private static String notFound(HttpExchange exchange) throws IOException {
        sendMessage(exchange, 404, "not found");
        return null;
    }

    private static String badRequest(HttpExchange exchange) throws IOException {
        sendMessage(exchange, 400, "bad request");
        return null;
    }
}
