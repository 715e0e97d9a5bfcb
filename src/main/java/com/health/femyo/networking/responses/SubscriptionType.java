/*
 * Describes one subscription option (amount, id and type name), parsed from JSON by Gson and made
 * Parcelable so it can be handed between Android components.
 */
package com.health.femyo.networking.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SubscriptionType implements Parcelable {
    /**
     * Android calls this to rebuild instances when unparcelling, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<SubscriptionType> CREATOR = new Creator<SubscriptionType>() {
        @Override
        public SubscriptionType createFromParcel(Parcel in) {
            return new SubscriptionType(in);
        }

        @Override
        public SubscriptionType[] newArray(int size) {
            return new SubscriptionType[size];
        }
    };
    @SerializedName("amount")
    private int amount;
    @SerializedName("id")
    private int id;
    @SerializedName("subscriptionType")
    private String subscriptionType;

    /**
     * Reads amount, then id, then the type name, the exact order writeToParcel writes them;
     * swapping the two int reads would silently exchange amount and id.
     */
    protected SubscriptionType(Parcel in) {
        amount = in.readInt();
        id = in.readInt();
        subscriptionType = in.readString();
    }

    public int getAmount() {
        return amount;
    }

    public int getId() {
        return id;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(amount);
        parcel.writeInt(id);
        parcel.writeString(subscriptionType);
    }
}
