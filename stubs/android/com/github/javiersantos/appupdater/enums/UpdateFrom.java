/*
 * Stand-in for AppUpdater (com.github.javiersantos.appupdater): where updates would be looked
 * for.
 */
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
