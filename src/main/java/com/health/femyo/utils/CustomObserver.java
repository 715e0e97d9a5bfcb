/*
 * Unwraps each DataWrapper that a LiveData emits and sends it to exactly one of three callbacks
 * that subclasses implement.
 */
package com.health.femyo.utils;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.health.femyo.viewmodels.DataWrapper;

public abstract class CustomObserver<T> implements Observer<DataWrapper<T>> {

    @Override
    public void onChanged(@Nullable DataWrapper<T> dataWrapper) {
        if (dataWrapper == null) {
            onError("Error");
            return;
        }

        // Logout takes priority over any error, and an error over data, so data is delivered only
        // when both are absent.
        if (dataWrapper.getLogout()) {
            onLogout();
        } else if (dataWrapper.getError() != null) {
            onError(dataWrapper.getError());
        } else {
            onDataChanged(dataWrapper.getData());
        }
    }

    public abstract void onDataChanged(T data);

    public abstract void onError(String message);

    public abstract void onLogout();
}
