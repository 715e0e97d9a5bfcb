/*
 * Replacement for PickImage (com.vansuita.pickimage), which is not served here: either the path
 * of the picked image's copy in the cache, or the error that stopped the pick.
 */
package com.vansuita.pickimage.bean;

public class PickResult {

    private final String path;
    private final Exception error;

    public PickResult(String path, Exception error) {
        this.path = path;
        this.error = error;
    }

    public String getPath() {
        return path;
    }

    public Exception getError() {
        return error;
    }
}
