package com.health.femyo.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.health.femyo.backend.Http.arr;
import static com.health.femyo.backend.Http.fail;
import static com.health.femyo.backend.Http.flag;
import static com.health.femyo.backend.Http.num;
import static com.health.femyo.backend.Http.obj;
import static com.health.femyo.backend.Http.str;

/**
 * Stands in for the patient side of the app's server: profile, home, articles, checklist, the
 * tools (weight, forbidden list, names, timeline), referrals, the marketplace and the account.
 */
final class PatientRoutes {

    /** Opens of the app after which the home asks for a rating, until feedback is given. */
    private static final int RATING_AFTER_OPENS = 3;
    /** Profile keys the server owns; the app's copies of them are ignored on update. */
    private static final List<String> OWN_KEYS = Arrays.asList("id", "havePaymentToken", "haveReferral");

    private final Store store;
    private final String imagesUrl;

    PatientRoutes(Store store, String imagesUrl) {
        this.store = store;
        this.imagesUrl = imagesUrl;
    }

    void register(Http.Router api) {
        api.add("POST", "api/patient/profile/update", this::updateProfile);
        api.add("GET", "api/patient/profile", req -> profile(req.user));
        api.add("POST", "api/patient/profilePhoto", req -> {
            req.user.profilePhoto = store.saveFile("patients", req.parts().get("photo"));
            return new JsonObject();
        });
        api.add("DELETE", "api/patient/account", req -> {
            store.deleteUser(req.user);
            return new JsonObject();
        });
        api.add("GET", "home/", this::home);
        api.add("GET", "api/patient/profile/checklist", req -> checklist(req.user));
        api.add("POST", "api/patient/profile/checklist", req -> {
            req.user.checklist = req.jsonArray();
            return new JsonObject();
        });
        api.add("GET", "article/{day}", this::article);
        api.add("GET", "api/patient/articles/week", req -> weekArticles(req.user));
        api.add("GET", "api/patient/articles/paginated", req -> obj("list",
                Http.page(articles(), req.queryInt("index", 0), req.queryInt("size", 10))));
        api.add("GET", "common/referral", req -> obj("message",
                String.format(store.text("referralMessage"), req.user.referralCode())));
        api.add("GET", "common/referredUsers", this::referredUsers);
        api.add("POST", "api/patient/referrer/{invitationCode}", this::referrer);
        api.add("GET", "api/tools/weighttool", this::weightTool);
        api.add("POST", "api/tools/weight", req -> {
            req.user.weights.add(obj("weight", req.queryFloat("weight"), "date", System.currentTimeMillis()));
            return new JsonObject();
        });
        api.add("DELETE", "api/tools/weight", req -> {
            if (req.user.weights.isEmpty()) {
                throw fail(404, "No weight entry");
            }
            req.user.weights.remove(req.user.weights.size() - 1);
            return new JsonObject();
        });
        api.add("POST", "api/tools/height", req -> {
            req.user.height = req.queryFloat("height");
            return new JsonObject();
        });
        api.add("GET", "api/tools/forbidden", this::forbidden);
        api.add("POST", "api/tools/names", this::names);
        api.add("POST", "api/tools/namesLetter", this::namesOfLetter);
        api.add("GET", "api/tools/names/fav", req -> {
            JsonArray favorites = new JsonArray();
            for (String name : req.user.favoriteNames) {
                favorites.add(obj("name", name, "favorite", true));
            }
            return favorites;
        });
        api.add("POST", "api/tools/names/fav/add", req -> {
            req.user.favoriteNames.add(requiredName(req));
            return new JsonObject();
        });
        api.add("POST", "api/tools/names/fav/remove", req -> {
            req.user.favoriteNames.remove(requiredName(req));
            return new JsonObject();
        });
        api.add("GET", "api/patient/timeline", this::timeline);
        api.add("POST", "api/tools/timeline/add", req -> {
            req.user.checkedEvents.add(activityCode(req));
            return new JsonObject();
        });
        api.add("POST", "api/tools/timeline/remove", req -> {
            req.user.checkedEvents.remove(activityCode(req));
            return new JsonObject();
        });
        api.add("GET", "marketplace", req -> {
            List<JsonObject> services = new ArrayList<>();
            for (JsonElement element : store.catalogue("marketplace")) {
                JsonObject service = element.getAsJsonObject().deepCopy();
                if (service.has("picture")) {
                    service.addProperty("picture", imagesUrl + str(service, "picture"));
                }
                services.add(service);
            }
            return Http.page(services, req.queryInt("index", 0), req.queryInt("size", 10));
        });
        api.add("POST", "marketplace/book", req -> {
            JsonObject booking = req.jsonObject();
            if (store.catalogueItem("marketplace", "id", str(booking, "serviceId")) == null) {
                throw fail(404, "No such service");
            }
            req.user.bookings.add(booking);
            return new JsonObject();
        });
    }

    private Object updateProfile(Http.Req req) {
        req.user.updateProfile(req.jsonObject(), OWN_KEYS);
        return new JsonObject();
    }

    private JsonObject profile(Store.User user) {
        JsonObject profile = user.profile.deepCopy();
        // The app reads a date of one day (86,400,000) as never given.
        for (String date : new String[]{"birthdate", "dueDate"}) {
            if (num(profile, date) <= 0) {
                profile.addProperty(date, Store.DAY);
            }
        }
        profile.addProperty("id", user.id);
        profile.addProperty("havePaymentToken", user.havePaymentToken);
        profile.addProperty("haveReferral", user.referredBy != null);
        return profile;
    }

    private Object home(Http.Req req) {
        Store.User user = req.user;
        String type = str(user.profile, "profileType");
        int days = Math.max(store.days(user), 0);
        // A mother with a child is told her child's age in whole weeks, a pregnant patient her week.
        int week = Store.HAVE_CHILD.equals(type) ? days / 7 : store.week(user);
        List<JsonObject> popular = new ArrayList<>();
        for (JsonElement element : store.catalogue("articles")) {
            if (flag(element.getAsJsonObject(), "popular")) {
                popular.add(article(element.getAsJsonObject()));
            }
        }
        return obj("firstName", user.firstName(), "lastName", user.lastName(), "profilePhoto", user.profilePhoto,
                "daysFromMenstruation", days, "weeksFromMenstruation", String.valueOf(week),
                "articles", weekArticles(user), "popular", popular, "weight", currentWeight(user),
                "havePaymentToken", user.havePaymentToken, "haveSubscription", Payments.subscribed(user),
                "showRating", user.feedback.isEmpty() && user.appOpens >= RATING_AFTER_OPENS,
                "defaultMessage", store.message(user, type, week), "countryCode", user.countryCode);
    }

    private JsonArray checklist(Store.User user) {
        if (user.checklist == null) {
            user.checklist = new JsonArray();
            for (JsonElement label : store.catalogue("checklist")) {
                user.checklist.add(obj("label", label.getAsString(), "checked", false));
            }
        }
        return user.checklist;
    }

    /** Seeded articles by day, in the shape of the app's Article; the content goes URL-encoded. */
    private List<JsonObject> articles() {
        List<JsonObject> articles = new ArrayList<>();
        for (JsonElement element : store.catalogue("articles")) {
            articles.add(article(element.getAsJsonObject()));
        }
        articles.sort(Comparator.comparingDouble(article -> num(article, "day")));
        return articles;
    }

    private JsonObject article(JsonObject seeded) {
        return obj("day", (int) num(seeded, "day"), "title", str(seeded, "title"),
                "shortContent", str(seeded, "shortContent"), "content", Http.encode(str(seeded, "content")),
                "picture", str(seeded, "picture"), "updateDate", (long) num(seeded, "updateDate"));
    }

    private Object article(Http.Req req) {
        for (JsonObject article : articles()) {
            if (String.valueOf((int) num(article, "day")).equals(req.param("day"))) {
                return article;
            }
        }
        throw fail(404, "No article for that day");
    }

    /** The articles of the patient's current pregnancy week (days 7w-6 .. 7w). */
    private List<JsonObject> weekArticles(Store.User user) {
        int week = store.week(user);
        List<JsonObject> articles = new ArrayList<>();
        for (JsonObject article : articles()) {
            int day = (int) num(article, "day");
            if (day > (week - 1) * 7 && day <= week * 7) {
                articles.add(article);
            }
        }
        return articles;
    }

    private Object referredUsers(Http.Req req) {
        List<JsonObject> invited = new ArrayList<>();
        for (Store.User user : store.users.values()) {
            if (user.referredBy != null && user.referredBy == req.user.id) {
                invited.add(obj("firstName", user.firstName(), "lastName", user.lastName(),
                        "withSubscription", Payments.subscribed(user), "profilePhoto", user.profilePhoto));
            }
        }
        return obj("invitedUsers", invited, "referralCode", req.user.referralCode());
    }

    /** A code is good when it is another user's; the first good code becomes the referral. */
    private Object referrer(Http.Req req) {
        Store.User referrer = store.byReferralCode(req.param("invitationCode"));
        boolean success = referrer != null && referrer != req.user;
        if (success && req.user.referredBy == null) {
            req.user.referredBy = referrer.id;
        }
        return obj("success", success);
    }

    private float currentWeight(Store.User user) {
        return user.weights.isEmpty() ? (float) num(user.profile, "weight")
                : (float) num(user.weights.get(user.weights.size() - 1), "weight");
    }

    private Object weightTool(Http.Req req) {
        Store.User user = req.user;
        float initial = user.weights.isEmpty() ? (float) num(user.profile, "weight") : (float) num(user.weights.get(0), "weight");
        float current = currentWeight(user);
        float height = user.height > 0 ? user.height : (float) num(user.profile, "height");
        float bmi = height > 0 ? current / (height / 100 * height / 100) : 0;
        // Body fat by the Deurenberg estimate for women: 1.2 BMI + 0.23 age - 5.4.
        float fat = bmi > 0 ? Math.max(0, 1.2f * bmi + 0.23f * age(user) - 5.4f) : 0;
        return obj("initialWeight", initial, "currentWeight", current, "deltaWeight", current - initial,
                "height", height, "bmi", bmi, "fat", fat, "weightList", user.weights);
    }

    private static int age(Store.User user) {
        long birthdate = (long) num(user.profile, "birthdate");
        if (birthdate <= 0) {
            return 0;
        }
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdate);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        return now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    /** searchField is a case-insensitive part of the name, tag one category; "" means all. */
    private Object forbidden(Http.Req req) {
        String search = req.query("searchField", "").toLowerCase();
        String tag = req.query("tag", "");
        JsonArray items = new JsonArray();
        for (JsonElement element : store.catalogue("forbidden")) {
            JsonObject item = element.getAsJsonObject();
            if (str(item, "name").toLowerCase().contains(search) && (tag.isEmpty() || str(item, "tag").equalsIgnoreCase(tag))) {
                items.add(item.deepCopy());
            }
        }
        return items;
    }

    /** The seeded names passing the filters: gender "" = both, a true flag requires it, letter "" = all. */
    private List<String> filteredNames(JsonObject filters) {
        String gender = str(filters, "gender");
        String letter = str(filters, "letter");
        List<String> names = new ArrayList<>();
        for (JsonElement element : store.catalogue("names")) {
            JsonObject name = element.getAsJsonObject();
            if ((gender.isEmpty() || gender.equals(str(name, "gender")))
                    && (!flag(filters, "international") || flag(name, "international"))
                    && (!flag(filters, "saint") || flag(name, "saint"))
                    && (!flag(filters, "top") || flag(name, "top"))
                    && str(name, "name").toUpperCase().startsWith(letter.toUpperCase())) {
                names.add(str(name, "name"));
            }
        }
        names.sort(null);
        return names;
    }

    /** Names grouped by first letter, the letters in alphabetical order. */
    private Object names(Http.Req req) {
        Map<String, List<String>> byLetter = new TreeMap<>();
        for (String name : filteredNames(req.jsonObject())) {
            byLetter.computeIfAbsent(name.substring(0, 1).toUpperCase(), letter -> new ArrayList<>()).add(name);
        }
        JsonObject answer = new JsonObject();
        for (Map.Entry<String, List<String>> entry : byLetter.entrySet()) {
            answer.add(entry.getKey(), arr(entry.getValue()));
        }
        return answer;
    }

    private Object namesOfLetter(Http.Req req) {
        JsonArray names = new JsonArray();
        for (String name : filteredNames(req.jsonObject())) {
            names.add(obj("name", name, "favorite", req.user.favoriteNames.contains(name)));
        }
        return names;
    }

    private static String requiredName(Http.Req req) {
        String name = req.query("name", "");
        if (name.isEmpty()) {
            throw fail(400, "No name");
        }
        return name;
    }

    /** Timeline templates of the patient's country (RO when unset), by start day. */
    private List<JsonObject> events(Store.User user) {
        String country = user.countryCode == null ? "RO" : user.countryCode;
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement element : store.catalogue("timeline")) {
            if (str(element.getAsJsonObject(), "country").equals(country)) {
                events.add(element.getAsJsonObject());
            }
        }
        events.sort(Comparator.comparingDouble(event -> num(event, "startDay")));
        return events;
    }

    /** Only activities are checked by the patient; milestones follow the calendar. */
    private String activityCode(Http.Req req) {
        String code = req.query("eventCode", "");
        for (JsonObject event : events(req.user)) {
            if (str(event, "eventCode").equals(code) && "ACTIVITY".equals(str(event, "type"))) {
                return code;
            }
        }
        throw fail(404, "No such activity");
    }

    /**
     * Counts from the last menstruation (its day is day 0), as the app adds the event days to it.
     * A checked activity is CHECKED, one starting later FUTURE, one spanning today IN_PROGRESS, a
     * past one UNCHECKED; a past milestone is CHECKED.
     */
    private Object timeline(Http.Req req) {
        Store.User user = req.user;
        long menstruation = (long) num(user.profile, "menstruation");
        int days = Math.max(store.days(user), 0);
        int week = days / 7 + 1;
        JsonArray events = new JsonArray();
        for (JsonObject template : events(user)) {
            JsonObject event = template.deepCopy();
            boolean activity = "ACTIVITY".equals(str(event, "type"));
            String state;
            if (activity && user.checkedEvents.contains(str(event, "eventCode"))) {
                state = "CHECKED";
            } else if (num(event, "startDay") > days) {
                state = "FUTURE";
            } else if (num(event, "endDay") >= days) {
                state = "IN_PROGRESS";
            } else {
                state = activity ? "UNCHECKED" : "CHECKED";
            }
            event.addProperty("state", state);
            events.add(event);
        }
        return obj("weeks", days / 7, "days", days, "week", week, "day", days % 7, "month", days / 30 + 1,
                "trimester", week <= 13 ? 1 : week <= 27 ? 2 : 3, "lastMenstruation", menstruation,
                "deliveryDate", menstruation + 280 * Store.DAY, "timelineActivities", events);
    }
}
