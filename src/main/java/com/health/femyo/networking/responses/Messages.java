package com.health.femyo.networking.responses;

import com.google.gson.annotations.SerializedName;
import com.health.femyo.networking.requests.SendMessage;

/**
 * One chat message. The server fills the text, the image path and sentByMe; the screen fills the
 * name and the photo.
 */
public class Messages {
    @SerializedName("message")
    private String message;
    /**
     * A path relative to Constants.getImagePrefix(), set when the message is an image.
     */
    @SerializedName("mediaMessage")
    private String mediaMessage;
    @SerializedName("sentByMe")
    private boolean sentByMe;
    @SerializedName("name")
    private String name;
    @SerializedName("photoUrl")
    private String photoUrl;

    public Messages(String message, String name, boolean sentByMe, String photoUrl) {
        this.message = message;
        this.name = name;
        this.sentByMe = sentByMe;
        this.photoUrl = photoUrl;
    }

    /**
     * A message the user has just sent, shown as the user's own.
     */
    public Messages(SendMessage sent, String photoUrl, String name) {
        this.message = sent.getMessage();
        this.mediaMessage = sent.getMediaMessage();
        this.sentByMe = true;
        this.photoUrl = photoUrl;
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public String getMediaMessage() {
        return mediaMessage;
    }

    public boolean isSentByMe() {
        return sentByMe;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
