/*
 * Stand-in backend, payments area: the member's invoices (bills), and the payment provider's
 * hosted payment page, which stands in for the card, instalment (valU) and hosted-checkout
 * providers the app opens in a web view. The provider ANSWERS UNPAID: its page sends every payment
 * back as not paid, unless a test's own call (markPaid, from Java in the same JVM; no HTTP path
 * reaches it) has set that payment to paid. Invoices are seeded from the "invoices" key of
 * stubs/seed.json and belong to a unit; a member sees the invoices of the units he holds. Amounts
 * are kept in piasters (1/100 of a pound).
 *
 * Endpoints (all but the provider's pages need "Authorization: Bearer <access token>", else 401):
 *   GET  invoices/due?user_id=&lang=   the unit's (user_id) invoices with an amount still due,
 *                                      403 for a unit the member doesn't hold
 *   GET  invoices/paid?user_id=&lang=  the unit's invoices paid in full
 *   GET  invoices/{id}                 {"invoice": ...}; 404 if unknown or not the member's
 *   POST invoices/payment-key          {amount (piasters), invoice_id, is_valu}: a payment of the
 *                                      invoice, "iframe" = its payment page; 400 for an amount
 *                                      that is not above zero or is above what is due
 *   GET  pay/{order}                   the provider's payment page: redirects to pay/return with
 *                                      the result the app reads, for a card "?id=&success=false"
 *                                      and for valU "?id=&txn_response_code=103" (rejected), or
 *                                      success=true / code 101 once a test has marked it paid
 *   GET  pay/return                    the page the provider returns to (the app stops before it)
 */
package com.garnolio.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInPayments implements StandInBackend.StandInArea {

    private static final Pattern INVOICE = Pattern.compile("/invoices/([^/]+)");
    private static final Pattern PAGE = Pattern.compile("/pay/([^/]+)");

    /** The payments area of each running backend, for the tests' markPaid. */
    private static final Map<StandInBackend, StandInPayments> OF_BACKEND = new WeakHashMap<>();

    /** One payment the app started; paid only through markPaid. */
    private static final class Order {
        String id, member, kind, ref, method;
        long amount;
        boolean paid;
    }

    private final StandInBackend backend;
    /** invoices by id, in seed order */
    private final Map<String, JsonObject> invoices = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();

    StandInPayments(StandInBackend backend) {
        this.backend = backend;
        JsonObject seed = backend.store.seed;
        if (seed.has("invoices")) {
            for (JsonElement e : seed.getAsJsonArray("invoices")) {
                JsonObject invoice = e.getAsJsonObject().deepCopy();
                invoice.addProperty("amount", cents(invoice.get("amount").getAsDouble()));
                invoice.addProperty("remaining", cents(invoice.get("remaining_amount").getAsDouble()));
                invoices.put(invoice.get("id").getAsString(), invoice);
            }
        }
        synchronized (OF_BACKEND) {
            OF_BACKEND.put(backend, this);
        }
    }

    /**
     * A test's own call: the payment [order] (the last part of its payment page's address) is paid,
     * as if the payer had completed the provider's page; what it pays takes the amount off.
     * Returns false for an unknown order.
     */
    public static boolean markPaid(StandInBackend backend, String order) {
        StandInPayments payments;
        synchronized (OF_BACKEND) {
            payments = OF_BACKEND.get(backend);
        }
        return payments != null && payments.paid(order);
    }

    private synchronized boolean paid(String id) {
        Order order = orders.get(id);
        if (order == null) return false;
        if (order.paid) return true;
        order.paid = true;
        if (order.kind.equals("invoice")) {
            JsonObject invoice = invoices.get(order.ref);
            long remaining = invoice.get("remaining").getAsLong() - order.amount;
            invoice.addProperty("remaining", Math.max(0, remaining));
            if (remaining <= 0) invoice.addProperty("paid_date", LocalDate.now().toString());
        }
        return true;
    }

    @Override
    public boolean handle(String method, String path, HttpExchange exchange) throws IOException {
        Matcher page = PAGE.matcher(path);
        if (method.equals("GET") && page.matches()) {
            if (page.group(1).equals("return")) {
                StandInBackend.sendBytes(exchange, 200, "text/html; charset=utf-8",
                        "<html><body>Payment processed</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                paymentPage(exchange, page.group(1));
            }
            return true;
        }
        Matcher invoice = INVOICE.matcher(path);
        if (!invoice.matches()) return false;
        String memberId = backend.memberOf(exchange);
        if (memberId == null) {
            StandInBackend.sendMessage(exchange, 401, "unauthorized");
            return true;
        }
        String which = invoice.group(1);
        if (method.equals("GET") && (which.equals("due") || which.equals("paid"))) {
            listInvoices(exchange, memberId, query(exchange, "user_id"), which.equals("due"));
        } else if (method.equals("POST") && which.equals("payment-key")) {
            paymentKey(exchange, memberId, StandInBackend.readJson(exchange));
        } else if (method.equals("GET")) {
            invoiceDetails(exchange, memberId, which);
        } else {
            return false;
        }
        return true;
    }

    // ---- invoices ----

    private synchronized void listInvoices(HttpExchange exchange, String memberId, String unitId, boolean due) throws IOException {
        JsonObject unit = unitOf(memberId, unitId);
        if (unit == null) {
            StandInBackend.sendMessage(exchange, 403, "This unit is not yours.");
            return;
        }
        JsonArray out = new JsonArray();
        for (JsonObject invoice : invoices.values()) {
            if (!invoice.get("unit_id").getAsString().equals(unitId)) continue;
            if ((invoice.get("remaining").getAsLong() > 0) == due) out.add(answer(invoice, unit));
        }
        JsonObject body = new JsonObject();
        body.addProperty("message", "success");
        body.add("invoices", out);
        StandInBackend.sendJson(exchange, 200, body);
    }

    private synchronized void invoiceDetails(HttpExchange exchange, String memberId, String id) throws IOException {
        JsonObject invoice = invoices.get(id);
        JsonObject unit = invoice == null ? null : unitOf(memberId, invoice.get("unit_id").getAsString());
        if (unit == null) {
            StandInBackend.sendMessage(exchange, 404, "This invoice was not found.");
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("message", "success");
        body.add("invoice", answer(invoice, unit));
        StandInBackend.sendJson(exchange, 200, body);
    }

    /** An invoice as the app reads it, amounts in pounds, with the unit it belongs to. */
    private static JsonObject answer(JsonObject invoice, JsonObject unit) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "number", "description", "due_date", "paid_date", "allow_partial_payment", "beneficiary_id"}) {
            if (invoice.has(key)) out.add(key, invoice.get(key));
        }
        out.addProperty("amount", invoice.get("amount").getAsLong() / 100.0);
        out.addProperty("remaining_amount", invoice.get("remaining").getAsLong() / 100.0);
        out.add("property", unit.deepCopy());
        return out;
    }

    private synchronized void paymentKey(HttpExchange exchange, String memberId, JsonObject body) throws IOException {
        JsonObject invoice = invoices.get(String.valueOf(StandInBackend.string(body, "invoice_id")));
        if (invoice == null || unitOf(memberId, invoice.get("unit_id").getAsString()) == null) {
            StandInBackend.sendMessage(exchange, 404, "This invoice was not found.");
            return;
        }
        long amount = Long.parseLong(StandInBackend.string(body, "amount"));
        if (amount <= 0 || amount > invoice.get("remaining").getAsLong()) {
            StandInBackend.sendMessage(exchange, 400, "The amount must be above zero and at most what is due.");
            return;
        }
        boolean valu = body.has("is_valu") && body.get("is_valu").getAsBoolean();
        Order order = newOrder(memberId, "invoice", invoice.get("id").getAsString(), amount, valu ? "valu" : "card");
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.addProperty("iframe", pageOf(order));
        StandInBackend.sendJson(exchange, 200, out);
    }

    // ---- the payment provider ----

    private Order newOrder(String memberId, String kind, String ref, long amount, String method) {
        Order order = new Order();
        order.id = "ord-" + (orders.size() + 1);
        order.member = memberId;
        order.kind = kind;
        order.ref = ref;
        order.amount = amount;
        order.method = method;
        orders.put(order.id, order);
        return order;
    }

    private String pageOf(Order order) {
        return backend.baseUrl() + "pay/" + order.id;
    }

    /** The provider's page: sends the payer back with the order's result (unpaid, unless marked paid). */
    private synchronized void paymentPage(HttpExchange exchange, String id) throws IOException {
        Order order = orders.get(id);
        if (order == null) {
            StandInBackend.sendMessage(exchange, 404, "not found");
            return;
        }
        String result = order.method.equals("valu")
                ? "txn_response_code=" + (order.paid ? "101" : "103")
                : "success=" + order.paid;
        exchange.getResponseHeaders().set("Location", backend.baseUrl() + "pay/return?id=" + order.id + "&" + result);
        exchange.sendResponseHeaders(302, -1);
    }

    // ---- helpers ----

    /** The member's unit [unitId] as the app reads a property, or null if he doesn't hold it. */
    private JsonObject unitOf(String memberId, String unitId) {
        JsonArray units = backend.store.user(memberId).getAsJsonArray("units");
        if (units == null || unitId == null) return null;
        for (JsonElement u : units) {
            if (unitId.equals(StandInBackend.string(u.getAsJsonObject(), "unit_id"))) return u.getAsJsonObject();
        }
        return null;
    }

    private static long cents(double pounds) {
        return Math.round(pounds * 100);
    }

    private static String query(HttpExchange exchange, String key) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return null;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
