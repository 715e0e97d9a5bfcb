/*
 * Reports the success, or the failure with an error message, of a POST request.
 */
package com.health.femyo.callbacks;

public interface PostCallbackListener {
    void onPostReqSuccess();

    void onPostReqError(String messageError);
}
