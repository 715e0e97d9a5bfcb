package com.health.femyo;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.widget.RatingBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.health.femyo.activities.ChatActivity;
import com.health.femyo.activities.common.SplashActivity;
import com.health.femyo.activities.doctor.DoctorProfileActivity;
import com.health.femyo.activities.patient.HomePatientActivity;
import com.health.femyo.networking.responses.DoctorProfile;
import com.health.femyo.notifications.NotificationMessagingService;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 12: pushes reach the app as the stand-ins hand them over, a data message to
 * NotificationMessagingService and an opened OneSignal notification to the application's handler.
 */
public class PushJobsTest extends AppTest {

    private long doctorId;
    private String doctorName;
    private String patientAccount;

    /**
     * A doctor whose name is the test's own, then the patient, who stays signed in; returns her
     * home.
     */
    private HomePatientActivity doctorAndPatient(String test) throws IOException {
        doctorHome("i12-" + test + "-doctor@example.com");
        DoctorProfile profile = await(repository().getDoctorProfile());
        profile.setLastName("I12" + test);
        await(repository().updateDoctorProfile(profile));
        doctorName = "Dan I12" + test;
        patientAccount = "i12-" + test + "@example.com";
        HomePatientActivity home = patientHome(patientAccount);
        doctorId = await(repository().getDoctors("I12" + test, 0, 10)).getDoctors().get(0).getDoctorId();
        return home;
    }

    /** A data message arrives, as the stand-in service hands it on; waits until it is handled. */
    static void push(String... data) {
        Intent intent = new Intent(app(), NotificationMessagingService.class);
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        NotificationMessagingService service = Robolectric.buildService(NotificationMessagingService.class, intent)
                .create().startCommand(0, 1).get();
        waitUntil("the push to be handled", () -> shadowOf(service).isStoppedBySelf());
    }

    private void chatPush(String message) {
        push("tag", "CHAT", "fromUserId", String.valueOf(doctorId), "title", "Femyo", "username", "Dan",
                "message", message);
    }

    static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    /** What tapping the notification starts. */
    static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The screen goes off screen: the user pressed Home, or another screen came over it. */
    static void leave(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
    }

    /** The screen is on screen again. */
    static void back(Activity screen) {
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    private ChatActivity chatShown(Intent intent) {
        ChatActivity chat = open(intent);
        waitUntil("the chat with the doctor", () -> visibleTexts(chat).contains(doctorName));
        return chat;
    }

    @Test
    public void aChatMessageInTheBackgroundOpensTheChatThroughTheSplashOverTheHome() throws IOException {
        leave(doctorAndPatient("Background"));

        chatPush("Hello");

        assertEquals(1, notifications().size());
        assertEquals("Dan: Hello", shadowOf(notifications().get(0)).getContentText().toString());
        SplashActivity splash = open(tap(notifications().get(0)));
        chooseAccount(splash, patientAccount);
        Intent home = nextStarted();
        assertEquals(HomePatientActivity.class.getName(), home.getComponent().getClassName());
        open(home);
        chatShown(nextStarted());
    }

    @Test
    public void aChatMessageOnAnotherScreenOpensTheChatAndTheOpenChatTakesItInPlace() throws IOException {
        doctorAndPatient("Foreground");

        chatPush("Hello");

        assertEquals(1, notifications().size());
        Intent tapped = tap(notifications().get(0));
        assertEquals(ChatActivity.class.getName(), tapped.getComponent().getClassName());
        ChatActivity chat = chatShown(tapped);

        chatPush("Are you there?");

        waitUntil("the message in the chat", () -> visibleTexts(chat).contains("Are you there?"));
        assertEquals(1, notifications().size());
    }

    @Test
    public void aReviewRequestOpensTheReviewDialogOverTheScreenOnScreen() throws IOException {
        HomePatientActivity home = doctorAndPatient("Review");
        ChatActivity chat = chatShown(new Intent(home, ChatActivity.class)
                .putExtra(ChatActivity.BUNDLE_INTERLOCUTOR_ID, String.valueOf(doctorId)));
        // She leaves the app from the chat; a review request then finds no screen to show on.
        leave(chat);
        push("tag", "REVIEW", "doctorId", String.valueOf(doctorId), "doctorName", doctorName);
        assertNull(chat.getFragmentManager().findFragmentByTag("dialog"));
        // She comes back and goes from the chat to her home.
        back(chat);
        chat.onBackPressed();
        leave(chat);
        back(home);

        push("tag", "REVIEW", "doctorId", String.valueOf(doctorId), "doctorName", doctorName);

        waitUntil("the review dialog", () -> home.getFragmentManager().findFragmentByTag("dialog") != null);
        DialogFragment review = (DialogFragment) home.getFragmentManager().findFragmentByTag("dialog");
        ((RatingBar) review.getDialog().findViewById(R.id.rbRating)).setRating(4);
        review.getDialog().findViewById(R.id.btSendReview).performClick();
        waitUntil("the thanks", () -> home.getString(R.string.doctor_review_success).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(review.isAdded());
    }

    @Test
    public void aOneSignalNotificationLeadsToTheDoctorTheServicesOrTheHome() throws Exception {
        leave(doctorAndPatient("OneSignal"));

        OneSignal.notificationOpened(new JSONObject().put("tag", "DOCTOR")
                .put("DOCTOR_ID", String.valueOf(doctorId)).put("DOCTOR_NAME", doctorName));
        SplashActivity splash = follow(SplashActivity.class);
        chooseAccount(splash, patientAccount);
        DoctorProfileActivity profile = follow(DoctorProfileActivity.class);
        waitUntil("the doctor's profile", () -> visibleTexts(profile).contains("Obstetrics"));

        OneSignal.notificationOpened(new JSONObject().put("tag", "SERVICES"));
        HomePatientActivity services = follow(HomePatientActivity.class);
        assertEquals(R.id.action_services,
                ((BottomNavigationView) services.findViewById(R.id.bottom_navigation)).getSelectedItemId());

        // The home on screen is brought forward and handed the intent.
        OneSignal.notificationOpened(new JSONObject().put("tag", "HOME"));
        Intent home = nextStarted();
        assertEquals(HomePatientActivity.class.getName(), home.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(services, home);
        assertEquals(R.id.action_home,
                ((BottomNavigationView) services.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }
}
