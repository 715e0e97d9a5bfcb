package com.health.femyo.networking.requests;

import com.google.gson.annotations.SerializedName;

/**
 * A chat message to send. The chat upload answers with one too, and then only "mediaMessage"
 * (the stored image path) is filled.
 */
public class SendMessage {
    @SerializedName("message")
    private String message;
    @SerializedName("toUserId")
    private long toUserId;
    @SerializedName("mediaMessage")
    private String mediaMessage;

    public SendMessage(String message, long toUserId) {
        this.message = message;
        this.toUserId = toUserId;
    }

    public String getMessage() {
        return message;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public String getMediaMessage() {
        return mediaMessage;
    }
}
