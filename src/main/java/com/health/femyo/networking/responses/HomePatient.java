/*
 * Carries a patient's summary data parsed from JSON by Gson, including two article lists, cycle
 * counts, weight, and payment, rating and subscription flags, and makes it Parcelable for passing
 * between Android components. writeToParcel and the Parcel constructor cover all thirteen fields
 * in the same order. The two lists are written as typed lists of Article, and each boolean is
 * packed into one byte.
 */
package com.health.femyo.networking.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomePatient implements Parcelable {
    public static final Creator<HomePatient> CREATOR = new Creator<HomePatient>() {
        @Override
        public HomePatient createFromParcel(Parcel in) {
            return new HomePatient(in);
        }

        @Override
        public HomePatient[] newArray(int size) {
            return new HomePatient[size];
        }
    };
    @SerializedName("articles")
    private List<Article> articles;
    @SerializedName("profilePhoto")
    private String profilePhoto;
    @SerializedName("daysFromMenstruation")
    private int daysFromMenstruation;
    @SerializedName("defaultMessage")
    private String defaultMessage;
    @SerializedName("haveSubscription")
    private boolean haveSubscription;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    /**
     * Typed as a String, while daysFromMenstruation is an int; Gson fills it with the JSON text as
     * given.
     */
    @SerializedName("weeksFromMenstruation")
    private String weeksFromMenstruation;
    /**
     * Exposed through isNewCard and setNewCard rather than through accessors named after the
     * field.
     */
    @SerializedName("havePaymentToken")
    private boolean havePaymentToken;
    @SerializedName("weight")
    private float weight;
    @SerializedName("showRating")
    private boolean showRating;
    @SerializedName("popular")
    private List<Article> popular;
    @SerializedName("countryCode")
    private String countryCode;

    protected HomePatient(Parcel in) {
        // Article.CREATOR rebuilds each element. This read must stay first because writeToParcel
        // writes articles first.
        articles = in.createTypedArrayList(Article.CREATOR);
        daysFromMenstruation = in.readInt();
        defaultMessage = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        weeksFromMenstruation = in.readString();
        weight = in.readFloat();
        popular = in.createTypedArrayList(Article.CREATOR);
        profilePhoto = in.readString();
        // Each boolean travels as one byte: any nonzero byte reads back as true, matching the 1 or
        // 0 that was written.
        havePaymentToken = in.readByte() != 0;
        countryCode = in.readString();
        showRating = in.readByte() != 0;
        haveSubscription = in.readByte() != 0;
    }

    /**
     * Returns havePaymentToken; for example, a JSON havePaymentToken of true makes this return
     * true.
     */
    public boolean isNewCard() {
        return havePaymentToken;
    }

    public void setNewCard(boolean newCard) {
        this.havePaymentToken = newCard;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
    }

    public int getDaysFromMenstruation() {
        return daysFromMenstruation;
    }

    public void setDaysFromMenstruation(int daysFromMenstruation) {
        this.daysFromMenstruation = daysFromMenstruation;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public void setDefaultMessage(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }


    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getWeeksFromMenstruation() {
        return weeksFromMenstruation;
    }

    public void setWeeksFromMenstruation(String weeksFromMenstruation) {
        this.weeksFromMenstruation = weeksFromMenstruation;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public boolean isShowRating() {
        return showRating;
    }

    public void setShowRating(boolean showRating) {
        this.showRating = showRating;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public List<Article> getPopular() {
        return popular;
    }

    /**
     * haveSubscription has no setter, so it changes only through JSON parsing or unparcelling.
     */
    public boolean isHaveSubscription() {
        return haveSubscription;
    }

    public void setPopular(List<Article> popular) {
        this.popular = popular;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(articles);
        parcel.writeInt(daysFromMenstruation);
        parcel.writeString(defaultMessage);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(weeksFromMenstruation);
        parcel.writeFloat(weight);
        parcel.writeTypedList(popular);
        parcel.writeString(profilePhoto);
        parcel.writeByte((byte) (havePaymentToken ? 1 : 0));
        parcel.writeString(countryCode);
        parcel.writeByte((byte) (showRating ? 1 : 0));
        parcel.writeByte((byte) (haveSubscription ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
