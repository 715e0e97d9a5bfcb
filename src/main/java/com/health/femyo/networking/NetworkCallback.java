/*
 * Turns Retrofit's two callbacks into three outcomes for subclasses: a 2xx reply hands its parsed
 * body to onSuccess, 401 and 403 call onLogoutUser, and other statuses or network failures call
 * onError with a message.
 */
package com.health.femyo.networking;

import android.support.annotation.NonNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NetworkCallback<T> implements Callback<T> {

    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // body() can be null on a successful reply with no content, such as 204, so onSuccess must
        // accept null.
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            switch (response.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                    onLogoutUser();
                    break;
                case NOT_FOUND:
                    onError("Not Found");
                    break;
                default:
                    onError("There was a problem with the request. Please try again later");
            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError("A aparut o problema la conexiunea la retea");
    }

    /**
     * Package-private abstract methods, so only subclasses in this package can implement them.
     */
    abstract void onSuccess(T body);

    abstract void onError(@NonNull String error);

    abstract void onLogoutUser();
}
