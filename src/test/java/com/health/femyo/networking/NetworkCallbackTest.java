/*
 * Passes one answer at a time to a NetworkCallback and records which of its three hooks ran and
 * with what text. Success gives the body, 401 and 403 log out, and other codes and transport
 * failures give an error message. The test shares the callback's package because the hooks are
 * package-private.
 */
package com.health.femyo.networking;

import android.support.annotation.NonNull;

import org.junit.Test;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

public class NetworkCallbackTest {

    /** What the callback made of one answer. */
    private static String outcome(Response<String> response, Throwable failure) {
        StringBuilder outcome = new StringBuilder();
        NetworkCallback<String> callback = new NetworkCallback<String>() {
            @Override
            void onSuccess(String body) {
                outcome.append("success ").append(body);
            }

            @Override
            void onError(@NonNull String error) {
                outcome.append("error ").append(error);
            }

            @Override
            void onLogoutUser() {
                outcome.append("logout");
            }
        };
        if (failure == null) {
            // The Call is passed as null, so these cases rely on the callback not reading it.
            callback.onResponse(null, response);
        } else {
            callback.onFailure(null, failure);
        }
        return outcome.toString();
    }

    private static Response<String> status(int code) {
        // Response.error makes a failed response with this code and a "{}" JSON body; Retrofit
        // refuses codes below 400 here.
        return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), "{}"));
    }

    @Test
    public void anExpiredOrRefusedSessionLogsOutAndOtherFailuresAreErrors() {
        assertEquals("success ok", outcome(Response.success("ok"), null));
        assertEquals("logout", outcome(status(401), null));
        assertEquals("logout", outcome(status(403), null));
        // 404 gets a message of its own, while 500 gets the general request message.
        assertEquals("error Not Found", outcome(status(404), null));
        assertEquals("error There was a problem with the request. Please try again later", outcome(status(500), null));
        assertEquals("error A aparut o problema la conexiunea la retea", outcome(null, new IOException("offline")));
    }
}
