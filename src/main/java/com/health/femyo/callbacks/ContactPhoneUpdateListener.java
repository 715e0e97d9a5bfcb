/*
 * Reports the success, or the failure with a message, of a phone update.
 */
package com.health.femyo.callbacks;

public interface ContactPhoneUpdateListener {
    void onPhoneUpdatedSuccess();

    void onPhoneUpdatedError(String errorMessage);
}
