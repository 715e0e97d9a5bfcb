package com.health.femyo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.health.femyo.backend.Http.fail;

/**
 * Stands in for the app server's database: users and their sessions, chat sessions, uploaded
 * files, and the catalogues read from seed.json. Everything lives in memory for one run.
 */
final class Store {

    static final String PATIENT = "PATIENT";
    static final String DOCTOR = "DOCTOR";
    static final String HAVE_CHILD = "HAVE_CHILD";
    static final long DAY = 24L * 60 * 60 * 1000;
    /** Read by path from the project root (the working directory of mvn test). */
    static final Path SEED = Paths.get("stubs", "backend", "com", "health", "femyo", "backend", "seed.json");

    final JsonObject seed;
    final long started = System.currentTimeMillis();
    volatile Billing billing = Billing.UNPAID;
    final Map<Long, User> users = new LinkedHashMap<>();
    /** "provider:token" to user id. */
    final Map<String, Long> accounts = new HashMap<>();
    /** Session cookie value to user id. */
    final Map<String, Long> sessions = new HashMap<>();
    final List<Chat> chats = new ArrayList<>();
    /** Uploaded images by their path under the images prefix. */
    final Map<String, byte[]> files = new HashMap<>();
    private long lastId;
    private long lastFile;

    static final class User {
        final long id;
        final String role;
        final String account;
        boolean profileComplete;
        boolean picturesUploaded;
        /** The profile as the app last sent it (PatientProfile or DoctorProfile keys). */
        JsonObject profile = new JsonObject();
        String countryCode;
        String profilePhoto;
        String supportPhone;
        final Set<String> devices = new LinkedHashSet<>();
        final List<String> feedback = new ArrayList<>();
        int appOpens;
        Long referredBy;
        // patient
        JsonArray checklist;
        /** {weight, date} entries, oldest first. */
        final List<JsonObject> weights = new ArrayList<>();
        float height;
        final Set<String> favoriteNames = new LinkedHashSet<>();
        final Set<String> checkedEvents = new HashSet<>();
        JsonObject subscription;
        boolean havePaymentToken;
        final Set<String> usedVouchers = new HashSet<>();
        final List<JsonObject> bookings = new ArrayList<>();
        // doctor
        boolean chatAvailable;
        final List<JsonObject> reviews = new ArrayList<>();
        /** Finished consultations (HistoryConsultation keys plus "date"), oldest first. */
        final List<JsonObject> history = new ArrayList<>();

        User(long id, String role, String account) {
            this.id = id;
            this.role = role;
            this.account = account;
        }

        /**
         * Keeps the profile the app sent, less the keys the server owns; the first update
         * completes the profile.
         */
        void updateProfile(JsonObject sent, List<String> serverKeys) {
            for (Map.Entry<String, JsonElement> entry : sent.entrySet()) {
                if (!serverKeys.contains(entry.getKey())) {
                    profile.add(entry.getKey(), entry.getValue());
                }
            }
            profileComplete = true;
        }

        String firstName() {
            return Http.str(profile, "firstName");
        }

        String lastName() {
            return Http.str(profile, "lastName");
        }

        String referralCode() {
            return "INV" + id;
        }
    }

    static final class Chat {
        final long patientId;
        final long doctorId;
        boolean requested;
        boolean doctorAccepted;
        boolean active;
        boolean paymentDone;
        double price;
        long lastUpdate;
        final List<Message> messages = new ArrayList<>();

        Chat(long patientId, long doctorId) {
            this.patientId = patientId;
            this.doctorId = doctorId;
        }
    }

    static final class Message {
        final long from;
        final String message;
        final String mediaMessage;
        final long date;

        Message(long from, String message, String mediaMessage, long date) {
            this.from = from;
            this.message = message;
            this.mediaMessage = mediaMessage;
            this.date = date;
        }
    }

    Store(JsonObject seed) {
        this.seed = seed;
    }

    static Store load() throws IOException {
        String text = new String(Files.readAllBytes(SEED), StandardCharsets.UTF_8);
        return new Store(new JsonParser().parse(text).getAsJsonObject());
    }

    User createUser(String account, String role) {
        User user = new User(++lastId, role, account);
        users.put(user.id, user);
        accounts.put(account, user.id);
        return user;
    }

    void deleteUser(User user) {
        users.remove(user.id);
        accounts.remove(user.account);
        sessions.values().removeIf(id -> id == user.id);
        chats.removeIf(chat -> chat.patientId == user.id || chat.doctorId == user.id);
    }

    /** The user with this id and role, or a 404. */
    User find(long id, String role) {
        User user = users.get(id);
        if (user == null || !user.role.equals(role)) {
            throw fail(404, "No such " + role.toLowerCase());
        }
        return user;
    }

    User byReferralCode(String code) {
        for (User user : users.values()) {
            if (user.referralCode().equals(code)) {
                return user;
            }
        }
        return null;
    }

    Chat chat(long patientId, long doctorId) {
        for (Chat chat : chats) {
            if (chat.patientId == patientId && chat.doctorId == doctorId) {
                return chat;
            }
        }
        return null;
    }

    Chat openChat(long patientId, long doctorId) {
        Chat chat = chat(patientId, doctorId);
        if (chat == null) {
            chat = new Chat(patientId, doctorId);
            chat.lastUpdate = System.currentTimeMillis();
            chats.add(chat);
        }
        chat.requested = true;
        return chat;
    }

    /** Keeps an uploaded image and returns its path relative to the images prefix. */
    String saveFile(String folder, Http.Part part) {
        if (part == null || part.data.length == 0) {
            throw fail(400, "No file");
        }
        String name = part.filename == null ? "" : part.filename;
        int dot = name.lastIndexOf('.');
        String path = folder + "/" + (++lastFile) + (dot >= 0 ? name.substring(dot).toLowerCase() : ".jpg");
        files.put(path, part.data);
        return path;
    }

    JsonArray catalogue(String name) {
        return seed.getAsJsonArray(name);
    }

    JsonObject catalogueItem(String name, String key, String value) {
        for (JsonElement element : catalogue(name)) {
            if (Http.str(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    String text(String key) {
        return seed.getAsJsonObject("settings").get(key).getAsString();
    }

    /**
     * The home's welcome message of the kind (a profile type, PREGNANT when unset, or DOCTOR) in
     * the user's language: English for the country code UK, Romanian otherwise.
     */
    String message(User user, String kind, int number) {
        JsonObject texts = seed.getAsJsonObject("messages").getAsJsonObject("UK".equals(user.countryCode) ? "UK" : "RO");
        return String.format(texts.get(kind.isEmpty() ? "PREGNANT" : kind).getAsString(), number);
    }

    double setting(String key) {
        return seed.getAsJsonObject("settings").get(key).getAsDouble();
    }

    /**
     * Whole days since the patient's last menstruation or, for a mother with a child, since the
     * first child's birth; -1 when that date is not set.
     */
    int days(User patient) {
        long since = (long) Http.num(patient.profile, "menstruation");
        if (HAVE_CHILD.equals(Http.str(patient.profile, "profileType"))) {
            JsonElement children = patient.profile.get("children");
            since = children != null && children.isJsonArray() && children.getAsJsonArray().size() > 0
                    ? (long) Http.num(children.getAsJsonArray().get(0).getAsJsonObject(), "birthdate") : 0;
        }
        if (since <= 0) {
            return -1;
        }
        return (int) ((System.currentTimeMillis() - since) / DAY);
    }

    /** The current week (1 for days 0..6) of the count that days gives, or 0 when it is not set. */
    int week(User patient) {
        int days = days(patient);
        return days < 0 ? 0 : days / 7 + 1;
    }

    /** The doctor's chat price and the same price paid by SMS (0 when there is no price). */
    double chatPrice(User doctor) {
        return Http.num(doctor.profile, "chatPrice");
    }

    double smsPrice(User doctor) {
        double price = chatPrice(doctor);
        return price > 0 ? price + setting("smsFee") : 0;
    }

    /** The seeded vouchers this patient has not used yet and that have not expired. */
    List<JsonObject> vouchers(User patient) {
        List<JsonObject> vouchers = new ArrayList<>();
        for (JsonElement element : catalogue("vouchers")) {
            JsonObject voucher = element.getAsJsonObject();
            long expire = started + (long) Http.num(voucher, "validDays") * DAY;
            if (!patient.usedVouchers.contains(Http.str(voucher, "code")) && expire > System.currentTimeMillis()) {
                vouchers.add(Http.obj("code", Http.str(voucher, "code"), "value", Http.num(voucher, "value"),
                        "expire", expire));
            }
        }
        return vouchers;
    }
}
