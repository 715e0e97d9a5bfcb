/*
 * Drives push handling end to end: each test registers a doctor and a signed-in patient, then
 * feeds a data message into NotificationMessagingService or an opened payload into
 * OneSignal.notificationOpened. It then checks what follows: the notifications posted, the intent
 * a tap would start, or the screen and dialog that appear. Whether a screen is on screen is set by
 * hand, with pause/stop and start/resume driven through the instrumentation, because the routes
 * differ when no screen is visible. The fields filled by doctorAndPatient are read by chatPush,
 * chatShown and the assertions, so that call comes first in every test that uses them.
 */
package com.health.femyo;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.RatingBar;

import androidx.test.platform.app.InstrumentationRegistry;

import com.health.femyo.activities.ChatActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.activities.common.SplashActivity;
import com.health.femyo.activities.doctor.DoctorProfileActivity;
import com.health.femyo.activities.patient.HomePatientActivity;
import com.health.femyo.notifications.NotificationMessagingService;
import com.health.femyo.notifications.OneSignalNotificationHandler;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pushes reach the app as the stand-ins hand them over, a data message to
 * NotificationMessagingService and an opened OneSignal notification to the application's handler.
 */
public class PushJobsTest extends AppTest {

    /**
     * Set by doctorAndPatient from the backend's doctor search; chatPush sends it as the sender
     * id, and the chat tests pass it as the interlocutor extra.
     */
    private long doctorId;
    private String doctorName;
    private String patientAccount;

    /**
     * A doctor whose name is the test's own, then the patient, who stays signed in; returns her
     * home.
     */
    private HomePatientActivity doctorAndPatient(String test) throws IOException {
        // The test name keeps accounts and the doctor's search name apart across tests; doctorName
        // is the text chatShown waits for on the chat screen.
        doctorHome("i12-" + test + "-doctor@example.com", "I12" + test);
        doctorName = "Dan I12" + test;
        patientAccount = "i12-" + test + "@example.com";
        HomePatientActivity home = patientHome(patientAccount);
        // Searches the first page of up to 10 doctors by the name just registered and takes the
        // first hit; the per-test name is what makes that hit this doctor.
        doctorId = await(repository().getDoctors("I12" + test, 0, 10)).getDoctors().get(0).getDoctorId();
        return home;
    }

    /** A data message arrives, as the stand-in service hands it on; waits until it is handled. */
    private static void push(String... data) {
        // Arguments alternate key and value, so push("tag", "CHAT") puts the extra tag=CHAT; the
        // count must be even or data[i + 1] runs past the end.
        Intent intent = new Intent(app(), NotificationMessagingService.class);
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        // Creates the service and delivers one start command with startId 1; the test does not
        // assume handling is done when this returns, and polls until the service has stopped
        // itself.
        NotificationMessagingService service = Robolectric.buildService(NotificationMessagingService.class, intent)
                .create().startCommand(0, 1).get();
        waitUntil("the push to be handled", () -> shadowOf(service).isStoppedBySelf());
    }

    /**
     * A CHAT push from the doctor; the tests find its notification by the text "Dan: " followed by
     * the message.
     */
    private void chatPush(String message) {
        push("tag", "CHAT", "fromUserId", String.valueOf(doctorId), "title", "Femyo", "username", "Dan",
                "message", message);
    }

    /**
     * All notifications posted through the NotificationManager as Robolectric's shadow records
     * them; the tests count them to tell a posted notification from an in-place delivery.
     */
    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    /** The notification posted with the text; their order is not kept. */
    private static Notification notification(String text) {
        // The content text must match exactly; with no match the test fails naming the text.
        for (Notification notification : notifications()) {
            if (text.equals(shadowOf(notification).getContentText().toString())) {
                return notification;
            }
        }
        throw new AssertionError("No notification " + text);
    }

    /** What tapping the notification starts. */
    private static Intent tap(Notification notification) {
        // The intent saved in the PendingIntent is what a tap would start; the tests open or
        // inspect it instead of sending the PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** The screen goes off screen: the user pressed Home, or another screen came over it. */
    private static void leave(Activity screen) {
        // Pause then stop, the lifecycle's own order; after both, a push finds no screen to show
        // on, as the review test shows.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(screen);
    }

    /** The screen is on screen again. */
    private static void back(Activity screen) {
        // Start then resume, the reverse of leave, so the screen counts as on screen for the next
        // push.
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(screen);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
    }

    /**
     * The doctor's name appearing shows the chat loaded its interlocutor from the intent; it needs
     * doctorName from doctorAndPatient.
     */
    private ChatActivity chatShown(Intent intent) {
        ChatActivity chat = open(intent);
        waitUntil("the chat with the doctor", () -> visibleTexts(chat).contains(doctorName));
        return chat;
    }

    @Test
    public void aChatMessageInTheBackgroundOpensTheChatThroughTheSplashOverTheHome() throws IOException {
        // The home is taken off screen, so the tapped notification goes through the splash.
        leave(doctorAndPatient("Background"));

        chatPush("Hello");

        assertEquals(1, notifications().size());
        SplashActivity splash = open(tap(notification("Dan: Hello")));
        chooseAccount(splash, patientAccount);
        // The splash routes to the patient's home once the account is chosen, and that home starts
        // the chat, so each of the two steps is opened from nextStarted.
        Intent home = nextStarted();
        assertEquals(HomePatientActivity.class.getName(), home.getComponent().getClassName());
        open(home);
        chatShown(nextStarted());
    }

    @Test
    public void aChatMessageOnAnotherScreenOpensTheChatAndTheOpenChatTakesItInPlace() throws IOException {
        // The home stays on screen, so the tap leads straight to the chat rather than the splash.
        doctorAndPatient("Foreground");

        chatPush("Hello");

        assertEquals(1, notifications().size());
        Intent tapped = tap(notifications().get(0));
        assertEquals(ChatActivity.class.getName(), tapped.getComponent().getClassName());
        ChatActivity chat = chatShown(tapped);

        // The chat with this doctor is now on screen, so this message shows in it and no second
        // notification is posted; the count stays at 1.
        chatPush("Are you there?");

        waitUntil("the message in the chat", () -> visibleTexts(chat).contains("Are you there?"));
        assertEquals(1, notifications().size());
    }

    @Test
    public void aReviewRequestOpensTheReviewDialogOverTheScreenOnScreen() throws IOException {
        HomePatientActivity home = doctorAndPatient("Review");
        // The home is left first so that only the chat is on screen.
        leave(home);
        ChatActivity chat = chatShown(new Intent(home, ChatActivity.class)
                .putExtra(ChatActivity.BUNDLE_INTERLOCUTOR_ID, String.valueOf(doctorId)));
        // She leaves the app from the chat; a review request then finds no screen to show on.
        leave(chat);
        // With the chat stopped, no dialog tagged "dialog" is added to it.
        push("tag", "REVIEW", "doctorId", String.valueOf(doctorId), "doctorName", doctorName);
        assertNull(chat.getFragmentManager().findFragmentByTag("dialog"));
        // She comes back and goes from the chat to her home.
        back(chat);
        // Back from the chat returns to the home; the lifecycle calls around it make the chat
        // stopped and the home started and resumed, as the system would.
        chat.onBackPressed();
        leave(chat);
        back(home);

        // The same push again; this time the home is on screen and gets the review dialog.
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
        // Left, so the opened notification goes through the splash, which routes after the account
        // is chosen.
        leave(doctorAndPatient("OneSignal"));

        OneSignal.notificationOpened(new JSONObject().put("tag", "DOCTOR")
                .put("DOCTOR_ID", String.valueOf(doctorId)).put("DOCTOR_NAME", doctorName));
        SplashActivity splash = follow(SplashActivity.class);
        chooseAccount(splash, patientAccount);
        DoctorProfileActivity profile = follow(DoctorProfileActivity.class);
        // The profile text appears only once the profile has loaded from the backend.
        waitUntil("the doctor's profile", () -> visibleTexts(profile).contains("Obstetrics"));

        // With the profile on screen, SERVICES opens the patient home with the services tab
        // selected and no splash.
        OneSignal.notificationOpened(new JSONObject().put("tag", "SERVICES"));
        HomePatientActivity services = follow(HomePatientActivity.class);
        assertEquals(R.id.action_services,
                ((BottomNavigationView) services.findViewById(R.id.bottom_navigation)).getSelectedItemId());

        // The home on screen is brought forward and handed the intent.
        OneSignal.notificationOpened(new JSONObject().put("tag", "HOME"));
        Intent home = nextStarted();
        assertEquals(HomePatientActivity.class.getName(), home.getComponent().getClassName());
        // The started intent is handed to the running home's onNewIntent, and that alone switches
        // the selected tab to home.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(services, home);
        assertEquals(R.id.action_home,
                ((BottomNavigationView) services.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    @Test
    public void aChatMessageGoesToTheOpenChatOnlyFromItsInterlocutorAndWhileItIsOnScreen() throws IOException {
        HomePatientActivity home = doctorAndPatient("Rules");
        ChatActivity chat = chatShown(new Intent(home, ChatActivity.class)
                .putExtra(ChatActivity.BUNDLE_INTERLOCUTOR_ID, String.valueOf(doctorId)));

        // Another user writes while this chat is open: a notification that opens the chat with her.
        push("tag", "CHAT", "fromUserId", String.valueOf(doctorId + 1000), "username", "Ion", "message", "Hi");
        assertEquals(1, notifications().size());
        Intent other = tap(notifications().get(0));
        assertEquals(ChatActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(String.valueOf(doctorId + 1000), other.getStringExtra(ChatActivity.BUNDLE_INTERLOCUTOR_ID));
        // Default true means this passes only if the extra is set to false.
        assertFalse(other.getBooleanExtra(NotificationMessagingService.ADD_MAIN_TO_BACKSTACK, true));
        // No tag, another tag, or no sender: the message is dropped.
        push("fromUserId", String.valueOf(doctorId), "message", "No tag");
        push("tag", "NEWS", "fromUserId", String.valueOf(doctorId), "message", "Other tag");
        push("tag", "CHAT", "message", "No sender");
        // Drains the main looper so any delivery from the three pushes would have reached the chat
        // before the item count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) chat.findViewById(R.id.chat_recycler_view)).getAdapter().getItemCount());
        assertEquals(1, notifications().size());

        // Once she leaves the app from the chat, its interlocutor's message goes through the splash.
        leave(chat);
        chatPush("Later");
        // The chat is off screen now, so even its interlocutor's message is notified: the count
        // rises to 2.
        assertEquals(2, notifications().size());
        Intent later = tap(notification("Dan: Later"));
        assertEquals(SplashActivity.class.getName(), later.getComponent().getClassName());
        // Default false: the extra must be set to true on the splash route.
        assertTrue(later.getBooleanExtra(NotificationMessagingService.ADD_MAIN_TO_BACKSTACK, false));
    }

    @Test
    public void aOneSignalNotificationGoesThroughTheSplashOnlyWhenNoScreenIsOn() throws Exception {
        // No screen has been opened in this test, so HOME and SERVICES both go through the splash,
        // each with its own redirect extra set.
        OneSignal.notificationOpened(new JSONObject().put("tag", "HOME"));
        Intent home = nextStarted();
        assertEquals(SplashActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra(OneSignalNotificationHandler.REDIRECT_TO_HOME, false));
        OneSignal.notificationOpened(new JSONObject().put("tag", "SERVICES"));
        Intent services = nextStarted();
        assertEquals(SplashActivity.class.getName(), services.getComponent().getClassName());
        assertTrue(services.getBooleanExtra(OneSignalNotificationHandler.REDIRECT_TO_SERVICES, false));

        // With the login screen up, DOCTOR opens the profile directly: the id becomes the long 7,
        // the name sits under "bundleName" and no redirect extra is added.
        Robolectric.buildActivity(LoginActivity.class).setup();
        OneSignal.notificationOpened(new JSONObject().put("tag", "DOCTOR").put("DOCTOR_ID", "7").put("DOCTOR_NAME", "Dan"));
        Intent doctor = nextStarted();
        assertEquals(DoctorProfileActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals(7L, doctor.getLongExtra(DoctorProfileActivity.BUNDLE_INTERLOCUTOR_ID, 0));
        assertEquals("Dan", doctor.getStringExtra("bundleName"));
        assertFalse(doctor.hasExtra(OneSignalNotificationHandler.REDIRECT_TO_DOCTOR));
        // The flags must be exactly these three: a new task, an existing instance brought to the
        // front, and no second copy on top.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_SINGLE_TOP, doctor.getFlags());
        // Without a tag nothing opens.
        OneSignal.notificationOpened(new JSONObject().put("DOCTOR_ID", "7"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
