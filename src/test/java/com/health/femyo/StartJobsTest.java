/*
 * Tests how the app starts, signs in and routes. Each job begins from the launcher intent or a
 * screen built directly, follows the activities each step starts, and asserts which screen is
 * reached. Sign-in goes through the account chooser, answered by chooseAccount or backed out by
 * cancelChooser. Between starts, repository() calls change what the backend holds (profile, doctor
 * documents, account), which shows that the route follows the stored state. The static helpers add
 * a launcher start, a restart with a stored account and access to the drawer menu.
 */
package com.health.femyo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.activities.common.SplashActivity;
import com.health.femyo.activities.common.TermsConditionsActivity;
import com.health.femyo.activities.common.TermsConditionsAndConfidentialityActivity;
import com.health.femyo.activities.doctor.CreateDoctorProfileActivity;
import com.health.femyo.activities.doctor.DocumentUploadActivity;
import com.health.femyo.activities.doctor.HomeDoctorActivity;
import com.health.femyo.activities.patient.CreateProfileActivity;
import com.health.femyo.activities.patient.HomePatientActivity;
import com.health.femyo.backend.Kept;
import com.health.femyo.utils.IOUtils;
import com.health.femyo.utils.SharedUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start, sign-in, routing and account jobs, run from the launcher or the screen each job
 * starts on, against the backend replacement.
 */
public class StartJobsTest extends AppTest {

    /** The app as the launcher starts it. */
    private static SplashActivity start() {
        // The launch intent resolves to the splash, which the return type relies on; every call is
        // a fresh start as the launcher would make it.
        return open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** A new start with a stored Google sign-in: the chooser answers with it; the routed screen. */
    private static Activity restart(String accountName) {
        // The splash asks for the account first; the screen it then routes to is opened and
        // returned, so callers compare its class.
        chooseAccount(start(), accountName);
        return open(nextStarted());
    }

    private static Menu drawer(Activity home) {
        // Menu of the navigation drawer; performIdentifierAction on it runs an item as a tap
        // would.
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void theFirstStartSpeaksRomanianInRomaniaAndMoldovaAndEnglishElsewhere() {
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // Each row is a network country code and the button text expected on the login screen; the
        // first two expect the same text.
        String[][] countries = {{"ro", "Continuă cu Google"}, {"md", "Continuă cu Google"}, {"fr", "Continue with Google"}};
        for (String[] country : countries) {
            // The network country is set before each launcher start, and the start then picks the
            // login screen's language from it.
            shadowOf(telephony).setNetworkCountryIso(country[0]);
            start();
            LoginActivity login = follow(LoginActivity.class);
            assertTrue(country[0], visibleTexts(login).contains(country[1]));
        }
    }

    @Test
    public void theTermsMustBeTickedOnceBeforeSigningIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_google).performClick();
        TermsConditionsAndConfidentialityActivity terms = follow(TermsConditionsAndConfidentialityActivity.class);

        // Continue without the box ticked gives the toast and opens no screen.
        terms.findViewById(R.id.btn_continue_terms_confidentiality).performClick();
        assertEquals(terms.getString(R.string.toast_you_need_to_accept_in_order_to_continue),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app()).peekNextStartedActivity());

        // Once the box is ticked, continue returns to the login, and signing in from there reaches
        // the splash.
        terms.findViewById(R.id.cb_accept_terms_and_conditions).performClick();
        terms.findViewById(R.id.btn_continue_terms_confidentiality).performClick();
        login = follow(LoginActivity.class);
        login.findViewById(R.id.btn_login_google).performClick();
        chooseAccount(login, "i7-terms@example.com");
        follow(SplashActivity.class);
    }

    /** The user backs out of the account chooser the activity opened. */
    private static void cancelChooser(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Waits for the chooser to be started for a result, then takes it off both the activity's
        // and the application's started lists, so later peeks see only what follows.
        waitUntil("the account chooser", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        shadowOf(app()).getNextStartedActivity();
        // RESULT_CANCELED with no data is the user backing out.
        shadow.receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void aSignInThatFailsEndsOnTheLoginScreen() {
        // Terms are accepted up front, so the buttons open the chooser rather than the terms
        // screen.
        SharedUtils.acceptTermsAndConditions(app(), true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int button : new int[]{R.id.btn_login_google, R.id.btn_login_facebook}) {
            login.findViewById(button).performClick();
            cancelChooser(login);
            // The cancel is handled on the main looper; afterwards no screen has been started and
            // the user stays on login.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(app()).peekNextStartedActivity());
        }

        // A patient's account signs in as a doctor: the backend refuses it (403).
        String account = "i7-role@example.com";
        signIn(false, account);
        // signIn returns the screen reached; after the refusal that is the login screen.
        assertEquals(LoginActivity.class, signIn(true, account).getClass());

        // The next start offers the stored account again; the user backs out.
        cancelChooser(start());
        // Backing out of the splash's chooser ends on the login screen.
        follow(LoginActivity.class);
    }

    @Test
    public void aPatientSignsInWithGoogleAndTheNextStartTakesTheSameRoute() {
        String account = "i7-google@example.com";
        // With no profile, both the first sign-in and a restart reach profile creation; once a
        // profile is saved through the repository the restart reaches the home.
        assertEquals(CreateProfileActivity.class, signIn(false, account).getClass());
        assertEquals(CreateProfileActivity.class, restart(account).getClass());

        await(repository().updateProfile(pregnantProfile("Ana", 140)));
        assertEquals(HomePatientActivity.class, restart(account).getClass());
    }

    @Test
    public void aPatientSignsInWithFacebookAndTheNextStartTakesTheSameRoute() {
        SharedUtils.acceptTermsAndConditions(app(), true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_login_facebook).performClick();
        chooseAccount(login, "i7-facebook@example.com");
        follow(SplashActivity.class);
        // The splash routes to profile creation, the same route as after a Google sign-in.
        assertEquals(CreateProfileActivity.class, open(nextStarted()).getClass());

        await(repository().updateProfile(pregnantProfile("Ana", 140)));
        // A plain launcher start, with the sign-in remembered, now reaches the home without the
        // chooser.
        start();
        follow(HomePatientActivity.class);
    }

    @Test
    public void aDoctorIsRoutedByProfileAndDocuments() throws IOException {
        String account = "i7-doctor@example.com";
        assertEquals(CreateDoctorProfileActivity.class, signIn(true, account).getClass());

        // Each setup stage changes the route: no profile leads to profile creation, a profile
        // without documents to the upload screen, and sent documents to the doctor's home.
        saveDoctorProfile("Ionescu");
        assertEquals(DocumentUploadActivity.class, restart(account).getClass());

        sendDocuments();
        assertEquals(HomeDoctorActivity.class, restart(account).getClass());
    }

    @Test
    public void aLoginRegistersThePushTokenAndReportsTheAppOpen() {
        String account = "i7-opens@example.com";
        // Two sign-ins, then a third start: the backend asks for a rating after three app opens.
        patientHome(account);
        HomePatientActivity home = (HomePatientActivity) restart(account);
        // The banner is waited for rather than asserted at once.
        waitUntil("the rating banner", () -> home.findViewById(R.id.groupLikeFemyo).getVisibility() == View.VISIBLE);

        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        // This device's Firebase token must be the only device stored for the patient; after the
        // doctor signs in, the same token is stored for that account too.
        assertEquals(Collections.singleton(token), Kept.devices(backend(), account));
        signIn(true, "i7-opens-doctor@example.com");
        waitUntil("the doctor's push token", () ->
                Kept.devices(backend(), "i7-opens-doctor@example.com").equals(Collections.singleton(token)));
    }

    @Test
    public void theDrawersOpenTheTextsSwitchTheLanguageAndLogOut() throws IOException {
        // In Britain the start after a log out speaks English again.
        shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("gb");
        // The same drawer steps run for a patient home and a doctor home, each on its own account.
        useTheDrawer(patientHome("i7-drawer@example.com"));
        useTheDrawer(doctorHome("i7-drawer-doctor@example.com", "Ionescu"));
    }

    /** Terms, confidentiality, about, Romanian, then log out; the next start shows the login screen. */
    private static void useTheDrawer(BaseActivity home) {
        // Pairs of drawer item and raw resource; each item must open the page loaded with exactly
        // that resource's text.
        int[][] texts = {{R.id.nav_terms_and_conditions, R.raw.terms_conditions},
                {R.id.nav_confidentiality, R.raw.confidentiality}};
        for (int[] text : texts) {
            drawer(home).performIdentifierAction(text[0], 0);
            TermsConditionsActivity page = follow(TermsConditionsActivity.class);
            WebView webView = page.findViewById(R.id.tv_terms_and_conditions);
            assertEquals(IOUtils.readTextFromResource(page, text[1]), shadowOf(webView).getLastLoadData().data);
        }
        drawer(home).performIdentifierAction(R.id.nav_about, 0);
        // About starts an ACTION_VIEW intent for the about_url string.
        Intent about = nextStarted();
        assertEquals(Intent.ACTION_VIEW, about.getAction());
        assertEquals(home.getString(R.string.about_url), about.getDataString());

        drawer(home).performIdentifierAction(R.id.nav_language, 0);
        // Picking Romanian recreates the screen; the wait ends when the current activity is a new
        // instance of the same class whose log-out item shows the expected title.
        ShadowDialog.getLatestDialog().findViewById(R.id.rbRomanian).performClick();
        waitUntil("the screen in Romanian", () -> {
            Activity current = ((FemyoApplication) app()).getCurrentActivity();
            return home.getClass().isInstance(current) && current != home
                    && "Deconectare".equals(drawer(current).findItem(R.id.nav_log_out).getTitle().toString());
        });

        // The choice also reaches the backend: the country code read back is RO, from the home
        // details for a patient or the doctor's home data for a doctor.
        assertEquals("RO", home instanceof HomePatientActivity ? await(repository().getHomeDetails()).getCountryCode()
                : await(repository().getHomeDoctor()).getCountryCode());

        // Log out runs from the recreated screen, since the old home instance has been replaced.
        Activity romanian = ((FemyoApplication) app()).getCurrentActivity();
        drawer(romanian).performIdentifierAction(R.id.nav_log_out, 0);
        follow(LoginActivity.class);
        // After log out the sign-in is gone, so a launcher start goes to login with no chooser.
        start();
        follow(LoginActivity.class);
    }

    @Test
    public void aPatientDeletesHerAccount() {
        String account = "i7-delete@example.com";
        HomePatientActivity home = patientHome(account);
        drawer(home).performIdentifierAction(R.id.nav_delete_account, 0);
        // Checks the confirmation message, then the positive button deletes the account and the
        // app shows login.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.delete_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        follow(LoginActivity.class);

        // The backend made a new account for the same sign-in.
        assertEquals(CreateProfileActivity.class, signIn(false, account).getClass());
    }

    @Test
    public void anExpiredSessionLeadsToTheLoginScreen() {
        HomePatientActivity home = patientHome("i7-expired@example.com");
        // The backend drops the account's sessions (the only path that does); the app keeps its cookie.
        await(repository().deleteAccount());
        // The refresh calls the backend with the dropped session, and the refusal sends the user
        // to login.
        home.onRefresh();
        follow(LoginActivity.class);
    }
}
