package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * One checklist row; the whole list is sent back as it is when saved. Equality is identity, so
 * two rows with the same label stay apart.
 */
public class CheckListItem {
    @SerializedName("label")
    private String label;
    @SerializedName("checked")
    private boolean checked;

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
