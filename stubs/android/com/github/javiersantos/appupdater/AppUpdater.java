/*
 * Stand-in for AppUpdater (com.github.javiersantos.appupdater): the store can't be reached, so
 * start() finds no update and shows nothing. The setters keep what they are given.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

/**
 * Each setter stores its value and returns this for chaining, yet nothing here reads them, whereas
 * AppUpdater uses them to pick the store and build its update dialog.
 */
public class AppUpdater {

    private final Context context;
    private Display display;
    private UpdateFrom updateFrom;
    private String titleOnUpdateAvailable;
    private String contentOnUpdateAvailable;
    private String buttonUpdate;
    private String buttonDismiss;
    private String buttonDoNotShowAgain;
    private Boolean cancelable;

    public AppUpdater(Context context) {
        this.context = context;
    }

    public AppUpdater setDisplay(Display display) {
        this.display = display;
        return this;
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        this.updateFrom = updateFrom;
        return this;
    }

    public AppUpdater setTitleOnUpdateAvailable(String title) {
        this.titleOnUpdateAvailable = title;
        return this;
    }

    public AppUpdater setContentOnUpdateAvailable(String content) {
        this.contentOnUpdateAvailable = content;
        return this;
    }

    public AppUpdater setButtonUpdate(String text) {
        this.buttonUpdate = text;
        return this;
    }

    public AppUpdater setButtonDismiss(String text) {
        this.buttonDismiss = text;
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        this.buttonDoNotShowAgain = text;
        return this;
    }

    public AppUpdater setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * No update is found.
     */
    public void start() {
    }
}
