/*
 * Robolectric tests that drive the patient's screens: the chat tab's doctor list, a paid chat
 * session, doctor profiles and reviews, the services tab, the gift screen and the subscription
 * steps. Doctors and patients are first created through the app's repository, and each switch of
 * the API client's token changes which account the following calls act as. The helpers play the
 * browser for payment pages by fetching the WebView's address without following redirects, then
 * handing the resulting address to the page's client. The paymentRequest field links two helpers:
 * openConsultation records the chat's start of the payment screen, and backToTheChat replays the
 * payment result against that same intent, so openConsultation must run first. Billing hooks and
 * failing paths on the backend are always reset in finally blocks, so later steps see unpaid
 * billing and no failing calls.
 */
package com.health.femyo;

import android.app.Activity;
import android.app.DialogFragment;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.health.femyo.activities.ChatActivity;
import com.health.femyo.activities.doctor.DoctorProfileActivity;
import com.health.femyo.activities.patient.HomePatientActivity;
import com.health.femyo.activities.patient.PaymentActivity;
import com.health.femyo.activities.patient.SendGiftActivity;
import com.health.femyo.activities.patient.ServiceDetailsActivity;
import com.health.femyo.activities.patient.SubscriptionsActivity;
import com.health.femyo.activities.patient.ZoomActivity;
import com.health.femyo.backend.Billing;
import com.health.femyo.backend.Kept;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.requests.DoctorReviewRequest;
import com.health.femyo.networking.requests.PatientProfile;
import com.health.femyo.networking.responses.DoctorProfile;
import com.health.femyo.networking.responses.DoctorResponse;
import com.health.femyo.networking.responses.Education;
import com.health.femyo.networking.responses.LiveSessions;
import com.health.femyo.networking.responses.Workplace;
import com.health.femyo.notifications.NotificationMessagingService;
import com.health.femyo.storage.PatientProfileLocal;
import com.health.femyo.utils.AccountType;
import com.health.femyo.viewmodels.ChatViewModel;
import com.health.femyo.viewmodels.SubscriptionsViewModel;
import com.vansuita.pickimage.dialog.PickImageDialog;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's chat tab, a doctor's profile, the paid chat, reviews, services, the gift
 * and subscriptions, run as a signed-in patient against the backend replacement.
 */
public class PatientChatPaymentsJobsTest extends AppTest {

    /** A 1x1 PNG, the photo the patient picks from the gallery. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /**
     * The chat's start-for-result of the payment screen. It is set by openConsultation and read by
     * backToTheChat, which delivers the payment result with this intent, and it stays null until
     * openConsultation runs in a test.
     */
    private ShadowActivity.IntentForResult paymentRequest;

    /**
     * Every doctor built here has a chat price of 40; the paid chat test expects "40.0" on the
     * payment screen before a voucher is chosen and "20.0" after picking the second option.
     */
    private static DoctorProfile doctorProfile(String firstName, String lastName, String specialty) {
        DoctorProfile profile = new DoctorProfile();
        profile.setFirstName(firstName);
        profile.setLastName(lastName);
        profile.setCity("Iasi");
        profile.setDescription("Consultatii online");
        profile.setChatPrice(40);
        profile.setSpeciality(specialty);
        return profile;
    }

    /** A complete doctor with chat on, saved through the app's repository; the doctor stays signed in. */
    private static void saveDoctor(String account, DoctorProfile profile) {
        // Doctors use the bare account string as the token, while patient() prefixes it with
        // "goog-". Every repository call after this one runs as the account set here.
        ApiClient.getApiClient().setToken(account);
        // Each call is awaited before the next, so the profile update and the availability switch
        // are sent only after the login has finished. Callers must set another token afterwards to
        // act as a patient.
        await(repository().loginDoctor("GOOG"));
        await(repository().updateDoctorProfile(profile));
        await(repository().sendAvailability(true));
    }

    /**
     * Takes the first hit of page 0 with up to 10 results. The tests search unique surnames, so
     * the first hit is the intended doctor; an empty result makes get(0) throw.
     */
    private static DoctorResponse findDoctor(String search) {
        return await(repository().getDoctors(search, 0, 10)).getDoctors().get(0);
    }

    /**
     * Returns -1 while the list is absent or has no adapter yet, so a wait for 0 rows cannot pass
     * before the list has really loaded.
     */
    private static int count(Activity screen, int list) {
        RecyclerView view = screen.findViewById(list);
        return view == null || view.getAdapter() == null ? -1 : view.getAdapter().getItemCount();
    }

    /**
     * A row's view holder exists only once the RecyclerView has laid it out, so the helper waits
     * for it before returning its itemView.
     */
    private static View row(Activity screen, int list, int position) {
        RecyclerView view = screen.findViewById(list);
        waitUntil("the row on screen", () -> view.findViewHolderForAdapterPosition(position) != null);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void search(HomePatientActivity home, String text) {
        // The tab's first page comes first, or it would land over the search's answer.
        waitUntil("the chat tab", () -> home.findViewById(R.id.etSearch) != null && count(home, R.id.rvDoctors) > 0);
        ((EditText) home.findViewById(R.id.etSearch)).setText(text);
        // The search icon sends the text typed just above; the tests then wait on the row count
        // for the answer.
        home.findViewById(R.id.ivSearch).performClick();
    }

    /**
     * Checks only the view's own visibility, not its parents'. It throws if no view has that id.
     */
    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly. It is used for the picker dialog's gallery option, which the test reaches by its
     * label rather than by an id.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** From the chat list, the patient contacts the doctor the search finds. */
    private static ActivityController<ChatActivity> contact(HomePatientActivity home, String doctor) {
        // Switches to the chat tab first, so that search() finds etSearch and the doctor list.
        home.findViewById(R.id.action_chat).performClick();
        search(home, doctor);
        // Two rows means the one matching doctor plus the banner row, which the list shows after
        // the doctors; row 0 is therefore the doctor.
        waitUntil("the doctor and the banner", () -> count(home, R.id.rvDoctors) == 2);
        row(home, R.id.rvDoctors, 0).findViewById(R.id.btContactDoctor).performClick();
        // setup() runs create, start and resume on the chat built from the intent the contact
        // button started.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, nextStarted()).setup();
        // The search terms are lowercase and the titles carry the capitalised surname, so the
        // title is lowercased before the check; for example, "I10chat" matches "i10chat".
        waitUntil("the session", () -> chat.get().getSupportActionBar().getTitle().toString().toLowerCase().contains(doctor));
        return chat;
    }

    /** "Open consultation": the chat gives way to the payment screen, which shows the vouchers. */
    private PaymentActivity openConsultation(ActivityController<ChatActivity> chat) {
        // While the session is closed, this button is labelled "open consultation" (see the paid
        // chat test).
        chat.get().findViewById(R.id.close_consultation).performClick();
        // Keeps the request so its intent can later carry the payment screen's result back to the
        // chat.
        paymentRequest = shadowOf(chat.get()).getNextStartedActivityForResult();
        // Takes the same start off the application's list of started activities, so it is not read
        // again by a later step.
        shadowOf(app()).getNextStartedActivity();
        // Stops the chat as if the payment screen were in front; backToTheChat restarts it from
        // this state.
        chat.pause().stop();
        PaymentActivity payment = open(paymentRequest.intent);
        waitUntil("the vouchers", () -> payment.findViewById(R.id.btStartPayment) != null);
        return payment;
    }

    /**
     * The test plays the browser: it fetches the page the WebView was asked to load and hands the
     * address it ends on (the return page when it redirects) to the page's client. Returns the
     * text of a page that does not redirect.
     */
    private static String playPaymentPage(Activity host) throws IOException {
        waitUntil("the payment page", () -> host.findViewById(R.id.wvPayment) != null
                && shadowOf((WebView) host.findViewById(R.id.wvPayment)).getLastLoadedUrl() != null);
        WebView page = host.findViewById(R.id.wvPayment);
        String loaded = shadowOf(page).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(loaded).openConnection();
        // With redirects off, a redirecting page answers with its Location header, which is the
        // return address the app listens for.
        connection.setInstanceFollowRedirects(false);
        String returnUrl = connection.getHeaderField("Location");
        // Only a page that does not redirect has its body read; the "\A" delimiter makes the
        // Scanner return the whole body as one token.
        String text = returnUrl == null ? new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next() : "";
        connection.disconnect();
        // The client sees the return address when there is one; otherwise it sees the page itself.
        // In the unpaid test the page does not redirect, so the payment screen stays open on it.
        shadowOf(page).getWebViewClient().onPageStarted(page, returnUrl == null ? loaded : returnUrl, null);
        return text;
    }

    /** Pays on the payment page and goes back to the chat with the payment screen's result. */
    private void pay(ActivityController<ChatActivity> chat, PaymentActivity payment) throws IOException {
        payment.findViewById(R.id.btStartPayment).performClick();
        playPaymentPage(payment);
        // Reaching the return address makes the payment screen finish itself.
        assertTrue(payment.isFinishing());
        backToTheChat(chat, payment);
    }

    /** The chat comes back with the payment screen's result. */
    private void backToTheChat(ActivityController<ChatActivity> chat, PaymentActivity payment) {
        // The chat was stopped by openConsultation, so it is restarted, given the result, and then
        // resumed, in the order Android uses when a result comes back.
        chat.restart();
        shadowOf(chat.get()).receiveResult(paymentRequest.intent, shadowOf(payment).getResultCode(), null);
        chat.resume();
        // The result and the resume each load the chat again. A message sent before both answers
        // are in would meet the later one, so the test waits until no call is left.
        Object service = Proxy.getInvocationHandler(ReflectionHelpers.getField(ApiClient.getApiClient(), "mApiInterface"));
        Dispatcher calls = ((OkHttpClient) ((Retrofit) ReflectionHelpers.getField(service, "this$0")).callFactory()).dispatcher();
        // The main looper must also be idle, because the answers' callbacks are posted to the main
        // thread after a call leaves the dispatcher.
        waitUntil("the chat's answers", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** A patient made through the app's repository, who stays signed in; returns the referral code. */
    private static String patient(String account, String firstName, String lastName) {
        // Patients use the account with a "goog-" prefix as the token; the patient stays signed
        // in, so callers switch tokens to act as anyone else.
        ApiClient.getApiClient().setToken("goog-" + account);
        await(repository().loginPatient("GOOG"));
        PatientProfile profile = new PatientProfile();
        profile.setFirstName(firstName);
        profile.setLastName(lastName);
        await(repository().updateProfile(profile));
        // The referral code belongs to this new patient; the subscription tests type it as another
        // patient's invitation code.
        return await(repository().getReferredUsers()).getReferralCode();
    }

    /** The app's cached profile is the signed-in patient's (HomePatientActivity loads it on resume). */
    private static void waitForTheCachedProfile() {
        // The id is asked of the server as the current token's account, then compared with the
        // singleton that HomePatientActivity fills.
        long id = await(repository().getProfile()).getId();
        waitUntil("the cached profile", () -> PatientProfileLocal.getInstance().getProfileLocal() != null
                && PatientProfileLocal.getInstance().getProfileLocal().getId() == id);
    }

    private static SubscriptionsActivity subscriptionsFromTheDrawer(HomePatientActivity home) {
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // The drawer must show the subscriptions entry for the account under test before it is
        // triggered through the menu.
        assertTrue(drawer.findItem(R.id.nav_subscriptions).isVisible());
        drawer.performIdentifierAction(R.id.nav_subscriptions, 0);
        // follow picks up the SubscriptionsActivity the menu action started.
        return follow(SubscriptionsActivity.class);
    }

    /** Step 1 with the phone and code typed in, then "continue". */
    private static void firstStep(SubscriptionsActivity screen, String phone, String code) {
        // Waiting for btContinue makes sure step 1 is on screen before the fields are filled.
        waitFor(screen, R.id.btContinue);
        ((EditText) screen.findViewById(R.id.userPhoneNoEditText)).setText(phone);
        ((EditText) screen.findViewById(R.id.inviteCodeEt)).setText(code);
        tap(screen, R.id.btContinue);
    }

    /** Step 2 once the plans have come: the monthly plan or else the yearly one, then "confirm". */
    private static void secondStep(SubscriptionsActivity screen, boolean monthly) {
        // The left price reading "30" marks that the plans have come; with no tap, the yearly plan
        // stays chosen.
        waitUntil("the plans", () -> text(screen, R.id.tvLowerPaymentValueLeft).equals("30"));
        if (monthly) {
            tap(screen, R.id.vLowerPaymentContainerRight);
        }
        tap(screen, R.id.btConfirm);
    }

    /** "Finish" on step 3 once its profile has come: until then the card check goes for user 0. */
    private static void finishThirdStep(SubscriptionsActivity screen) {
        waitFor(screen, R.id.btFinish);
        // ViewModelProviders returns the same model instance the activity itself holds, so the
        // test sees the profile the screen will use.
        SubscriptionsViewModel model = ViewModelProviders.of(screen).get(SubscriptionsViewModel.class);
        waitUntil("the profile", () -> model.getLiveDataPatientProfile().getValue() != null
                && model.getLiveDataPatientProfile().getValue().getData() != null);
        tap(screen, R.id.btFinish);
    }

    @Test
    public void chatTabShowsRecentDoctorsAndPagesAndSearchesTheDoctorList() {
        // Eleven doctors fill one page of ten and leave one for the second page. Only the first
        // doctor carries the distinct specialty, and the surnames run from I10lista to I10listk.
        for (int i = 0; i < 11; i++) {
            saveDoctor("i10-list-" + i + "@example.com", doctorProfile("Ilie", "I10list" + (char) ('a' + i),
                    i == 0 ? "I10spec Nutritie" : "Obstetrica"));
        }
        HomePatientActivity home = patientHome("i10-list@example.com");
        // Opening a chat with the first doctor, as the patient, gives the chat tab exactly one
        // recent doctor.
        await(repository().getChat(findDoctor("i10lista").getDoctorId(), 0, 50, AccountType.PATIENT));

        home.findViewById(R.id.action_chat).performClick();
        waitUntil("the recent doctors", () -> count(home, R.id.rvLastConv) == 1);
        // A refresh fails, and the error takes the tab's place; pulling again brings the tab back.
        backend().setFailing("api/patient/");
        try {
            pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
            // The screen's private view model is read by reflection, to wait until both the
            // recent-doctors and the doctors answers carry an error.
            ChatViewModel chats = ReflectionHelpers.getField(home, "chatViewModel");
            waitUntil("both calls to fail", () -> chats.getLatestDoctorsConversations().getValue().getError() != null
                    && chats.getDoctors().getValue().getError() != null);
            assertTrue(shown(home, R.id.tv_error) && home.findViewById(R.id.rvLastConv) == null);
        } finally {
            backend().setFailing(null);
        }
        pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
        waitUntil("the recent doctors again", () -> count(home, R.id.rvLastConv) == 1);

        search(home, "i10list");
        // Ten doctors and the banner row.
        waitUntil("the first page", () -> count(home, R.id.rvDoctors) == 11);
        RecyclerView doctors = home.findViewById(R.id.rvDoctors);
        // Each poll that still sees 11 rows scrolls further, which lets the list ask for the next
        // page; 12 rows means 11 doctors plus the banner.
        waitUntil("the next page", () -> {
            if (count(home, R.id.rvDoctors) == 12) {
                return true;
            }
            doctors.scrollBy(0, 1000);
            return false;
        });

        search(home, "i10spec");
        // The search also matches specialties: one doctor plus the banner.
        waitUntil("the specialty's doctor", () -> count(home, R.id.rvDoctors) == 2);

        search(home, "i10nobody");
        // A search with no matches shows no banner either.
        waitUntil("an empty list", () -> count(home, R.id.rvDoctors) == 0);
    }

    @Test
    public void aPaidChatTakesATextAndAPhotoThatTheDoctorGets() throws IOException {
        String doctorAccount = "i10-chat-doc@example.com";
        saveDoctor(doctorAccount, doctorProfile("Ioana", "I10chat", "Obstetrica"));
        HomePatientActivity home = patientHome("i10-chat@example.com");
        ActivityController<ChatActivity> chat = contact(home, "i10chat");
        // Before payment, the consultation bar is shown and the message input is hidden.
        assertTrue(shown(chat.get(), R.id.top_container) && !shown(chat.get(), R.id.bottom_chat_input_container));
        assertEquals(chat.get().getString(R.string.open_consultation), text(chat.get(), R.id.close_consultation));

        PaymentActivity payment = openConsultation(chat);
        RadioGroup vouchers = payment.findViewById(R.id.rvVouchers);
        // The full price and the two seeded vouchers; no saved card, so another card is chosen.
        assertEquals(3, vouchers.getChildCount());
        assertEquals("40.0", text(payment, R.id.tvPayValue));
        assertTrue(!shown(payment, R.id.rvMyCard) && shown(payment, R.id.ivCheckOther));
        ((RadioButton) vouchers.getChildAt(1)).performClick();
        assertEquals("20.0", text(payment, R.id.tvPayValue));
        List<Double> charged = new ArrayList<>();
        // The hook records each charged amount; List.add returns true, which lets the charge go
        // through, as the other tests' hooks that answer true do.
        backend().setBilling((userId, amount, newCard, sms) -> charged.add(amount));
        try {
            pay(chat, payment);
        } finally {
            // Restores unpaid billing even if the payment fails, so later steps are not charged.
            backend().setBilling(Billing.UNPAID);
        }
        // The backend charged the voucher price, not the full one.
        assertEquals(20.0, charged.get(0), 0);
        ChatActivity screen = chat.get();
        waitUntil("the open session", () -> shown(screen, R.id.bottom_chat_input_container));

        ((EditText) screen.findViewById(R.id.edit_text_write_message)).setText("Buna ziua");
        screen.findViewById(R.id.button_send_message).performClick();
        // The sent text becomes the chat's first row.
        waitUntil("the text", () -> count(screen, R.id.chat_recycler_view) == 1);
        screen.findViewById(R.id.button_upload_photo).performClick();
        waitUntil("the picker", () -> screen.getSupportFragmentManager().findFragmentByTag("PickImageDialog") != null);
        PickImageDialog picker = (PickImageDialog) screen.getSupportFragmentManager().findFragmentByTag("PickImageDialog");
        // The gallery option is found by its label in the dialog's view tree.
        withText(picker.getDialog().getWindow().getDecorView(), screen.getString(R.string.profile_picture_dialog_gallery)).performClick();
        // As in openConsultation, the gallery request is kept for its intent and taken off the
        // application's list.
        ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(app()).getNextStartedActivity();
        File photo = File.createTempFile("baby", ".png");
        // Writes the decoded PNG to a temporary file, whose file Uri is returned as the gallery's
        // result.
        Files.write(photo.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitUntil("the photo", () -> count(screen, R.id.chat_recycler_view) == 2);

        // The photo sits at adapter position 0; the doctor's side below also lists the media
        // message first.
        View shownPhoto = row(screen, R.id.chat_recycler_view, 0).findViewById(R.id.media_message);
        assertTrue(shownPhoto.isShown());
        shownPhoto.performClick();
        Intent zoom = nextStarted();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen receives the photo's server address under the chat images path, not the
        // local file.
        assertTrue(zoom.getStringExtra(ChatActivity.BUNDLE_IMAGE_TO_ZOOM).startsWith(backend().imagesUrl() + "chat/"));
        // Stops the chat while the zoom screen is open, then brings it back, after which it must
        // still show both messages.
        chat.pause().stop();
        open(zoom).finish();
        chat.restart().resume();
        waitUntil("the chat again", () -> count(screen, R.id.chat_recycler_view) == 2);

        // The patient's id comes from the patient's own view of the chat; the doctor then reads
        // the same conversation by that id.
        long patientId = await(repository().getChat(findDoctor("i10chat").getDoctorId(), 0, 50, AccountType.PATIENT)).getPatientId();
        ApiClient.getApiClient().setToken(doctorAccount);
        await(repository().loginDoctor("GOOG"));
        LiveSessions doctorSide = await(repository().getChat(patientId, 0, 50, AccountType.DOCTOR));
        assertEquals(2, doctorSide.getMessages().size());
        assertNotNull(doctorSide.getMessages().get(0).getMediaMessage());
        assertEquals("Buna ziua", doctorSide.getMessages().get(1).getMessage());
    }

    @Test
    public void inRomanianTheSmsOptionStaysOnARefresh() {
        // Starts the app in Romanian, as the test name says.
        firstStartInRomania();
        saveDoctor("i10-sms-doc@example.com", doctorProfile("Radu", "I10sms", "Obstetrica"));
        HomePatientActivity home = patientHome("i10-sms@example.com");
        PaymentActivity payment = openConsultation(contact(home, "i10sms"));
        // In this setup the payment screen offers the SMS option.
        assertTrue(shown(payment, R.id.rvSMS));
        // The fresh vouchers carry the doctor's SMS price as the first ones did.
        pullToRefresh(payment.findViewById(R.id.swipe_refresh_layout));
        // The progress bar hides once the refreshed vouchers have arrived.
        waitUntil("the fresh vouchers", () -> !shown(payment, R.id.progress_bar));
        assertTrue(shown(payment, R.id.rvSMS));
    }

    @Test
    public void aDoctorsProfileOpensFromTheListWithStudiesOfficesAndReviews() {
        // Gives the doctor one study and one office, so that each profile section has a row to
        // show.
        DoctorProfile profile = doctorProfile("Maria", "I10profile", "Pediatrie");
        Education study = new Education();
        study.setName("UMF Iasi");
        study.setYear(2005);
        profile.setEducations(Collections.singletonList(study));
        Workplace office = new Workplace();
        office.setName("Cabinet Copou");
        office.setAddress("Bd. Carol I");
        profile.setWorkplaces(Collections.singletonList(office));
        saveDoctor("i10-profile-doc@example.com", profile);
        HomePatientActivity home = patientHome("i10-profile@example.com");
        // The review is sent as the signed-in patient before the profile is opened, so the reviews
        // section has an entry.
        await(repository().sendNewDoctorReview(findDoctor("i10profile").getDoctorId(),
                new DoctorReviewRequest(5, "Recomand cu drag")));

        home.findViewById(R.id.action_chat).performClick();
        search(home, "i10profile");
        waitUntil("the doctor and the banner", () -> count(home, R.id.rvDoctors) == 2);
        // Tapping the row itself, rather than its contact button, opens the profile.
        row(home, R.id.rvDoctors, 0).performClick();
        DoctorProfileActivity screen = follow(DoctorProfileActivity.class);
        // Reviews may arrive after the rest of the profile, so the test waits for the review text
        // before reading all texts.
        waitUntil("the review", () -> visibleTexts(screen).contains("Recomand cu drag"));
        String texts = visibleTexts(screen);
        assertTrue(texts, texts.contains("Maria I10profile") && texts.contains("Pediatrie") && texts.contains("Iasi")
                && texts.contains("UMF Iasi") && texts.contains("Cabinet Copou") && texts.contains("Bd. Carol I"));
    }

    @Test
    public void aDoctorWithoutStudiesOfficesOrReviewsHasAProfileWithoutThoseSections() {
        saveDoctor("i10-bare-doc@example.com", doctorProfile("Dan", "I10bare", "Obstetrica"));
        // Signs in as a patient without the home screen, then opens the profile directly with the
        // doctor's id and name.
        ApiClient.getApiClient().setToken("i10-bare@example.com");
        await(repository().loginPatient("GOOG"));
        Intent intent = new Intent(app(), DoctorProfileActivity.class)
                .putExtra(DoctorProfileActivity.BUNDLE_INTERLOCUTOR_ID, findDoctor("i10bare").getDoctorId())
                .putExtra(DoctorProfileActivity.BUNDLE_NAME, "Dan I10bare");
        DoctorProfileActivity screen = open(intent);
        waitUntil("the profile", () -> text(screen, R.id.tvName).equals("Dan I10bare"));
        // With no studies, offices or reviews saved, none of the three sections is shown.
        assertFalse(shown(screen, R.id.llStudies) || shown(screen, R.id.llCabinets) || shown(screen, R.id.llReviews));
        // The hidden lists still answer how many rows they hold (an accessibility service asks).
        assertEquals(0, count(screen, R.id.rvStudies) + count(screen, R.id.rvCabinets) + count(screen, R.id.rvReviews));
    }

    @Test
    public void aReviewAskedForByAPushReachesTheDoctorsProfile() {
        saveDoctor("i10-review-doc@example.com", doctorProfile("Radu", "I10review", "Obstetrica"));
        HomePatientActivity home = patientHome("i10-review@example.com");
        long doctorId = findDoctor("i10review").getDoctorId();

        // The push carries the doctor's id as a string, as push data does, together with the tag
        // that asks for a review.
        Intent push = new Intent(app(), NotificationMessagingService.class).putExtra("tag", "REVIEW")
                .putExtra("doctorId", String.valueOf(doctorId)).putExtra("doctorName", "Radu I10review");
        // Creates the service and delivers the push through onStartCommand, with flags 0 and start
        // id 1.
        Robolectric.buildService(NotificationMessagingService.class, push).create().startCommand(0, 1);
        // The review dialog is a framework DialogFragment, so it is looked up in the activity's
        // framework fragment manager.
        waitUntil("the review dialog", () -> home.getFragmentManager().findFragmentByTag("dialog") != null);
        View dialog = ((DialogFragment) home.getFragmentManager().findFragmentByTag("dialog")).getView();
        ((RatingBar) dialog.findViewById(R.id.rbRating)).setRating(4);
        ((EditText) dialog.findViewById(R.id.etDetails)).setText("Foarte atenta");
        dialog.findViewById(R.id.btSendReview).performClick();
        // The success toast confirms the server accepted the review.
        waitUntil("the thanks", () -> home.getString(R.string.doctor_review_success).equals(ShadowToast.getTextOfLatestToast()));

        // This time only the id is passed; the name comes from the loaded profile.
        DoctorProfileActivity profile = open(new Intent(app(), DoctorProfileActivity.class)
                .putExtra(DoctorProfileActivity.BUNDLE_INTERLOCUTOR_ID, doctorId));
        waitUntil("the review", () -> visibleTexts(profile).contains("Foarte atenta"));
        // The profile's rating bar shows 4, the rating of its only review.
        assertEquals(4, ((RatingBar) profile.findViewById(R.id.rbRating)).getRating(), 0);
    }

    @Test
    public void inRomanianTheServicesAreListedShownAndBooked() {
        firstStartInRomania();
        String account = "i10-services@example.com";
        HomePatientActivity home = patientHome(account);
        home.findViewById(R.id.action_services).performClick();
        // The Romanian services tab lists four services; the second one is opened.
        waitUntil("the services", () -> count(home, R.id.services_recycler_view) == 4);
        row(home, R.id.services_recycler_view, 1).performClick();

        ServiceDetailsActivity details = follow(ServiceDetailsActivity.class);
        String texts = visibleTexts(details);
        assertTrue(texts, texts.contains("Curs de pregatire pentru nastere") && texts.contains("Cluj-Napoca")
                && texts.contains("400") && texts.contains("Sase intalniri cu o moasa."));
        // The name field is filled in from the patient's profile.
        assertEquals("Ana Pop", text(details, R.id.tv_serv_user_name));
        ((EditText) details.findViewById(R.id.tv_serv_user_phone)).setText("0722123456");
        details.findViewById(R.id.requestAppointmentBtn).performClick();
        waitUntil("the confirmation", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The backend keeps the booking as JSON. The screen sends the full name as both first and
        // last name, and the second service's id is s2.
        assertEquals("[{\"serviceId\":\"s2\",\"firstName\":\"Ana Pop\",\"lastName\":\"Ana Pop\",\"phone\":\"0722123456\"}]",
                Kept.bookings(backend(), account));
    }

    @Test
    public void inEnglishTheServicesTabSaysItIsNotAvailable() {
        HomePatientActivity home = patientHome("i10-services-en@example.com");
        home.findViewById(R.id.action_services).performClick();
        // In English the tab shows the not-available message instead of loading, so the progress
        // bar stays hidden.
        waitFor(home, R.id.notAvailableInCountryMsgTextView);
        assertFalse(shown(home, R.id.services_progress_bar));
    }

    @Test
    public void theGiftScreenShowsTheCodeAndTheInvitedUsersAndSharesTheMessage() {
        firstStartInRomania();
        HomePatientActivity home = patientHome("i10-gift@example.com");
        // The code belongs to the gift screen's owner, who is signed in at this point.
        String code = await(repository().getReferredUsers()).getReferralCode();
        // The profile form checks the code before the profile, with the name, is saved.
        ApiClient.getApiClient().setToken("goog-i10-gift-N@example.com");
        await(repository().loginPatient("GOOG"));
        // This account never saves a profile, so it becomes the unnamed invited user listed first.
        assertTrue(await(repository().checkInvitationCode(code)).isSuccess());
        for (String invited : new String[]{"Paula Pending", "Dana Done"}) {
            // Two named invitees, each using the code after saving a profile; their initials
            // appear on the gift screen.
            patient("i10-gift-" + invited.charAt(0) + "@example.com", invited.split(" ")[0], invited.split(" ")[1]);
            assertTrue(await(repository().checkInvitationCode(code)).isSuccess());
        }
        // The last signed-in invitee subscribes with a charge that succeeds, which counts as a
        // completed invitation.
        backend().setBilling((userId, amount, newCard, sms) -> true);
        try {
            await(repository().subscribe(1));
        } finally {
            backend().setBilling(Billing.UNPAID);
        }
        // Signs back in as the gift screen's owner before that screen loads.
        ApiClient.getApiClient().setToken("goog-i10-gift@example.com");
        await(repository().loginPatient("GOOG"));

        assertTrue(shown(home, R.id.send_gift_btn));
        home.findViewById(R.id.send_gift_btn).performClick();
        SendGiftActivity gift = follow(SendGiftActivity.class);
        LinearLayout invitedUsers = gift.findViewById(R.id.referral_list_container);
        // Three rows: the unnamed invitee and the two named ones.
        waitUntil("the invited users", () -> invitedUsers.getChildCount() == 3);
        assertEquals(code, text(gift, R.id.send_gift_tv));
        TextView unnamed = invitedUsers.getChildAt(0).findViewById(R.id.profile_activity_user_logo);
        TextView pending = invitedUsers.getChildAt(1).findViewById(R.id.profile_activity_user_logo);
        TextView done = invitedUsers.getChildAt(2).findViewById(R.id.profile_activity_user_logo);
        // The unnamed row's initials are empty, so joining the three with spaces gives " PP DD".
        assertEquals(" PP DD", unnamed.getText() + " " + pending.getText() + " " + done.getText());
        // The invitee who has not subscribed is dimmed; the subscriber is fully opaque.
        assertTrue(pending.getAlpha() < 1 && done.getAlpha() == 1);
        // One invitation is complete, the subscriber's.
        assertEquals(gift.getString(R.string.referred_complete_amount, 1), text(gift, R.id.referred_complete_amount));

        // Tapping the code shares it through a chooser whose inner intent carries the code in its
        // text.
        gift.findViewById(R.id.send_gift_tv).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));
    }

    @Test
    public void aSubscriptionFromTheDrawerIsTakenCancelledAndReactivated() throws IOException {
        // The friend's code is made first; the signed-in patient is then replaced by the account
        // under test.
        String code = patient("i10-subs-friend@example.com", "Elena", "Popa");
        firstStartInRomania();
        String account = "i10-subs@example.com";
        HomePatientActivity home = patientHome(account);
        // The subscription steps need the cached profile; see finishThirdStep.
        waitForTheCachedProfile();

        SubscriptionsActivity screen = subscriptionsFromTheDrawer(home);
        waitFor(screen, R.id.btSubscribe);
        tap(screen, R.id.btSubscribe);
        firstStep(screen, "0722123456", code);
        waitFor(screen, R.id.btConfirm);
        // Step 1 saves the phone on the backend before step 2 appears.
        assertEquals("0722123456", Kept.supportPhone(backend(), account));
        // A valid invitation code gives two free months.
        assertEquals(screen.getResources().getQuantityString(R.plurals.amount_free_subscription_month, 2, 2),
                text(screen, R.id.textView24));
        secondStep(screen, true);
        waitFor(screen, R.id.btFinish);
        // The monthly plan shows 30 with the monthly period on step 3.
        assertEquals("30 " + screen.getString(R.string.monthly_period), text(screen, R.id.tvSubscriptionValue) + " " + text(screen, R.id.tvPeriod));
        finishThirdStep(screen);
        waitFor(screen, R.id.btCardVerification);
        tap(screen, R.id.btCardVerification);
        // Only the card check runs with successful billing; the finally block restores unpaid
        // billing.
        backend().setBilling((userId, amount, newCard, sms) -> true);
        try {
            playPaymentPage(screen);
            waitUntil("the success", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        } finally {
            backend().setBilling(Billing.UNPAID);
        }
        // Confirming the success dialog shows the active subscription with its cancel button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(screen, R.id.btUnsubscribe);
        assertEquals("30.0", text(screen, R.id.tvSubscriptionValue));

        // Cancelling closes the screen; reopening it from the drawer offers reactivation, and
        // reactivating closes it again.
        tap(screen, R.id.btUnsubscribe);
        waitUntil("the subscription screen to close", screen::isFinishing);
        SubscriptionsActivity cancelled = subscriptionsFromTheDrawer(home);
        waitFor(cancelled, R.id.btResubscribe);
        tap(cancelled, R.id.btResubscribe);
        waitUntil("the subscription screen to close", cancelled::isFinishing);
        // After reactivation, the subscription is active again.
        waitFor(subscriptionsFromTheDrawer(home), R.id.btUnsubscribe);
    }

    @Test
    public void unpaidPaymentsLeaveTheChatClosedAndNoSubscription() throws IOException {
        saveDoctor("i10-unpaid-doc@example.com", doctorProfile("Vlad", "I10unpaid", "Obstetrica"));
        HomePatientActivity home = patientHome("i10-unpaid@example.com");
        waitForTheCachedProfile();
        ActivityController<ChatActivity> chat = contact(home, "i10unpaid");
        PaymentActivity payment = openConsultation(chat);
        payment.findViewById(R.id.btStartPayment).performClick();
        // With the default unpaid billing, the page does not redirect and says the payment was not
        // made.
        assertTrue(playPaymentPage(payment).contains("The payment was not made."));
        assertFalse("the patient stays on the page", payment.isFinishing());
        // The first back press does not close the screen. After the main looper drains, a second
        // press finishes it with a cancelled result.
        payment.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        payment.onBackPressed();
        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
        backToTheChat(chat, payment);
        // The result and the resume reload the chat; once loaded, the session is still closed.
        waitUntil("the session read again", () -> !shown(chat.get(), R.id.progress_bar));
        assertTrue(shown(chat.get(), R.id.top_container) && !shown(chat.get(), R.id.bottom_chat_input_container));

        // The extra opens the screen at step 1, with no subscribe button to tap first.
        SubscriptionsActivity screen = open(new Intent(app(), SubscriptionsActivity.class).putExtra("isFromHomeButton", true));
        // Step 1 accepts an empty phone and code; step 2 then keeps the yearly plan.
        firstStep(screen, "", "");
        secondStep(screen, false);
        finishThirdStep(screen);
        waitFor(screen, R.id.btCardVerification);
        tap(screen, R.id.btCardVerification);
        assertTrue(playPaymentPage(screen).contains("The payment was not made."));
        shadowOf(Looper.getMainLooper()).idle();
        // An unpaid card check shows no toast and no dialog, and leaves the patient on the payment
        // page.
        assertNull("no subscription is asked for", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shown(screen, R.id.wvPayment));
        // Opened again without the extra, the screen still offers to subscribe, so no subscription
        // was made.
        waitFor(open(new Intent(app(), SubscriptionsActivity.class)), R.id.btSubscribe);
    }

    @Test
    public void theFirstStepRefusesABadPhoneOrCodeAndAnInvitationGivesTwoFreeMonths() {
        String code = patient("i10-steps-friend@example.com", "Irina", "Matei");
        String account = "i10-steps@example.com";
        patientHome(account);
        waitForTheCachedProfile();
        SubscriptionsActivity screen = open(new Intent(app(), SubscriptionsActivity.class).putExtra("isFromHomeButton", true));

        // A malformed phone is refused with a toast before anything is sent, so no phone is kept.
        firstStep(screen, "07x", "");
        assertEquals(screen.getString(R.string.please_enter_valid_phone_error), ShadowToast.getTextOfLatestToast());
        assertNull(Kept.supportPhone(backend(), account));
        // A valid phone is saved even when the code is unknown; the code error then keeps step 1
        // on screen.
        firstStep(screen, "0722123456", "NOSUCHCODE");
        waitFor(screen, R.id.inviteCodeErrTv);
        assertEquals("0722123456", Kept.supportPhone(backend(), account));

        // Without the plans, confirming does nothing.
        backend().setFailing("subscription/all");
        try {
            // Clearing the toasts makes a count of 1 mean the plans' error alone.
            ShadowToast.reset();
            firstStep(screen, "", "");
            waitUntil("the plans' error", () -> ShadowToast.shownToastCount() == 1);
            // Without plans, confirm leaves step 2 on screen.
            tap(screen, R.id.btConfirm);
            assertTrue(shown(screen, R.id.btConfirm));
        } finally {
            backend().setFailing(null);
        }
        // Back returns to step 1 with the plans answering again.
        screen.onBackPressed();
        firstStep(screen, "", "");
        waitFor(screen, R.id.btConfirm);
        // Without a code there is one free month, and the yearly text says 13. With the friend's
        // code there are two free months and it says 14, one more for the extra month.
        assertEquals(screen.getResources().getQuantityString(R.plurals.amount_free_subscription_month, 1, 1)
                + screen.getString(R.string.one_year_description, 13), text(screen, R.id.textView24) + text(screen, R.id.textView26));
        screen.onBackPressed();
        firstStep(screen, "", code);
        waitFor(screen, R.id.btConfirm);
        assertEquals(screen.getResources().getQuantityString(R.plurals.amount_free_subscription_month, 2, 2)
                + screen.getString(R.string.one_year_description, 14), text(screen, R.id.textView24) + text(screen, R.id.textView26));
    }
}
