/*
 * Turns incoming Firebase data messages into in-app actions or system notifications, choosing by
 * the "tag" payload entry. A CHAT message takes one of three routes, based on the current activity
 * the application reports. With none, it posts a notification that opens the splash screen. In a
 * chat with the same person, the text is appended in place. Otherwise it posts a notification that
 * opens the chat screen. A REVIEW message asks the current activity to show a review popup. Every
 * posted notification goes through displayNotification, which sets up the channel, pending intent
 * and content.
 */
package com.health.femyo.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.health.femyo.FemyoApplication;
import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.ChatActivity;
import com.health.femyo.activities.common.SplashActivity;

import java.util.Objects;
import java.util.Random;

public class NotificationMessagingService extends FirebaseMessagingService {

    /**
     * Intent extra read by the opened activity: true when the notification opens the splash screen
     * from the background, false when it opens the chat screen directly.
     */
    public static final String ADD_MAIN_TO_BACKSTACK = "addMainToBackstack";

    /**
     * Keys and tag values looked up in the message's data map; CHAT and REVIEW are the only tags
     * acted on.
     */
    private final String FROM_USER_ID = "fromUserId";
    private final String NOTIFICATION_TYPE = "tag";
    private final String CHAT = "CHAT";
    private final String REVIEW = "REVIEW";

    private final String REVIEW_DOCTOR_ID = "doctorId";
    private final String REVIEW_DOCTOR_NAME = "doctorName";
    private final String REVIEW_DOCTOR_PROFILE = "doctorPicture";

    private final String MESSAGE = "message";
    private final String TITLE = "title";
    private final String USERNAME = "username";

    private final String TAG = NotificationMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        // Only logs that a new token arrived; the token itself is not stored or sent anywhere
        // here.
        Log.e(TAG, "New token received");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        createAndSendNotification(remoteMessage);
    }

    private void createAndSendNotification(@NonNull RemoteMessage remoteMessage) {
        String fromUserId = remoteMessage.getData().get(FROM_USER_ID);
        String notificationTag = remoteMessage.getData().get(NOTIFICATION_TYPE);

        // A message without a tag is dropped silently, with no notification posted.
        if (notificationTag == null)
            return;

        if (notificationTag.equals(CHAT)) {
            // A CHAT message with a missing or empty sender id is ignored.
            if (!TextUtils.isEmpty(fromUserId)) {
                // A null current activity is treated as the app being in the background.
                if (((FemyoApplication) getApplication()).getCurrentActivity() == null) {
                    Log.e(TAG, "BACKGROUND");
                    sendBackgroundNotification(remoteMessage, fromUserId);
                } else {
                    Log.e(TAG, "FOREGROUND");
                    if (((FemyoApplication) getApplication()).getCurrentActivity() instanceof ChatActivity) {
                        Log.e(TAG, "FOREGROUND CHAT");
                        sendChatForegroundNotification(remoteMessage, fromUserId);
                    } else {
                        Log.e(TAG, "FOREGROUND NOT CHAT");
                        sendActivityForegroundNotification(remoteMessage, fromUserId);
                    }
                }
            }
        } else if (notificationTag.equals(REVIEW)) {

            String doctorId = remoteMessage.getData().get(REVIEW_DOCTOR_ID);
            String doctorName = remoteMessage.getData().get(REVIEW_DOCTOR_NAME);
            String doctorProfile = remoteMessage.getData().get(REVIEW_DOCTOR_PROFILE);

            // A review popup needs a doctor id; name and picture may be null and are passed on
            // unchanged. Nothing is shown when no activity is current.
            if (!TextUtils.isEmpty(doctorId)) {
                BaseActivity activity = (BaseActivity) (((FemyoApplication) getApplication()).getCurrentActivity());
                if (activity != null) {
                    activity.displayReviewPopup(doctorId, doctorName, doctorProfile);
                }
            }
        }
    }

    private void sendChatForegroundNotification(@NonNull RemoteMessage remoteMessage,
                                                @NonNull String interlocutorId) {
        // Callers reach this only after checking that the current activity is a ChatActivity, so
        // the cast holds.
        ChatActivity activity = (ChatActivity) (((FemyoApplication) getApplication()).getCurrentActivity());
        // Defaults to an empty string so a missing message entry adds an empty message rather than
        // null.
        String message = "";

        if (remoteMessage.getData().get(MESSAGE) != null)
            message = remoteMessage.getData().get(MESSAGE);


        // The id must be numeric: Long.valueOf throws NumberFormatException otherwise. Messages
        // from a different person fall back to a normal notification.
        if (activity.isSameInterlocutor(Long.valueOf(interlocutorId))) {
            activity.addNewMessageFromInterlocutor(message);
        } else
            sendActivityForegroundNotification(remoteMessage, interlocutorId);
    }

    private void sendActivityForegroundNotification(@NonNull RemoteMessage remoteMessage,
                                                    @NonNull String interlocutorId) {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra(ADD_MAIN_TO_BACKSTACK, false);
        displayNotification(remoteMessage, intent, interlocutorId);
    }

    private void sendBackgroundNotification(@NonNull RemoteMessage remoteMessage,
                                            @NonNull String interlocutorId) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra(ADD_MAIN_TO_BACKSTACK, true);
        displayNotification(remoteMessage, intent, interlocutorId);
    }

    private void displayNotification(@NonNull RemoteMessage remoteMessage,
                                     @NonNull Intent intent,
                                     @NonNull String interlocutorId) {
        // Android 8.0 and later require a channel before posting. Creating a channel that already
        // exists does not duplicate it, so repeating this on each message is allowed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    getResources().getString(R.string.chat_channel_id),
                    getResources().getString(R.string.notifications_channel_name),
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationChannel.setDescription(getResources().getString(R.string.notifications_channel_description));
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        // The builder uses the same channel id string as the channel created above, so both must
        // stay in step.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), getResources().getString(R.string.chat_channel_id));

        // The chat screen reads the sender's id from this extra to know which conversation to
        // open.
        intent.putExtra("interlocutor_id", interlocutorId);

        // The current time serves as request code so each notification keeps its own pending intent
        PendingIntent pendingIntent =
                PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_IMMUTABLE);

        // Each field defaults to an empty string when absent from the payload, so the text is
        // never built from null.
        String title = "";
        String body = "";
        String sender = "";

        if (remoteMessage.getData().get(TITLE) != null)
            title = remoteMessage.getData().get(TITLE);

        if (remoteMessage.getData().get(MESSAGE) != null)
            body = remoteMessage.getData().get(MESSAGE);

        if (remoteMessage.getData().get(USERNAME) != null)
            sender = remoteMessage.getData().get(USERNAME);

        builder.setContentTitle(Objects.requireNonNull(title));
        // Shown as "sender: body". For example, username "user1" and message "Hi" give "user1:
        // Hi"; with no username it reads ": Hi".
        builder.setContentText(Objects.requireNonNull(sender + ": " + body));
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setVibrate(new long[0]);
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A random id per notification keeps earlier notifications visible instead of replacing
        // them.
        Objects.requireNonNull(notificationManager).notify(new Random().nextInt(), builder.build());
    }
}
