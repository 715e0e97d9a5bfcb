/*
 * Serializable response whose only value is the success flag, read through isSuccess.
 */
package com.health.femyo.networking.responses;

import java.io.Serializable;

public class CheckInvitationCodeResponse implements Serializable{
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
