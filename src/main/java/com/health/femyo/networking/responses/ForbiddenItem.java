/*
 * Holds one item read by Gson: a name, a tag and three integers under the JSON keys trim1, trim2
 * and trim3, read through getters only, with no setters.
 */
package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

public class ForbiddenItem {
    @SerializedName("name")
    private String name;
    @SerializedName("tag")
    private String tag;
    /**
     * A key absent from the JSON leaves its int at 0, not null.
     */
    @SerializedName("trim1")
    private int trim1;
    @SerializedName("trim2")
    private int trim2;
    @SerializedName("trim3")
    private int trim3;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public int getTrim1() {
        return trim1;
    }

    public int getTrim2() {
        return trim2;
    }

    public int getTrim3() {
        return trim3;
    }


}
