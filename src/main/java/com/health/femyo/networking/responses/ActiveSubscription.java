/*
 * Holds a user's subscription state returned by the server and can pass between Android components
 * as a Parcelable. Gson fills the fields from their JSON keys, while the Parcel constructor and
 * writeToParcel copy them in one fixed order, so the two must always change together. All fields
 * are private with getters only, so the shown code never changes an instance after it is created.
 */
package com.health.femyo.networking.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ActiveSubscription implements Parcelable {
    @SerializedName("active")
    private boolean active;
    @SerializedName("dueDate")
    private long dueDate;
    @SerializedName("amount")
    private double amount;
    @SerializedName("id")
    private int id;
    @SerializedName("lastPayment")
    private long lastPayment;
    /**
     * Boxed Integer so that an absent subscription id can stay null, unlike the primitive id and
     * userId.
     */
    @SerializedName("subscriptionId")
    private Integer subscriptionId;
    @SerializedName("suspended")
    private long suspended;
    @SerializedName("userId")
    private int userId;

    public boolean isActive() {
        return active;
    }

    public long getDueDate() {
        return dueDate;
    }

    public int getId() {
        return id;
    }

    public long getLastPayment() {
        return lastPayment;
    }

    public Integer getSubscriptionId() {
        return subscriptionId;
    }

    public long getSuspended() {
        return suspended;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; one mismatch shifts every later
     * read onto the wrong bytes.
     */
    protected ActiveSubscription(Parcel in) {
        active = in.readByte() != 0;
        dueDate = in.readLong();
        amount = in.readDouble();
        id = in.readInt();
        lastPayment = in.readLong();
        // A presence byte comes before subscriptionId: 0 means null and no int follows, and any
        // other value means the int comes next.
        if (in.readByte() == 0) {
            subscriptionId = null;
        } else {
            subscriptionId = in.readInt();
        }
        suspended = in.readLong();
        userId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeLong(dueDate);
        dest.writeDouble(amount);
        dest.writeInt(id);
        dest.writeLong(lastPayment);
        // Example: null writes only byte 0; 42 writes byte 1 and then int 42, which the
        // constructor reads back as 42.
        if (subscriptionId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(subscriptionId);
        }
        dest.writeLong(suspended);
        dest.writeInt(userId);
    }

    public static final Creator<ActiveSubscription> CREATOR = new Creator<ActiveSubscription>() {
        @Override
        public ActiveSubscription createFromParcel(Parcel in) {
            return new ActiveSubscription(in);
        }

        @Override
        public ActiveSubscription[] newArray(int size) {
            return new ActiveSubscription[size];
        }
    };

    public double getAmount() {
        return amount;
    }
}
