/*
 * Stand-in backend for the iCommunity app: the in-memory data. It is seeded from stubs/seed.json
 * (one community, its residents with their passwords and units, the app version); everything the
 * server changes afterwards (issued and revoked tokens, ...) lives only in memory. The HTTP side
 * is StandInBackend.
 */
package com.garnolio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class StandInStore {

    private final JsonObject appVersion;
    /** The seed this store was made from; the areas take their own keys from it. */
    final JsonObject seed;
    private final Map<String, JsonObject> communities = new HashMap<>();
    /** users by lower-case email */
    private final Map<String, JsonObject> usersByEmail = new HashMap<>();
    private final Map<String, JsonObject> usersById = new HashMap<>();
    /** access token -> member id */
    private final Map<String, String> accessTokens = new HashMap<>();
    /** refresh token -> member id */
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** refresh token -> the access token issued with it */
    private final Map<String, String> accessOfRefresh = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    StandInStore(Path seedFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(reader).getAsJsonObject();
        }
        appVersion = seed.getAsJsonObject("app_version");
        for (JsonElement c : seed.getAsJsonArray("communities")) {
            JsonObject community = c.getAsJsonObject();
            communities.put(community.get("_id").getAsString(), community);
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            usersByEmail.put(user.get("email").getAsString().toLowerCase(Locale.ROOT), user);
            usersById.put(user.get("member_id").getAsString(), user);
        }
    }

    synchronized JsonObject appVersion() {
        return appVersion.deepCopy();
    }

    /** The user whose email (case-insensitive) and password match, or null. */
    synchronized JsonObject checkPassword(String email, String password) {
        if (email == null || password == null) return null;
        JsonObject user = usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
        if (user == null || !user.get("password").getAsString().equals(password)) return null;
        return user;
    }

    /** Issues a new access and refresh token for the member: {access, refresh}. */
    synchronized String[] issueTokens(String memberId) {
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, memberId);
        refreshTokens.put(refresh, memberId);
        accessOfRefresh.put(refresh, access);
        return new String[]{access, refresh};
    }

    /**
     * Exchanges a refresh token for a new pair; the old pair stops working. Returns null for a
     * token this server did not issue or has revoked.
     */
    synchronized String[] refresh(String refreshToken) {
        String memberId = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (memberId == null) return null;
        revoke(refreshToken);
        return issueTokens(memberId);
    }

    /** Revokes a refresh token and the access token issued with it; false if it is unknown. */
    synchronized boolean revoke(String refreshToken) {
        if (refreshToken == null || refreshTokens.remove(refreshToken) == null) return false;
        String access = accessOfRefresh.remove(refreshToken);
        if (access != null) accessTokens.remove(access);
        return true;
    }

    synchronized String memberForRefreshToken(String refreshToken) {
        return refreshToken == null ? null : refreshTokens.get(refreshToken);
    }

    /** The member an access token belongs to, or null. */
    synchronized String memberForAccessToken(String accessToken) {
        return accessToken == null ? null : accessTokens.get(accessToken);
    }

    synchronized JsonObject user(String memberId) {
        return usersById.get(memberId);
    }

    /**
     * The signed-in answer (login, token refresh): the member, its community and units, and the
     * tokens. Images point at this server's /images/ path; the app adds the scheme to the
     * "images" sizes itself.
     */
    synchronized JsonObject signedIn(JsonObject user, String[] tokens, String hostAndPort) {
        String memberId = user.get("member_id").getAsString();
        JsonObject community = communities.get(user.get("community_id").getAsString());
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.addProperty("access_token", tokens[0]);
        out.addProperty("refresh_token", tokens[1]);
        out.addProperty("member_id", memberId);
        out.addProperty("email", user.get("email").getAsString());
        out.addProperty("firstname", user.get("firstname").getAsString());
        out.addProperty("lastname", user.get("lastname").getAsString());
        out.addProperty("name", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
        out.addProperty("verified", user.get("verified").getAsBoolean());
        out.addProperty("first_login", user.get("first_login").getAsBoolean());
        out.addProperty("block_social", user.get("block_social").getAsInt());
        out.addProperty("limited_profile", user.get("limited_profile").getAsBoolean());

        String imagePath = hostAndPort + "/images/" + memberId + ".png";
        out.add("images", StandInBackend.images(imagePath));
        out.addProperty("image", "https://" + imagePath);

        JsonObject phones = new JsonObject();
        phones.add("mobile", user.getAsJsonArray("mobile").deepCopy());
        phones.add("telephone", new JsonArray());
        out.add("phones", phones);

        JsonArray units = user.getAsJsonArray("units");
        JsonObject properties = new JsonObject();
        properties.add("property_items", units.deepCopy());
        if (units.size() > 0) {
            JsonObject first = units.get(0).getAsJsonObject();
            properties.add("default_property", first.deepCopy());
            properties.addProperty("unit_id", first.get("unit_id").getAsString());
        }
        out.add("properties", properties);

        String communityId = community.get("_id").getAsString();
        out.addProperty("community_id", communityId);
        out.addProperty("community_name", community.get("name").getAsString());
        out.addProperty("community_image", "https://" + hostAndPort + "/images/" + communityId + ".png");
        // status: "0" pending verification, "1" active, "2" suspended; a user without
        // "communities" in the seed belongs to its own community only
        JsonArray seedMemberships = user.has("communities") ? user.getAsJsonArray("communities") : null;
        JsonArray memberships = new JsonArray();
        for (int i = 0; i < (seedMemberships == null ? 1 : seedMemberships.size()); i++) {
            JsonObject seedMembership = seedMemberships == null ? null : seedMemberships.get(i).getAsJsonObject();
            JsonObject of = seedMembership == null ? community : communities.get(seedMembership.get("community_id").getAsString());
            String status = seedMembership != null ? seedMembership.get("status").getAsString()
                    : user.get("verified").getAsBoolean() ? "1" : "0";
            JsonObject membership = new JsonObject();
            membership.addProperty("_id", of.get("_id").getAsString());
            membership.addProperty("community_id", of.get("_id").getAsString());
            membership.addProperty("community_name", of.get("name").getAsString());
            membership.addProperty("name", of.get("name").getAsString());
            membership.addProperty("member_id", memberId);
            membership.addProperty("status", status);
            membership.addProperty("verified", status.equals("1"));
            membership.addProperty("verified_id", status.equals("1") ? 1 : 0);
            membership.addProperty("first_login", user.get("first_login").getAsBoolean());
            memberships.add(membership);
        }
        out.add("communities", memberships);

        for (String key : new String[]{"community_settings", "financial_block_flags", "limited_profile_flags",
                "longitude", "latitude", "radius", "bp_maxInvites", "bp_maxDays", "gp_maxDays", "reOpenLimit",
                "gate_passSchedule", "beach_passSchedule", "shortcuts"}) {
            out.add(key, community.get(key).deepCopy());
        }
        return out;
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        return token.toString();
    }

    // ---- added for the authentication screens' area (StandInAuthScreens) ----

    /** Adds a registered user, so that login finds it. */
    synchronized void addUser(JsonObject user) {
        usersByEmail.put(user.get("email").getAsString().toLowerCase(Locale.ROOT), user);
        usersById.put(user.get("member_id").getAsString(), user);
    }

    synchronized JsonObject userByEmail(String email) {
        return email == null ? null : usersByEmail.get(email.trim().toLowerCase(Locale.ROOT));
    }

    /** The user of that community with that mobile number, or null. */
    synchronized JsonObject userByPhone(String phone, String communityId) {
        if (phone == null || communityId == null) return null;
        for (JsonObject user : usersById.values()) {
            if (user.get("community_id").getAsString().equals(communityId)
                    && user.getAsJsonArray("mobile").contains(new com.google.gson.JsonPrimitive(phone.trim()))) return user;
        }
        return null;
    }

    // ---- added for the areas that read units (StandInCommon) ----

    synchronized java.util.List<JsonObject> users() {
        return new java.util.ArrayList<>(usersById.values());
    }

    synchronized JsonObject community(String communityId) {
        return communityId == null ? null : communities.get(communityId);
    }

    synchronized boolean knowsCommunity(String communityId) {
        return communityId != null && communities.containsKey(communityId);
    }
}
