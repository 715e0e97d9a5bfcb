package com.health.femyo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static com.health.femyo.backend.Http.arr;
import static com.health.femyo.backend.Http.fail;
import static com.health.femyo.backend.Http.num;
import static com.health.femyo.backend.Http.obj;
import static com.health.femyo.backend.Http.str;

/**
 * Stands in for the doctor side of the app's server and for the chat between the two roles:
 * doctor profile, documents, home and monthly figures; the doctor list, chat sessions, messages
 * and reviews as each role sees them.
 */
final class DoctorRoutes {

    /** Profile keys the server owns; the app's copies of them are ignored on update. */
    private static final List<String> OWN_KEYS =
            Arrays.asList("rating", "reviews", "chatSessions", "profilePhoto", "chatAvailable");

    private final Store store;

    DoctorRoutes(Store store) {
        this.store = store;
    }

    void register(Http.Router api) {
        api.add("POST", "api/doctor/update", this::updateProfile);
        api.add("GET", "api/doctor/profile", req -> profile(req.user));
        api.add("POST", "api/doctor/profilePhoto", req -> {
            req.user.profilePhoto = store.saveFile("doctors", req.parts().get("photo"));
            return new JsonObject();
        });
        api.add("POST", "api/doctor/upload", this::uploadDocuments);
        api.add("POST", "api/doctor/update/chatFlag", req -> {
            req.user.chatAvailable = req.json().getAsBoolean();
            return new JsonObject();
        });
        api.add("GET", "doctor/home", this::home);
        api.add("GET", "specialty/all", req -> store.catalogue("specialties"));
        api.add("GET", "api/doctor/paymentHistory/months", req -> new ArrayList<>(months(req.user)));
        api.add("GET", "api/doctor/performance/{month}", this::performance);
        api.add("GET", "api/patient/chat/doctor", req -> info(store.find(req.queryLong("doctorId"), Store.DOCTOR)));
        api.add("GET", "api/patient/chat/doctorsList", this::doctors);
        api.add("GET", "api/patient/myDoctors", this::myDoctors);
        api.add("GET", "api/doctor/chat/list", this::patients);
        api.add("POST", "api/patient/chat/request", req -> {
            store.openChat(req.user.id, store.find(req.queryLong("doctorId"), Store.DOCTOR).id);
            return new JsonObject();
        });
        api.add("GET", "api/patient/chat", req -> session(patientChat(req), req.user,
                req.queryInt("index", 0), req.queryInt("size", 50)));
        api.add("GET", "api/doctor/chat", req -> session(doctorChat(req), req.user,
                req.queryInt("index", 0), req.queryInt("size", 50)));
        api.add("POST", "api/patient/chat/sendMessage", this::patientMessage);
        api.add("POST", "api/doctor/chat/sendMessage", this::doctorMessage);
        api.add("POST", "api/patient/chat/file", req -> obj("mediaMessage", store.saveFile("chat", req.parts().get("photo"))));
        api.add("POST", "api/doctor/chat/finish", this::finish);
        api.add("POST", "api/patient/chat/rate", this::rate);
    }

    private Object updateProfile(Http.Req req) {
        req.user.updateProfile(req.jsonObject(), OWN_KEYS);
        return new JsonObject();
    }

    private Object uploadDocuments(Http.Req req) {
        Map<String, Http.Part> parts = req.parts();
        if (!parts.containsKey("selfie") || !parts.containsKey("ci")) {
            throw fail(400, "The selfie and ci parts are both needed");
        }
        store.saveFile("documents", parts.get("selfie"));
        store.saveFile("documents", parts.get("ci"));
        req.user.picturesUploaded = true;
        return new JsonObject();
    }

    private static float rating(Store.User doctor) {
        float sum = 0;
        for (JsonObject review : doctor.reviews) {
            sum += num(review, "value");
        }
        return doctor.reviews.isEmpty() ? 0 : sum / doctor.reviews.size();
    }

    /** The doctor's own profile (DoctorProfile): reviews under "reviews", specialty as text. */
    private JsonObject profile(Store.User doctor) {
        JsonObject profile = doctor.profile.deepCopy();
        if (!profile.has("educations")) {
            profile.add("educations", new JsonArray());
        }
        if (!profile.has("offices")) {
            profile.add("offices", new JsonArray());
        }
        profile.addProperty("profilePhoto", doctor.profilePhoto);
        profile.addProperty("chatAvailable", doctor.chatAvailable);
        profile.addProperty("rating", rating(doctor));
        profile.add("reviews", arr(doctor.reviews));
        profile.addProperty("chatSessions", String.valueOf(doctor.history.size()));
        return profile;
    }

    /** The public profile a patient sees (DoctorInfoResponse): "ratings" and specialty {name}. */
    private JsonObject info(Store.User doctor) {
        JsonObject info = profile(doctor);
        info.add("ratings", info.remove("reviews"));
        info.add("specialty", obj("name", str(doctor.profile, "specialty")));
        return info;
    }

    /** Doctors with a complete profile whose name or specialty holds the search text. */
    private Object doctors(Http.Req req) {
        String search = req.query("search", "").toLowerCase();
        List<JsonObject> doctors = new ArrayList<>();
        for (Store.User doctor : store.users.values()) {
            String name = doctor.firstName() + " " + doctor.lastName();
            if (Store.DOCTOR.equals(doctor.role) && doctor.profileComplete
                    && (name.toLowerCase().contains(search) || str(doctor.profile, "specialty").toLowerCase().contains(search))) {
                doctors.add(obj("id", doctor.id, "firstName", doctor.firstName(), "lastName", doctor.lastName(),
                        "chatPrice", Math.round(store.chatPrice(doctor)), "chatAvailable", doctor.chatAvailable,
                        "homeVisitAvailable", Http.flag(doctor.profile, "homevisitAvailable"),
                        "profilePhoto", doctor.profilePhoto, "specialty", str(doctor.profile, "specialty"),
                        "city", str(doctor.profile, "city")));
            }
        }
        return obj("items", Http.page(doctors, req.queryInt("index", 0), req.queryInt("size", 10)), "size", doctors.size());
    }

    /** Chat sessions of one user, the latest first. */
    private List<Store.Chat> chatsOf(Store.User user) {
        List<Store.Chat> chats = new ArrayList<>();
        for (Store.Chat chat : store.chats) {
            if (chat.patientId == user.id || chat.doctorId == user.id) {
                chats.add(chat);
            }
        }
        chats.sort(Comparator.comparingLong((Store.Chat chat) -> chat.lastUpdate).reversed());
        return chats;
    }

    private Object myDoctors(Http.Req req) {
        JsonArray doctors = new JsonArray();
        for (Store.Chat chat : chatsOf(req.user)) {
            doctors.add(obj("doctorId", chat.doctorId, "profilePhoto", store.users.get(chat.doctorId).profilePhoto));
        }
        return doctors;
    }

    private Object patients(Http.Req req) {
        JsonArray sessions = new JsonArray();
        for (Store.Chat chat : Http.page(chatsOf(req.user), req.queryInt("index", 0), req.queryInt("size", 10))) {
            sessions.add(session(chat, req.user, 0, 0));
        }
        return sessions;
    }

    private Store.Chat patientChat(Http.Req req) {
        return chat(req.user.id, store.find(req.queryLong("doctorId"), Store.DOCTOR).id, "doctor");
    }

    private Store.Chat doctorChat(Http.Req req) {
        return chat(req.queryLong("patientId"), req.user.id, "patient");
    }

    /** The chat between the two, or 404 naming the other side. */
    private Store.Chat chat(long patientId, long doctorId, String other) {
        Store.Chat chat = store.chat(patientId, doctorId);
        if (chat == null) {
            throw fail(404, "No chat with that " + other);
        }
        return chat;
    }

    /**
     * A session as the viewer sees it (LiveSessions): the interlocutor is the other side, and the
     * messages are a page of size items from offset index, the newest first (none when size is 0).
     */
    private JsonObject session(Store.Chat chat, Store.User viewer, int index, int size) {
        Store.User other = store.users.get(viewer.id == chat.patientId ? chat.doctorId : chat.patientId);
        JsonObject session = obj("active", chat.active, "doctorAccepted", chat.doctorAccepted,
                "doctorId", chat.doctorId, "patientId", chat.patientId, "interlocutorId", other.id,
                "interlocutorFirstName", other.firstName(), "interlocutorLastName", other.lastName(),
                "interlocutorProfilePhoto", other.profilePhoto, "paymentDone", chat.paymentDone,
                "lastUpdate", chat.lastUpdate, "requested", chat.requested,
                "weeks", store.week(store.users.get(chat.patientId)));
        if (size > 0) {
            List<Store.Message> newestFirst = new ArrayList<>(chat.messages);
            Collections.reverse(newestFirst);
            JsonArray messages = new JsonArray();
            for (Store.Message message : Http.page(newestFirst, index, size)) {
                messages.add(obj("message", message.message, "mediaMessage", message.mediaMessage,
                        "sentByMe", message.from == viewer.id, "date", message.date));
            }
            session.add("messages", messages);
        }
        return session;
    }

    private static void append(Store.Chat chat, Store.User from, JsonObject body) {
        long now = System.currentTimeMillis();
        String media = str(body, "mediaMessage");
        chat.messages.add(new Store.Message(from.id, str(body, "message"), media.isEmpty() ? null : media, now));
        chat.lastUpdate = now;
    }

    /** A patient writes only in a paid, active consultation (402 otherwise). */
    private Object patientMessage(Http.Req req) {
        JsonObject body = req.jsonObject();
        Store.Chat chat = chat(req.user.id, (long) num(body, "toUserId"), "doctor");
        if (!chat.active) {
            throw fail(402, "The consultation is not paid");
        }
        append(chat, req.user, body);
        return new JsonObject();
    }

    private Object doctorMessage(Http.Req req) {
        JsonObject body = req.jsonObject();
        Store.Chat chat = chat((long) num(body, "toUserId"), req.user.id, "patient");
        append(chat, req.user, body);
        chat.doctorAccepted = true;
        return new JsonObject();
    }

    /** Closes the paid consultation and records it in the doctor's history. */
    private Object finish(Http.Req req) {
        Store.Chat chat = doctorChat(req);
        if (!chat.active) {
            throw fail(404, "No open consultation");
        }
        Store.User patient = store.users.get(chat.patientId);
        req.user.history.add(obj("patientFirstName", patient.firstName(), "patientLastName", patient.lastName(),
                "price", chat.price, "weeks", store.week(patient), "type", "CHAT", "profilePhoto", patient.profilePhoto,
                "menstruation", (long) num(patient.profile, "menstruation"), "date", System.currentTimeMillis()));
        chat.active = false;
        chat.paymentDone = false;
        chat.lastUpdate = System.currentTimeMillis();
        return new JsonObject();
    }

    private Object rate(Http.Req req) {
        Store.User doctor = store.find(req.queryLong("doctorId"), Store.DOCTOR);
        JsonObject body = req.jsonObject();
        doctor.reviews.add(obj("patientName", (req.user.firstName() + " " + req.user.lastName()).trim(),
                "message", body.has("message") ? str(body, "message") : null,
                "date", String.valueOf(System.currentTimeMillis()), "value", (float) num(body, "value")));
        return new JsonObject();
    }

    private Object home(Http.Req req) {
        Store.User doctor = req.user;
        JsonArray active = new JsonArray();
        for (Store.Chat chat : chatsOf(doctor)) {
            if (chat.active) {
                active.add(session(chat, doctor, 0, 0));
            }
        }
        double earnings = 0;
        for (JsonObject consultation : doctor.history) {
            earnings += num(consultation, "price");
        }
        List<JsonObject> history = new ArrayList<>(doctor.history);
        Collections.reverse(history);
        return obj("firstName", doctor.firstName(), "lastName", doctor.lastName(), "profilePhoto", doctor.profilePhoto,
                "defaultMessage", store.message(doctor, Store.DOCTOR, active.size()),
                "consults", doctor.history.size(), "earnings", (int) Math.round(earnings), "chatSessionDtos", active,
                "history", history, "chatAvailable", doctor.chatAvailable, "countryCode", doctor.countryCode);
    }

    private static String month(JsonObject consultation) {
        return new SimpleDateFormat("yyyy-MM").format(new Date((long) num(consultation, "date")));
    }

    /** Seeded months and the months of this doctor's consultations, the newest first. */
    private TreeSet<String> months(Store.User doctor) {
        TreeSet<String> months = new TreeSet<>(Comparator.reverseOrder());
        for (JsonElement figures : store.catalogue("performance")) {
            months.add(str(figures.getAsJsonObject(), "month"));
        }
        for (JsonObject consultation : doctor.history) {
            months.add(month(consultation));
        }
        return months;
    }

    /** The seeded figures of the month plus this doctor's consultations in it, less the fee. */
    private Object performance(Http.Req req) {
        String month = req.param("month");
        if (!months(req.user).contains(month)) {
            throw fail(404, "No figures for that month");
        }
        JsonObject seeded = store.catalogueItem("performance", "month", month);
        JsonObject figures = seeded == null ? new JsonObject() : seeded.deepCopy();
        figures.remove("month");
        int chats = 0;
        double earned = 0;
        for (JsonObject consultation : req.user.history) {
            if (month(consultation).equals(month)) {
                chats++;
                earned += num(consultation, "price");
            }
        }
        double fee = earned * store.setting("feeRate");
        figures.addProperty("chatCount", (int) num(figures, "chatCount") + chats);
        figures.addProperty("earnings", num(figures, "earnings") + earned);
        figures.addProperty("femyoFee", num(figures, "femyoFee") + fee);
        figures.addProperty("totalEarnings", num(figures, "totalEarnings") + earned - fee);
        return figures;
    }
}
