/*
 * Stand-in for AppUpdater (com.github.javiersantos.appupdater): how an update would be shown.
 */
package com.github.javiersantos.appupdater.enums;

public enum Display {
    DIALOG
}
