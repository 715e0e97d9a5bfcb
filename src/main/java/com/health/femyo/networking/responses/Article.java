/*
 * A Gson model that also goes through Parcels. writeToParcel and the Parcel constructor must
 * handle the six fields in the same order. equals and hashCode cover all six fields, so any
 * difference in any value makes two articles unequal.
 */
package com.health.femyo.networking.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * The article of one pregnancy day. Parcelable because it travels inside HomePatient and as an
 * Intent extra. Two articles with the same values are equal.
 */
public class Article implements Parcelable {
    @SerializedName("day")
    private int day;
    @SerializedName("title")
    private String title;
    @SerializedName("shortContent")
    private String shortContent;
    /**
     * URL-encoded text; the reader decodes it before showing it.
     */
    @SerializedName("content")
    private String content;
    /**
     * A path relative to Constants.getImagePrefix().
     */
    @SerializedName("picture")
    private String picture;
    /**
     * Epoch milliseconds.
     */
    @SerializedName("updateDate")
    private long updateDate;

    /**
     * Gson can use this no-argument constructor to create instances.
     */
    public Article() {
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Article(Parcel in) {
        day = in.readInt();
        title = in.readString();
        shortContent = in.readString();
        content = in.readString();
        picture = in.readString();
        updateDate = in.readLong();
    }

    /**
     * Android looks for this public static CREATOR field to rebuild articles from a Parcel.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    public int getDay() {
        return day;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortContent() {
        return shortContent;
    }

    public void setShortContent(String shortContent) {
        this.shortContent = shortContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each field added here needs a matching read at the same position in the Parcel
        // constructor.
        dest.writeInt(day);
        dest.writeString(title);
        dest.writeString(shortContent);
        dest.writeString(content);
        dest.writeString(picture);
        dest.writeLong(updateDate);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The getClass comparison means an instance of a subclass never equals a plain Article.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Article article = (Article) o;
        return day == article.day &&
                updateDate == article.updateDate &&
                Objects.equals(title, article.title) &&
                Objects.equals(shortContent, article.shortContent) &&
                Objects.equals(content, article.content) &&
                Objects.equals(picture, article.picture);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal articles give equal hashes in
        // hash-based collections.
        return Objects.hash(day, title, shortContent, content, picture, updateDate);
    }
}
