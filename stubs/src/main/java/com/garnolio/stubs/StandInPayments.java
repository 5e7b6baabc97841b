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
 *                                      success=true / code 101 once a test has marked it paid,
 *                                      followed by "&amount_cents=&currency="
 *   GET  pay/return                    the page the provider returns to (the app stops before it)
 *   GET  payment-plans/summary?property_id=  the totals of the plan of the unit whose external id
 *                                      is property_id (seed key "payment_plans"): the installments
 *                                      and the maintenance fund, each with what is paid of it;
 *                                      403 for a unit the member doesn't hold
 *   GET  payment-plans/property?property_id=  the unit's installments, paid_flag "Y" once paid
 *   GET  payment-plans/fund?property_id=      the unit's maintenance fund installments
 *   GET  utilities?reference=          the meters of the unit whose external id is reference (seed
 *                                      key "utility_meters")
 *   GET  utilities/balance?reference=  the meter's balance (negative: an amount due)
 *   GET  utilities/bills?reference=    the meter's bills; utilities/bills/previous: its top-ups
 *   POST utilities/pay                 {id (meter), amount}: a payment of the meter, answered with
 *                                      its checkout page and order; 400 for an amount not above zero
 *   GET  maintenance/bills?property_id=  the maintenance bills (one a year, seed key
 *                                      "maintenance_bills") of the unit whose external id is
 *                                      property_id, amounts as texts ("0" once paid); 403 if not his
 *   POST maintenance/bills/pay         {customer_trx_id, building_id (the unit's external id),
 *                                      amount}: a payment of the bill, answered as utilities/pay;
 *                                      400 for an amount not above zero or above what remains
 *   GET  payments/status?reference=    the order's status: FAILED (unpaid) unless a test has marked
 *                                      it paid (SUCCESS, errorCode "0"); the hosted checkout page of
 *                                      these orders returns to pay/return?...&ischeckoutlandingmode=true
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
    private static final Pattern PLAN = Pattern.compile("/payment-plans/(summary|property|fund)");
    private static final Pattern MAINTENANCE = Pattern.compile("/maintenance/bills(|/pay)");
    private static final Pattern UTILITY = Pattern.compile("/utilities(|/balance|/bills|/bills/previous)");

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
    /** payment plans by the unit's external id */
    private final Map<String, JsonObject> plans = new LinkedHashMap<>();
    /** utility meters by id; balances in piasters */
    private final Map<String, JsonObject> meters = new LinkedHashMap<>();
    /** maintenance bills by customer_trx_id; amounts in piasters */
    private final Map<String, JsonObject> maintenance = new LinkedHashMap<>();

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
        if (seed.has("payment_plans")) {
            for (JsonElement e : seed.getAsJsonArray("payment_plans")) {
                plans.put(e.getAsJsonObject().get("external_id").getAsString(), e.getAsJsonObject());
            }
        }
        if (seed.has("utility_meters")) {
            for (JsonElement e : seed.getAsJsonArray("utility_meters")) {
                JsonObject meter = e.getAsJsonObject().deepCopy();
                meter.addProperty("balance", cents(meter.get("balance").getAsDouble()));
                meters.put(meter.get("_id").getAsString(), meter);
            }
        }
        if (seed.has("maintenance_bills")) {
            for (JsonElement e : seed.getAsJsonArray("maintenance_bills")) {
                JsonObject bill = e.getAsJsonObject().deepCopy();
                bill.addProperty("amount", cents(bill.get("amount").getAsDouble()));
                bill.addProperty("remaining", cents(bill.get("remaining").getAsDouble()));
                maintenance.put(bill.get("customer_trx_id").getAsString(), bill);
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
        // A payment becomes paid here without any card or instalment being charged, unlike a real
        // provider, where only a completed charge marks it paid.
        order.paid = true;
        if (order.kind.equals("invoice")) {
            JsonObject invoice = invoices.get(order.ref);
            long remaining = invoice.get("remaining").getAsLong() - order.amount;
            invoice.addProperty("remaining", Math.max(0, remaining));
            if (remaining <= 0) invoice.addProperty("paid_date", LocalDate.now().toString());
        } else if (order.kind.equals("utility")) {
            JsonObject meter = meters.get(order.ref);
            long balance = meter.get("balance").getAsLong() + order.amount;
            meter.addProperty("balance", balance);
            JsonObject payment = new JsonObject();
            payment.addProperty("paymentId", order.id);
            payment.addProperty("paymentTimestamp", LocalDate.now().toString());
            payment.addProperty("paymentType", "Online payment");
            payment.addProperty("paymentChannel", "Card");
            payment.addProperty("transactionAmount", String.format(java.util.Locale.US, "%.2f", order.amount / 100.0));
            payment.addProperty("balanceAfter", String.format(java.util.Locale.US, "%.2f", balance / 100.0));
            meter.getAsJsonArray("payments").add(payment);
        } else if (order.kind.equals("maintenance")) {
            JsonObject bill = maintenance.get(order.ref);
            bill.addProperty("remaining", Math.max(0, bill.get("remaining").getAsLong() - order.amount));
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
        Matcher plan = PLAN.matcher(path);
        Matcher utility = UTILITY.matcher(path);
        Matcher bills = MAINTENANCE.matcher(path);
        boolean ours = invoice.matches() || (bills.matches() && method.equals(bills.group(1).isEmpty() ? "GET" : "POST")) || (method.equals("GET") && (plan.matches() || utility.matches()
                || path.equals("/payments/status"))) || (method.equals("POST") && path.equals("/utilities/pay"));
        if (!ours) return false;
        String memberId = backend.memberOf(exchange);
        if (memberId == null) {
            StandInBackend.sendMessage(exchange, 401, "unauthorized");
            return true;
        }
        if (plan.matches()) {
            paymentPlan(exchange, memberId, query(exchange, "property_id"), plan.group(1));
            return true;
        }
        if (utility.matches() && method.equals("GET")) {
            utilities(exchange, memberId, utility.group(1), query(exchange, "reference"));
            return true;
        }
        if (bills.matches()) {
            if (method.equals("GET")) maintenanceBills(exchange, memberId, query(exchange, "property_id"));
            else payMaintenance(exchange, memberId, StandInBackend.readJson(exchange));
            return true;
        }
        if (path.equals("/utilities/pay")) {
            payMeter(exchange, memberId, StandInBackend.readJson(exchange));
            return true;
        }
        if (path.equals("/payments/status")) {
            paymentStatus(exchange, memberId, query(exchange, "reference"));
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

    // ---- payment plans ----

    private void paymentPlan(HttpExchange exchange, String memberId, String externalId, String which) throws IOException {
        JsonObject plan = plans.get(String.valueOf(externalId));
        if (plan == null || !holdsExternal(memberId, externalId)) {
            StandInBackend.sendMessage(exchange, 403, "This unit has no payment plan of yours.");
            return;
        }
        JsonArray data = new JsonArray();
        if (which.equals("summary")) {
            JsonObject summary = new JsonObject();
            long[] property = totals(plan.getAsJsonArray("installments"));
            long[] fund = totals(plan.getAsJsonArray("fund"));
            summary.addProperty("total_installment_amount", property[0] / 100.0);
            summary.addProperty("total_installment_paid", property[1] / 100.0);
            summary.addProperty("total_maintenance_amount", fund[0] / 100.0);
            summary.addProperty("total_paid_maintenance_amount", fund[1] / 100.0);
            summary.add("late_payment_fees_amount", plan.get("late_payment_fees_amount"));
            summary.add("late_payment_fees_date", plan.get("late_payment_fees_date"));
            summary.add("expected_handover_date", plan.get("expected_handover_date"));
            data.add(summary);
        } else {
            boolean isFund = which.equals("fund");
            for (JsonElement e : plan.getAsJsonArray(isFund ? "fund" : "installments")) {
                JsonObject i = e.getAsJsonObject();
                boolean paid = i.get("paid").getAsBoolean();
                JsonObject out = new JsonObject();
                out.add("installment_number", i.get("number"));
                out.add("due_date", i.get("due_date"));
                out.add(isFund ? "maintenance_installment_amount" : "installment_amount", i.get("amount"));
                out.addProperty("remaining_amount", paid ? 0.0 : i.get("amount").getAsDouble());
                out.addProperty("paid_flag", paid ? "Y" : "N");
                data.add(out);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("message", "success");
        body.add("data", data);
        StandInBackend.sendJson(exchange, 200, body);
    }

    /** {total, paid} of the installments, in piasters. */
    private static long[] totals(JsonArray installments) {
        long[] out = new long[2];
        for (JsonElement e : installments) {
            long amount = cents(e.getAsJsonObject().get("amount").getAsDouble());
            out[0] += amount;
            if (e.getAsJsonObject().get("paid").getAsBoolean()) out[1] += amount;
        }
        return out;
    }

    private boolean holdsExternal(String memberId, String externalId) {
        JsonArray units = backend.store.user(memberId).getAsJsonArray("units");
        for (JsonElement u : units) {
            if (externalId.equals(StandInBackend.string(u.getAsJsonObject(), "external_id"))) return true;
        }
        return false;
    }

    // ---- utilities ----

    private synchronized void utilities(HttpExchange exchange, String memberId, String which, String reference) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("message", "success");
        if (which.equals("")) {
            if (reference == null || !holdsExternal(memberId, reference)) {
                StandInBackend.sendMessage(exchange, 403, "This unit is not yours.");
                return;
            }
            JsonArray data = new JsonArray();
            for (JsonObject u : meters.values()) {
                if (!u.get("external_id").getAsString().equals(reference)) continue;
                JsonObject out = new JsonObject();
                out.add("_id", u.get("_id"));
                out.add("type", u.get("type"));
                out.add("name", u.get("name"));
                data.add(out);
            }
            body.add("data", data);
            StandInBackend.sendJson(exchange, 200, body);
            return;
        }
        JsonObject meter = meters.get(String.valueOf(reference));
        if (meter == null || !holdsExternal(memberId, meter.get("external_id").getAsString())) {
            StandInBackend.sendMessage(exchange, 404, "This meter was not found.");
            return;
        }
        if (which.equals("/balance")) {
            JsonObject balance = new JsonObject();
            balance.addProperty("balance", meter.get("balance").getAsLong() / 100.0);
            for (String key : new String[]{"meterSerial", "meterAddress", "meterType", "serviceType", "lastReadingDate"}) {
                balance.add(key, meter.get(key));
            }
            JsonArray data = new JsonArray();
            data.add(balance);
            body.add("data", data);
        } else if (which.equals("/bills")) {
            body.add("data", meter.getAsJsonArray("bills").deepCopy());
        } else {
            body.add("payments", meter.getAsJsonArray("payments").deepCopy());
        }
        StandInBackend.sendJson(exchange, 200, body);
    }

    private synchronized void payMeter(HttpExchange exchange, String memberId, JsonObject body) throws IOException {
        JsonObject meter = meters.get(String.valueOf(StandInBackend.string(body, "id")));
        if (meter == null || !holdsExternal(memberId, meter.get("external_id").getAsString())) {
            StandInBackend.sendMessage(exchange, 404, "This meter was not found.");
            return;
        }
        long amount = cents(Double.parseDouble(StandInBackend.string(body, "amount")));
        if (amount <= 0) {
            StandInBackend.sendMessage(exchange, 400, "The amount must be above zero.");
            return;
        }
        checkout(exchange, newOrder(memberId, "utility", meter.get("_id").getAsString(), amount, "checkout"));
    }

    /** A payment order answered with its hosted checkout page. */
    private void checkout(HttpExchange exchange, Order order) throws IOException {
        JsonObject checkout = new JsonObject();
        checkout.addProperty("postUrl", pageOf(order));
        JsonObject data = new JsonObject();
        data.add("checkoutData", checkout);
        data.add("order", orderAnswer(order));
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("data", data);
        StandInBackend.sendJson(exchange, 200, out);
    }

    // ---- maintenance ----

    private synchronized void maintenanceBills(HttpExchange exchange, String memberId, String externalId) throws IOException {
        if (externalId == null || !holdsExternal(memberId, externalId)) {
            StandInBackend.sendMessage(exchange, 403, "This unit is not yours.");
            return;
        }
        JsonArray data = new JsonArray();
        for (JsonObject bill : maintenance.values()) {
            if (!bill.get("external_id").getAsString().equals(externalId)) continue;
            long remaining = bill.get("remaining").getAsLong();
            String due = pounds(bill.get("amount").getAsLong());
            String left = remaining == 0 ? "0" : pounds(remaining);
            JsonObject out = new JsonObject();
            out.add("type", bill.get("type"));
            out.add("year", bill.get("year"));
            out.add("customer_trx_id", bill.get("customer_trx_id"));
            out.addProperty("total_due_amount_ar", due);
            out.addProperty("total_customer_due_amount_ar", due);
            out.addProperty("total_remaining_amount", left);
            out.addProperty("total_remaining_amount_ar", left);
            data.add(out);
        }
        JsonObject body = new JsonObject();
        body.addProperty("message", "success");
        body.add("data", data);
        StandInBackend.sendJson(exchange, 200, body);
    }

    private synchronized void payMaintenance(HttpExchange exchange, String memberId, JsonObject body) throws IOException {
        JsonObject bill = maintenance.get(String.valueOf(StandInBackend.string(body, "customer_trx_id")));
        String externalId = StandInBackend.string(body, "building_id");
        if (bill == null || externalId == null || !bill.get("external_id").getAsString().equals(externalId)
                || !holdsExternal(memberId, externalId)) {
            StandInBackend.sendMessage(exchange, 404, "This bill was not found.");
            return;
        }
        long amount = cents(Double.parseDouble(StandInBackend.string(body, "amount")));
        if (amount <= 0 || amount > bill.get("remaining").getAsLong()) {
            StandInBackend.sendMessage(exchange, 400, "The amount must be above zero and at most what remains.");
            return;
        }
        checkout(exchange, newOrder(memberId, "maintenance", bill.get("customer_trx_id").getAsString(), amount, "checkout"));
    }

    private static String pounds(long piasters) {
        return String.format(java.util.Locale.US, "%.2f", piasters / 100.0);
    }

    private synchronized void paymentStatus(HttpExchange exchange, String memberId, String id) throws IOException {
        Order order = orders.get(String.valueOf(id));
        if (order == null || !order.member.equals(memberId)) {
            StandInBackend.sendMessage(exchange, 404, "This payment was not found.");
            return;
        }
        JsonObject result = new JsonObject();
        result.add("order", orderAnswer(order));
        JsonObject data = new JsonObject();
        data.add("result", result);
        JsonObject out = new JsonObject();
        out.addProperty("message", "success");
        out.add("data", data);
        StandInBackend.sendJson(exchange, 200, out);
    }

    private static JsonObject orderAnswer(Order order) {
        JsonObject out = new JsonObject();
        out.addProperty("id", order.id);
        out.addProperty("status", order.paid ? "SUCCESS" : "FAILED");
        out.addProperty("errorCode", order.paid ? "0" : "PAYMENT_NOT_COMPLETED");
        out.addProperty("errorMessage", order.paid ? "" : "The payment was not completed.");
        return out;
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
        String result = order.method.equals("valu") ? "txn_response_code=" + (order.paid ? "101" : "103")
                : order.method.equals("checkout") ? "ischeckoutlandingmode=true"
                : "success=" + order.paid;
        // as a provider's return address, the result is followed by the order's amount and currency
        exchange.getResponseHeaders().set("Location", backend.baseUrl() + "pay/return?id=" + order.id + "&" + result
                + "&amount_cents=" + order.amount + "&currency=EGP");
        // The payment page redirects at once, with no form for the payer, unlike a real provider's
        // hosted page, where the payer enters and confirms the payment before being sent back.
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
