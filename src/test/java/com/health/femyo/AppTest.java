package com.health.femyo;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.activities.common.SplashActivity;
import com.health.femyo.activities.doctor.HomeDoctorActivity;
import com.health.femyo.activities.patient.HomePatientActivity;
import com.health.femyo.backend.FemyoBackend;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.requests.PatientProfile;
import com.health.femyo.networking.responses.DoctorProfile;
import com.health.femyo.utils.SharedUtils;
import com.health.femyo.viewmodels.DataWrapper;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app as a user does. Its runner starts the backend replacement
 * (stubs/backend) once per JVM and points the app's three addresses at it before any application,
 * and so ApiClient, a process-wide singleton, is made. The manifest's providers are installed as
 * the platform does.
 */
@RunWith(AppTest.Runner.class)
public abstract class AppTest {

    public static class Runner extends RobolectricTestRunner {

        public static FemyoBackend backend;

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
            synchronized (Runner.class) {
                if (backend == null) {
                    backend = FemyoBackend.start();
                    System.setProperty("femyo.backend.url", backend.baseUrl());
                    System.setProperty("femyo.images.url", backend.imagesUrl());
                    System.setProperty("femyo.clinic.url", backend.clinicUrl());
                }
            }
        }

        /**
         * Retrofit picks its platform by the VM's name: as on a device, its callbacks are to come on
         * the main thread, where the app's listeners touch views. It is chosen before the app is made.
         */
        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                Class.forName("retrofit2.Platform", true, sandbox.getRobolectricClassLoader());
            } finally {
                System.setProperty("java.vm.name", vm);
            }
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }

        /** The tests see the same backend as the runner, not a copy in Robolectric's sandbox. */
        @Override
        protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
            return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                    .doNotAcquirePackage("com.health.femyo.backend")
                    .doNotAcquireClass(Runner.class.getName())
                    .build();
        }
    }

    protected static FemyoBackend backend() {
        return Runner.backend;
    }

    @Before
    public void startApp() throws ReflectiveOperationException {
        // The lifecycle library hooks its activity callbacks into the first application of the
        // process only; each test has a new application, so its once-only flag is cleared.
        Field initialized = Class.forName("android.arch.lifecycle.LifecycleDispatcher").getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        ((AtomicBoolean) initialized.get(null)).set(false);
        // Its process lifecycle, a singleton too, starts again with the test's first screen.
        for (String name : new String[]{"mStartedCounter", "mResumedCounter", "mPauseSent", "mStopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(ProcessLifecycleOwner.get(), name.endsWith("Counter") ? (Object) 0 : (Object) true);
        }
        Robolectric.setupContentProvider(PicassoProvider.class, "com.health.femyo.com.squareup.picasso");
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.health.femyo.lifecycle-trojan");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, and lets the network threads answer, until the condition holds. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // A view the condition reads may not be there yet.
            NullPointerException notYet = null;
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (NullPointerException e) {
                notYet = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for " + what, notYet);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next screen the app starts, once it has started one. */
    protected static Intent nextStarted() {
        waitUntil("a screen to start", () -> shadowOf(app()).peekNextStartedActivity() != null);
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Opens the screen the intent names, as the platform would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the next screen the app starts, which must be the expected one. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent intent = nextStarted();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** The user picks the account in the account chooser that the activity opened for a sign-in. */
    protected static void chooseAccount(Activity activity, String accountName) {
        ShadowActivity shadow = shadowOf(activity);
        waitUntil("the account chooser", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        shadowOf(app()).getNextStartedActivity();
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName));
    }

    /**
     * From the login screen, with the terms accepted, the user signs in with Google as a patient or
     * a doctor; returns the screen the app routes to.
     */
    protected static Activity signIn(boolean doctor, String accountName) {
        // Answers still coming to the screens left behind may open others, which are left too.
        waitUntil("the screens left behind to settle", () -> true);
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        waitUntil("the screens left behind to settle", () -> true);
        shadowOf(app()).clearNextStartedActivities();
        SharedUtils.acceptTermsAndConditions(app(), true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(doctor ? R.id.rb_login_doctor : R.id.rb_login_patient).performClick();
        login.findViewById(R.id.btn_login_google).performClick();
        chooseAccount(login, accountName);
        SplashActivity splash = follow(SplashActivity.class);
        // The splash screen signs in again with the stored account, which the chooser answers with.
        chooseAccount(splash, accountName);
        return open(nextStarted());
    }

    /** Waits for the answer a repository call fills in, and returns its data. */
    protected static <T> T await(DataWrapper<T> answer) {
        waitUntil("the backend's answer", () -> answer.getData() != null || answer.getError() != null || answer.getLogout());
        assertNull(answer.getError());
        assertFalse(answer.getLogout());
        return answer.getData();
    }

    protected static FemyoRepository repository() {
        return FemyoRepository.getInstance(ApiClient.getApiClient());
    }

    /**
     * A pregnant patient (20 weeks) signs in; her profile is saved through the app's repository, and
     * the next sign-in reaches the patient home.
     */
    protected static HomePatientActivity patientHome(String accountName) {
        signIn(false, accountName);
        await(repository().updateProfile(pregnantProfile("Ana", 140)));
        return homeShown((HomePatientActivity) signIn(false, accountName), "fragment_one");
    }

    /** A patient pregnant for the given number of days, as the profile form saves her. */
    protected static PatientProfile pregnantProfile(String firstName, int days) {
        long day = 24L * 60 * 60 * 1000;
        PatientProfile profile = new PatientProfile();
        profile.setFirstName(firstName);
        profile.setLastName("Pop");
        profile.setPregnant(true);
        profile.setType("PREGNANT");
        profile.setMenstruation(System.currentTimeMillis() - days * day);
        profile.setDueDate(System.currentTimeMillis() + (280 - days) * day);
        profile.setBirthdate(System.currentTimeMillis() - 30 * 365 * day);
        profile.setCity("Cluj");
        profile.setWeight(60);
        profile.setHeight(165);
        return profile;
    }

    /**
     * A doctor signs in; the profile and the documents are saved through the app's repository, and
     * the next sign-in reaches the doctor home.
     */
    protected static HomeDoctorActivity doctorHome(String accountName, String lastName) throws IOException {
        signIn(true, accountName);
        saveDoctorProfile(lastName);
        sendDocuments();
        return homeShown((HomeDoctorActivity) signIn(true, accountName), "doctor_fragment_one");
    }

    /** The signed-in doctor's profile, saved through the app's repository. */
    protected static void saveDoctorProfile(String lastName) {
        await(repository().updateDoctorProfile(doctorProfile(lastName)));
    }

    /** What every doctor's profile holds: Dan, of Cluj, an obstetrician at 50 a chat. */
    protected static DoctorProfile doctorProfile(String lastName) {
        DoctorProfile profile = new DoctorProfile();
        profile.setFirstName("Dan");
        profile.setLastName(lastName);
        profile.setCity("Cluj");
        profile.setDescription("Obstetrics");
        profile.setChatPrice(50);
        profile.setSpeciality("Obstetrica");
        return profile;
    }

    /** The signed-in doctor's ID and selfie, sent through the app's repository. */
    protected static void sendDocuments() throws IOException {
        File photo = File.createTempFile("document", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        await(repository().uploadPhotos(photo.getPath(), photo.getPath()));
    }

    /**
     * Waits until the home tab shows the home's answer: an answer still on its way would bring the
     * home tab back over the one the user went to.
     */
    protected static <T extends AppCompatActivity> T homeShown(T home, String homeTab) {
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipe_refresh_layout);
        waitUntil("the home tab", () -> home.getSupportFragmentManager().findFragmentByTag(homeTab) != null
                && home.getSupportFragmentManager().findFragmentByTag(homeTab).isResumed() && !refresh.isRefreshing());
        return home;
    }

    /** The device is in Romania at the first start: the splash screen picks Romanian. */
    protected static void firstStartInRomania() {
        shadowOf(app().getSystemService(TelephonyManager.class)).setNetworkCountryIso("ro");
        open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        follow(LoginActivity.class);
    }

    // --- what a user does and sees on a screen

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs: ButterKnife takes no second tap until it has. */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** Waits until the view is on screen, and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T waitFor(Activity screen, int id) {
        waitUntil("the view", () -> screen.findViewById(id) != null && screen.findViewById(id).isShown());
        return (T) screen.findViewById(id);
    }

    /** The user drags the screen down from its top and lets go. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        waitUntil("the spinner to stop", () -> !layout.isRefreshing());
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 10; y <= 1000; y += 30) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, x, 1000, 0));
        assertTrue(layout.isRefreshing());
        // The layout tells its listener once the spinner's animation has ended as the screen is
        // drawn; Robolectric draws no frames, so the test hands it on.
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a user sees on the screen, in order. */
    protected static String visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts a user sees in a part of the screen, in order. */
    protected static String visibleTexts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
