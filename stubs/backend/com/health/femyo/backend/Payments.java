package com.health.femyo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;

import static com.health.femyo.backend.Http.fail;
import static com.health.femyo.backend.Http.flag;
import static com.health.femyo.backend.Http.num;
import static com.health.femyo.backend.Http.obj;
import static com.health.femyo.backend.Http.str;

/**
 * Stands in for the paying side of the app's server and for the clinic host's payment pages that
 * WebviewPayment opens (payment/make, payment/validate, payment/return). Every charge asks
 * store.billing, which is Billing.UNPAID unless a test set another.
 */
final class Payments {

    /** The voucher code of a full-price payment (ChatPaymentVouchersFragment's NO_VOUCHER). */
    private static final String NO_VOUCHER = "NONE";

    private final Store store;
    private final String clinicUrl;

    Payments(Store store, String clinicUrl) {
        this.store = store;
        this.clinicUrl = clinicUrl;
    }

    static boolean subscribed(Store.User user) {
        return user.subscription != null && flag(user.subscription, "active");
    }

    void register(Http.Router api, Http.Router clinic) {
        api.add("GET", "payment/voucher", this::vouchers);
        api.add("GET", "subscription/current", req -> req.user.subscription == null ? obj("active", false) : req.user.subscription);
        api.add("GET", "subscription/all", req -> {
            JsonArray plans = new JsonArray();
            for (JsonElement plan : store.catalogue("plans")) {
                JsonObject seeded = plan.getAsJsonObject();
                plans.add(obj("id", (int) num(seeded, "id"), "amount", (int) num(seeded, "amount"),
                        "subscriptionType", str(seeded, "subscriptionType")));
            }
            return plans;
        });
        api.add("POST", "subscription/{subscriptionId}", this::subscribe);
        api.add("GET", "subscription/reactivate", req -> {
            subscription(req.user).addProperty("active", true);
            req.user.subscription.addProperty("suspended", 0);
            return req.user.subscription;
        });
        api.add("DELETE", "subscription/unsubscribe", req -> {
            subscription(req.user).addProperty("active", false);
            req.user.subscription.addProperty("suspended", System.currentTimeMillis());
            return new JsonObject();
        });
        clinic.add("GET", "payment/make", this::make);
        clinic.add("GET", "payment/validate", this::validate);
        clinic.add("GET", "payment/return", req -> Http.Raw.html("<html><body><p>Payment done.</p></body></html>"));
    }

    private static JsonObject subscription(Store.User user) {
        if (user.subscription == null) {
            throw fail(404, "No subscription");
        }
        return user.subscription;
    }

    /** The patient's vouchers priced for this doctor, or one "NONE" entry at full price. */
    private Object vouchers(Http.Req req) {
        Store.User doctor = store.find(req.queryLong("doctorId"), Store.DOCTOR);
        double price = store.chatPrice(doctor);
        List<JsonObject> vouchers = store.vouchers(req.user);
        if (vouchers.isEmpty()) {
            vouchers.add(obj("code", NO_VOUCHER, "expire", 0, "value", 0));
        }
        for (JsonObject voucher : vouchers) {
            voucher.addProperty("doctorPrice", price);
            voucher.addProperty("doctorPriceSMS", store.smsPrice(doctor));
            voucher.addProperty("finalPrice", Math.max(0, price - num(voucher, "value")));
        }
        return vouchers;
    }

    /** Charges the plan's amount to the saved card; 402 when it is not paid. */
    private Object subscribe(Http.Req req) {
        JsonObject plan = store.catalogueItem("plans", "id", req.param("subscriptionId"));
        if (plan == null) {
            throw fail(404, "No such plan");
        }
        double amount = num(plan, "amount");
        if (!store.billing.charge(req.user.id, amount, false, false)) {
            throw fail(402, "The payment was not made");
        }
        Calendar due = Calendar.getInstance();
        due.add(Calendar.MONTH, (int) num(plan, "months"));
        req.user.subscription = obj("id", req.user.id, "userId", req.user.id, "subscriptionId", (int) num(plan, "id"),
                "active", true, "amount", amount, "lastPayment", System.currentTimeMillis(),
                "dueDate", due.getTimeInMillis(), "suspended", 0);
        return req.user.subscription;
    }

    /**
     * A paid charge ends on the return page, which WebviewPayment takes as a finished payment; a
     * refused one stays on this page, which says so.
     */
    private Http.Raw done(boolean paid) {
        return paid ? Http.Raw.redirect(clinicUrl + "payment/return?status=paid")
                : Http.Raw.html("<html><body><p>The payment was not made. Plata nu a fost efectuata.</p></body></html>");
    }

    /**
     * Pays a chat consultation: the doctor's price (or SMS price) less the voucher. When paid, the
     * session of the two becomes active, the voucher is used and a new card is saved.
     */
    private Http.Raw make(Http.Req req) {
        Store.User patient = store.users.get(req.queryLong("userId"));
        Store.User doctor = store.users.get(req.queryLong("doctorId"));
        if (patient == null || doctor == null || !Store.PATIENT.equals(patient.role) || !Store.DOCTOR.equals(doctor.role)) {
            return done(false);
        }
        String code = req.query("voucherCode", NO_VOUCHER);
        double discount = 0;
        if (!NO_VOUCHER.equals(code)) {
            JsonObject voucher = null;
            for (JsonObject unused : store.vouchers(patient)) {
                if (str(unused, "code").equals(code)) {
                    voucher = unused;
                }
            }
            if (voucher == null) {
                return done(false);
            }
            discount = num(voucher, "value");
        }
        boolean newCard = Boolean.parseBoolean(req.query("newCard", "false"));
        boolean sms = Boolean.parseBoolean(req.query("sms", "false"));
        double amount = Math.max(0, (sms ? store.smsPrice(doctor) : store.chatPrice(doctor)) - discount);
        if (!store.billing.charge(patient.id, amount, newCard, sms)) {
            return done(false);
        }
        Store.Chat chat = store.openChat(patient.id, doctor.id);
        chat.active = true;
        chat.paymentDone = true;
        chat.price = amount;
        chat.lastUpdate = System.currentTimeMillis();
        if (!NO_VOUCHER.equals(code)) {
            patient.usedVouchers.add(code);
        }
        if (newCard) {
            patient.havePaymentToken = true;
        }
        return done(true);
    }

    /** Validates a new card for a subscription with a charge of 0; when paid the card is saved. */
    private Http.Raw validate(Http.Req req) {
        Store.User patient = store.users.get(req.queryLong("userId"));
        if (patient == null || !Store.PATIENT.equals(patient.role) || !store.billing.charge(patient.id, 0, true, false)) {
            return done(false);
        }
        patient.havePaymentToken = true;
        return done(true);
    }
}
