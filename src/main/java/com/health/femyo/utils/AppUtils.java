/*
 * Clears the app cache directory recursively.
 */
package com.health.femyo.utils;

import android.content.Context;

import java.io.File;

public class AppUtils {

    /**
     * Deletes the app's cache directory with everything in it.
     */
    public static void deleteCache(Context context) {
        deleteDir(context.getCacheDir());
    }

    /**
     * Deletes the children before the parent because File.delete fails on a non-empty directory;
     * listFiles returns null for a plain file, which ends the recursion.
     */
    private static void deleteDir(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }
}
