package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;

/**
 * A baby name and whether the user keeps it among the favourites.
 */
public class FavoriteName {
    @SerializedName("name")
    private String name;
    @SerializedName("favorite")
    private boolean favorite;

    public String getName() {
        return name;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
