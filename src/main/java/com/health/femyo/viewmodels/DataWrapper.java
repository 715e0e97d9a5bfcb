package com.health.femyo.viewmodels;

import java.util.Observable;
import java.util.Observer;

/**
 * The answer of one repository call. The repository returns it at once and fills it later with
 * data, an error message or the logout flag; each setter notifies the observers.
 */
public class DataWrapper<T> extends Observable {
    private T data;
    private String error;
    private boolean logout;
    /**
     * Becomes true with the first setter call.
     */
    private boolean filled;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        synchronized (this) {
            this.data = data;
            filled = true;
            setChanged();
        }
        notifyObservers();
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        synchronized (this) {
            this.error = error;
            filled = true;
            setChanged();
        }
        notifyObservers();
    }

    public boolean getLogout() {
        return logout;
    }

    public void setLogout(boolean logout) {
        synchronized (this) {
            this.logout = logout;
            filled = true;
            setChanged();
        }
        notifyObservers();
    }

    /**
     * An observer added after the answer came is told at once. The answer can come first when it
     * is set synchronously or arrives on another thread before the caller adds its observer. While
     * a notification is still pending the new observer is left to it, so nobody is told twice.
     */
    @Override
    public void addObserver(Observer o) {
        boolean tellNow;
        synchronized (this) {
            super.addObserver(o);
            tellNow = filled && !hasChanged();
        }
        if (tellNow) {
            o.update(this, null);
        }
    }
}
