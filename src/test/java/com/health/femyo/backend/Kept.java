package com.health.femyo.backend;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * What the backend replacement keeps for a user, for the tests to check where the app shows none
 * of it. It shares the runner's class loader with the backend (AppTest.Runner does not acquire
 * this package), so it reads the store directly.
 */
public final class Kept {

    private Kept() {
    }

    private static Store.User user(FemyoBackend backend, String googleAccount) {
        try {
            Field field = FemyoBackend.class.getDeclaredField("store");
            field.setAccessible(true);
            Store store = (Store) field.get(backend);
            synchronized (store) {
                return store.users.get(store.accounts.get("GOOG:goog-" + googleAccount));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The marketplace bookings of the patient signed in with this Google account, as JSON text
     * (the tests' own Gson classes are not the backend's).
     */
    public static String bookings(FemyoBackend backend, String googleAccount) {
        return user(backend, googleAccount).bookings.toString();
    }

    /** The push tokens kept for the user signed in with this Google account. */
    public static Set<String> devices(FemyoBackend backend, String googleAccount) {
        return new HashSet<>(user(backend, googleAccount).devices);
    }

    /** The support phone the patient signed in with this Google account left. */
    public static String supportPhone(FemyoBackend backend, String googleAccount) {
        return user(backend, googleAccount).supportPhone;
    }
}
