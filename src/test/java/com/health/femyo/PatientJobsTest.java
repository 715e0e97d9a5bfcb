package com.health.femyo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.health.femyo.activities.patient.CreateProfileActivity;
import com.health.femyo.adapters.HomeArticleAdapter;
import com.health.femyo.fragments.patient.HomePatientFragment;
import com.health.femyo.networking.responses.Article;
import com.health.femyo.activities.patient.HomePatientActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.networking.requests.PatientProfile;
import com.health.femyo.utils.DateUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 8: the patient's profile, home and reading jobs, run as a patient runs them.
 */
public class PatientJobsTest extends AppTest {

    //@Test
    public void createPregnantProfile() {
        romanianPhone();
        signIn(false, "i8-referrer@example.com");
        String referrer = await(repository().getReferredUsers()).getReferralCode();
        CreateProfileActivity form = (CreateProfileActivity) signIn(false, "i8-create@example.com");
        type(form, R.id.et_surname, "Ioana");
        type(form, R.id.et_name, "Marin");
        pickDate(form, R.id.et_age, daysAgo(30 * 365));
        type(form, R.id.et_location, "Iasi");
        type(form, R.id.et_weight, "61,5");
        type(form, R.id.et_height, "168");
        Calendar period = daysAgo(100);
        pickDate(form, R.id.tv_menstruation, period);
        Calendar due = (Calendar) period.clone();
        due.add(Calendar.DAY_OF_YEAR, 280);
        assertEquals(DateUtils.convertMillisToDate(due.getTimeInMillis()), text(form, R.id.tv_input_date_estimate));
        Calendar chosen = daysAgo(-170);
        pickDate(form, R.id.btn_change_date_estimate, chosen);
        type(form, R.id.et_invite_code, referrer);
        form.findViewById(R.id.btn_save).performClick();
        HomePatientActivity home = follow(HomePatientActivity.class);

        PatientProfile saved = await(repository().getProfile());
        assertEquals("PREGNANT", saved.getType());
        assertEquals(DateUtils.convertMillisToDate(chosen.getTimeInMillis()), DateUtils.convertMillisToDate(saved.getDueDate()));
        assertEquals(61.5f, saved.getWeight(), 0.01);
        assertTrue(saved.hasReferral());
    }

    @Test
    public void home() {
        romanianPhone();
        homeAt("i8-home@example.com", 25);
        // The third opening of the app asks for a rating.
        HomePatientActivity home = shown((HomePatientActivity) signIn(false, "i8-home@example.com"));
        View tab = homeTab(home);
        assertTrue(visibleTexts(home), visibleTexts(home).contains(home.getString(R.string.welcome_text, "Ana")));
        System.out.println(visibleTexts(home));
        assertEquals(home.getString(R.string.text_weeks_from_menstruation, 4), text(tab, R.id.tv_week_of_menstruation));
        RoundCornerProgressBar progress = tab.findViewById(R.id.pb_pregnancy);
        assertEquals(25f, progress.getProgress(), 0);
        assertEquals(280f, progress.getMax(), 0);
        TypedArray weeks = home.getResources().obtainTypedArray(R.array.weeks_of_pregnancy);
        assertEquals(weeks.getResourceId(3, 0), shadowOf(((ImageView) tab.findViewById(R.id.iv_pregnancy)).getDrawable()).getCreatedFromResId());
        assertEquals(home.getString(R.string.string_weight_format, "60"), text(tab, R.id.tv_weight));
        assertEquals("[Ziua 25, Ziua 28]", titles(tab.findViewById(R.id.rv_article_home)));
        assertEquals("[Ziua 1, Ziua 14, Ziua 30]", titles(tab.findViewById(R.id.rv_popular_home)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.btSubscribe).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.btnAccept).getVisibility());

        await(repository().sendWeightValue(65));
        pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
        waitUntil("the reloaded home", () -> text(homeTab(home), R.id.tv_weight).equals(home.getString(R.string.string_weight_format, "65")));
    }

    // ---- helpers
    /** The user drags the list down from its top and lets go. */
    private static void pullToRefresh(SwipeRefreshLayout layout) {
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

    /**
     * A patient whose last period began the given days ago, with her profile saved through the
     * app's repository, signs in and reaches the home with its answer shown.
     */
    private static HomePatientActivity homeAt(String account, int days) {
        signIn(false, account);
        long day = 24L * 60 * 60 * 1000;
        PatientProfile profile = new PatientProfile();
        profile.setFirstName("Ana");
        profile.setLastName("Pop");
        profile.setPregnant(true);
        profile.setType("PREGNANT");
        profile.setMenstruation(System.currentTimeMillis() - days * day);
        profile.setDueDate(System.currentTimeMillis() + (280 - days) * day);
        profile.setBirthdate(System.currentTimeMillis() - 30 * 365 * day);
        profile.setCity("Cluj");
        profile.setWeight(60);
        profile.setHeight(165);
        await(repository().updateProfile(profile));
        return shown((HomePatientActivity) signIn(false, account));
    }

    private static HomePatientActivity shown(HomePatientActivity home) {
        waitUntil("the home answer", () -> homeTab(home) != null && text(homeTab(home), R.id.tv_title).length() > 0);
        return home;
    }

    private static View homeTab(HomePatientActivity home) {
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return tab instanceof HomePatientFragment ? tab.getView() : null;
    }

    private static String titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Article article : ((HomeArticleAdapter) list.getAdapter()).getArticleList()) {
            titles.add(article.getTitle());
        }
        return titles.toString();
    }

    private static void romanianPhone() {
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso("ro");
        open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        follow(LoginActivity.class);
    }

    private static Calendar daysAgo(int days) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, -days);
        return date;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The user taps the date field and sets the date in the picker that opens. */
    private static void pickDate(Activity screen, int id, Calendar date) {
        screen.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
