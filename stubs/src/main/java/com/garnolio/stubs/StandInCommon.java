/*
 * Stand-in backend, what several areas call: a unit's details and the server's clock. The units
 * are the users' "units" in stubs/seed.json (a unit may carry "financial_block", "delivered",
 * "type" and "address" there); the invitation limits come from the unit's community (its
 * "bp_maxInvites", "gp_maxInvites"), the position from the unit once set (units/location in
 * StandInServices) or else from the community ("latitude", "longitude"), the owners from the users who hold it.
 *
 *   GET  units/{id}     the unit whose unit_id (or property _id) is id, as the app's
 *                       UnitResponseModel reads it; 404 for a unit nobody holds
 *   GET  server-time    this machine's clock in UTC (ISO date-time)
 * Both need the Bearer token (401 without it).
 */
package com.garnolio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

final class StandInCommon implements StandInBackend.StandInArea {

    private final StandInBackend backend;

    StandInCommon(StandInBackend backend) {
        this.backend = backend;
    }

    @Override
    public boolean handle(String method, String path, HttpExchange exchange) throws IOException {
        boolean ours = method.equals("GET") && (path.equals("/server-time") || path.matches("/units/[^/]+"));
        if (!ours) return false;
        if (backend.memberOf(exchange) == null) {
            StandInBackend.sendMessage(exchange, 401, "unauthorized");
        } else if (path.equals("/server-time")) {
            JsonObject out = new JsonObject();
            out.addProperty("message", "success");
            out.addProperty("time", OffsetDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)
                    .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
            StandInBackend.sendJson(exchange, 200, out);
        } else {
            JsonObject unit = unit(path.substring("/units/".length()));
            if (unit == null) {
                StandInBackend.sendMessage(exchange, 404, "unit not found");
                return true;
            }
            JsonObject out = new JsonObject();
            out.addProperty("message", "success");
            out.add("unit", unit);
            StandInBackend.sendJson(exchange, 200, out);
        }
        return true;
    }

    /** The unit as UnitResponseModel reads it, with its owners and the count of its users; null if nobody holds it. */
    private JsonObject unit(String id) {
        JsonObject found = null;
        JsonObject community = null;
        JsonArray owners = new JsonArray();
        int users = 0;
        for (JsonObject user : backend.store.users()) {
            for (JsonElement u : user.getAsJsonArray("units")) {
                JsonObject held = u.getAsJsonObject();
                if (!id.equals(StandInBackend.string(held, "unit_id")) && !id.equals(StandInBackend.string(held, "_id"))) continue;
                if (found == null) {
                    found = held;
                    community = backend.store.community(user.get("community_id").getAsString());
                }
                users++;
                JsonObject owner = new JsonObject();
                owner.addProperty("_id", user.get("member_id").getAsString());
                owner.addProperty("id", user.get("member_id").getAsString());
                owner.addProperty("name", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
                owner.addProperty("user_type", held.has("member_type") ? held.get("member_type").getAsInt() : 0);
                owner.addProperty("delegate_gate", held.has("delegate_gate") && held.get("delegate_gate").getAsBoolean());
                owners.add(owner);
            }
        }
        if (found == null) return null;
        JsonObject unit = new JsonObject();
        unit.addProperty("_id", StandInBackend.string(found, "unit_id"));
        unit.addProperty("unit_no", StandInBackend.string(found, "unit_name"));
        unit.addProperty("external_id", StandInBackend.string(found, "external_id"));
        unit.addProperty("start_date", StandInBackend.string(found, "start_date"));
        unit.addProperty("status", StandInBackend.string(found, "status"));
        unit.addProperty("is_active", "active".equals(StandInBackend.string(found, "status")) ? "1" : "0");
        unit.addProperty("type", found.has("type") ? StandInBackend.string(found, "type") : "villa");
        unit.addProperty("address", StandInBackend.string(found, "address"));
        unit.addProperty("financial_block", found.has("financial_block") ? found.get("financial_block").getAsInt() : 0);
        unit.addProperty("delivered", found.has("delivered") ? StandInBackend.string(found, "delivered") : "1");
        unit.addProperty("number_user_in_unit", users);
        unit.add("owners", owners);
        if (community != null) {
            unit.addProperty("comm_id", community.get("_id").getAsString());
            unit.add("bp_maxInvites", community.get("bp_maxInvites"));
            unit.add("gp_maxInvites", community.get("gp_maxInvites"));
            unit.add("latitude", (found.has("latitude") ? found : community).get("latitude"));
            unit.add("longitude", (found.has("latitude") ? found : community).get("longitude"));
        }
        return unit;
    }
}
