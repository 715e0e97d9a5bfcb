/*
 * Gathers shared constants: preference file and key names; subscription, language, profile,
 * country and rating codes; and image path prefixes. It also has one method that picks the image
 * prefix at run time.
 */
package com.health.femyo.utils;

public class Constants {

    public static final String FEMYO_SHARED_PREFS = "femyoSharedPrefs";
    public static final String FEMYO_SHARED_USER_PREFS = "femyoSharedUserPrefs";

    public static final String SELECTED_LANGUAGE = "selectedLanguage";
    public static final String CHANGED_LANGUAGE = "changedLanguage";

    public static final String SUBSCRIPTION_TYPE = "subscriptionType";
    public static final String SUBSCRIPTION_ID = "subscriptionId";
    public static final String SUBSCRIPTION_VALUE = "subscriptionValue";
    public static final String NEXT_PAYMENT = "nextPayment";

    public static final String DUE_DATE = "dueDate";
    /**
     * Subscription type codes as text: one for the monthly plan and one for the yearly plan.
     */
    public static final String SUBSCRIPTION_TYPE_MONTHLY = "GLOBAL1";
    public static final String SUBSCRIPTION_TYPE_YEARLY = "GLOBAL12";
    public static final String CURRENCY = "lei";

    public static final String REDIRECT_FLAG = "isFromHomeButton";
    public static final String SELECT_PROFESSIONAL_LEVEL = "Selectati nivelul profesional..";
    public static final String SELECT_SPECIALTY = "Selecteaza o specializare...";


    /**
     * Plain int codes for the two supported languages; a new language needs its own distinct
     * value.
     */
    public static final int ENGLISH = 0;
    public static final int ROMANIAN = 1;

    public static final int ONE_FREE_MONTH = 1;
    public static final int MORE_FREE_MONTHS = 2;

    public static final String PROFILE_TYPE_PREGNANT = "PREGNANT";
    public static final String PROFILE_TYPE_CHILD = "HAVE_CHILD";
    public static final String PROFILE_TYPE_NOT_PREGNANT = "NOT_PREGNANT";

    /**
     * GeoIpTracker maps both RO and MD lookups to ROMANIA_COUNTRY and any other country to
     * UK_COUNTRY, so only RO and UK reach its listener.
     */
    public static final String  MOLDOVA_COUNTRY = "MD";
    public static final String  ROMANIA_COUNTRY = "RO";
    public static final String  UK_COUNTRY = "UK";

    /**
     * getImagePrefix falls back only to the release prefix; it never selects the debug one.
     */
    public static final String IMAGE_PREFIX_DEBUG = "https://images-dev.example/storage/";
    public static final String IMAGE_PREFIX_RELEASE = "https://images.example/storage/";

    public static final String DONT_LIKE = "DONT_LIKE";
    public static final String LIKE = "LIKE";
    public static final String LIKE_NO_RATING = "LIKE_NO_RATING";

    /**
     * Returns the release prefix unless the femyo.images.url system property names another; no
     * build check is made here.
     */
    public static String getImagePrefix() {
        return System.getProperty("femyo.images.url", IMAGE_PREFIX_RELEASE);
    }
}
