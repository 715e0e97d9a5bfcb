/*
 * Request body that carries only a child's birth date, under the same birthdate JSON key that
 * Child uses, with no id field.
 */
package com.health.femyo.networking.requests;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class ChildDateWithNoId {
    @SerializedName("birthdate")
    protected long childDate;

    public ChildDateWithNoId(@NonNull long childDate) {
        this.childDate = childDate;
    }

    public long getChildDate() {
        return childDate;
    }

    public void setChildDate(long childDate) {
        this.childDate = childDate;
    }
}
