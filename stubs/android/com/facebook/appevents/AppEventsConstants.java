/*
 * Stand-in for the Facebook SDK's app events (com.facebook.appevents): the event and parameter
 * names the app logs.
 */
package com.facebook.appevents;

public class AppEventsConstants {

    public static final String EVENT_NAME_PURCHASED = "purchased";
    public static final String EVENT_PARAM_CURRENCY = "currency";
    public static final String EVENT_PARAM_CONTENT_TYPE = "content_type";
}
