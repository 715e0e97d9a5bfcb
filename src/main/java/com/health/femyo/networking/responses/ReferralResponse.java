/*
 * Serializable wrapper around a single message string, with no setter.
 */
package com.health.femyo.networking.responses;

import java.io.Serializable;

public class ReferralResponse implements Serializable {

    private String message;

    public String getMessage() {
        return message;
    }
}
