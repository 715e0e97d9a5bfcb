/*
 * Serializable reply that lists invited users alongside a referral code. The list getter returns
 * the internal ArrayList itself, so changes a caller makes to it alter this object.
 */
package com.health.femyo.networking.responses;

import java.io.Serializable;
import java.util.ArrayList;

public class ReferredUsersResponse implements Serializable {

    private ArrayList<ReferredUser> invitedUsers;

    private String referralCode;

    public ArrayList<ReferredUser> getInvitedUsers() {
        return invitedUsers;
    }

    public String getReferralCode() {
        return referralCode;
    }
}
