/*
 * Carries a doctor's summary data parsed from JSON by Gson (names, photo, consult count, earnings,
 * chat sessions, consultation history and chat availability) and makes it Parcelable so it can be
 * passed between Android components. The Parcel path writes and reads only six of the ten fields,
 * in one fixed order shared by writeToParcel and the Parcel constructor. After a round trip,
 * profilePhoto, chatSessions, history and chatAvailable come back as null or false.
 */
package com.health.femyo.networking.responses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeDoctor implements Parcelable {
    /**
     * Android uses this factory to rebuild single instances and arrays when unparcelling, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<HomeDoctor> CREATOR = new Creator<HomeDoctor>() {
        @Override
        public HomeDoctor createFromParcel(Parcel in) {
            return new HomeDoctor(in);
        }

        @Override
        public HomeDoctor[] newArray(int size) {
            return new HomeDoctor[size];
        }
    };
    @SerializedName("profilePhoto")
    private String profilePhoto;
    /**
     * Gson matches the JSON key chatSessionDtos, not the field name, so the field can be renamed
     * but the annotation value must match what the server sends.
     */
    @SerializedName("chatSessionDtos")
    private List<LiveSessions> chatSessions;
    @SerializedName("consults")
    private int consults;
    @SerializedName("defaultMessage")
    private String defaultMessage;
    @SerializedName("earnings")
    private int earnings;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("history")
    private List<HistoryConsultation> history;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("chatAvailable")
    private boolean chatAvailable;

    /**
     * Reads values in the exact order writeToParcel writes them: int, string, int, string, string,
     * string. A new field must go at the same position in both methods, or every later read picks
     * up shifted data.
     */
    protected HomeDoctor(Parcel in) {
        consults = in.readInt();
        defaultMessage = in.readString();
        earnings = in.readInt();
        firstName = in.readString();
        lastName = in.readString();
        countryCode = in.readString();
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public List<LiveSessions> getChatSessions() {
        return chatSessions;
    }

    public void setChatSessions(List<LiveSessions> chatSessions) {
        this.chatSessions = chatSessions;
    }

    public int getConsults() {
        return consults;
    }

    public void setConsults(int consults) {
        this.consults = consults;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    public void setDefaultMessage(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }

    public int getEarnings() {
        return earnings;
    }

    public void setEarnings(int earnings) {
        this.earnings = earnings;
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

    public List<HistoryConsultation> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryConsultation> history) {
        this.history = history;
    }


    public boolean isChatAvailable() {
        return chatAvailable;
    }

    public void setChatAvailable(boolean chatAvailable) {
        this.chatAvailable = chatAvailable;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(consults);
        parcel.writeString(defaultMessage);
        parcel.writeInt(earnings);
        parcel.writeString(firstName);
        parcel.writeString(lastName);
        parcel.writeString(countryCode);
    }


}
