/*
 * Describes one invited user: first and last name, photo, and whether the user has a subscription.
 * All four are set once in the constructor and read through getters. The fields carry no Gson
 * annotations, so any Gson mapping uses the Java field names.
 */
package com.health.femyo.networking.responses;

import java.io.Serializable;

public class ReferredUser implements Serializable {

    private String firstName;

    private String lastName;

    private boolean withSubscription;

    private String profilePhoto;

    public ReferredUser(String firstName, String lastName, boolean withSubscription, String profilePhoto) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.withSubscription = withSubscription;
        this.profilePhoto = profilePhoto;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public boolean isWithSubscription() {
        return withSubscription;
    }
}
