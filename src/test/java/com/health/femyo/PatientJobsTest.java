/*
 * Drives the patient's screens end to end under Robolectric, checking both what each screen shows
 * and what the repository reads back from the backend replacement. Each test signs in with an
 * account address of its own and acts on views by clicks, typed text and date pickers. The helpers
 * at the bottom build on each other: homeAt saves a pregnant profile and reopens the home, shown
 * waits for the home's answer, and pickDate, text, error and titles set or read single views.
 * Asynchronous work is awaited by polling a condition with waitUntil, and waitAsTimeGoesBy also
 * moves the main looper's clock forward for delayed work.
 */
package com.health.femyo;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.health.femyo.activities.patient.ArticleActivity;
import com.health.femyo.activities.patient.CreateProfileActivity;
import com.health.femyo.activities.patient.CurrentWeekActivity;
import com.health.femyo.activities.patient.HomePatientActivity;
import com.health.femyo.activities.patient.TimelineActivity;
import com.health.femyo.adapters.HomeArticleAdapter;
import com.health.femyo.fragments.patient.HomePatientFragment;
import com.health.femyo.networking.requests.PatientProfile;
import com.health.femyo.networking.responses.Article;
import com.health.femyo.paging.ArticleDataSource;
import com.health.femyo.utils.AccountType;
import com.health.femyo.utils.DateUtils;
import com.health.femyo.viewmodels.ArticleListViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's profile, home and reading jobs, run as a patient runs them against the
 * backend replacement.
 */
public class PatientJobsTest extends AppTest {

    /**
     * A first start in Romania shows the invitation field. A referrer signs in first so that a
     * real referral code exists. A new mother then fills the form, picks a period 100 days ago,
     * overrides the computed due date and enters the code. The saved profile must carry each typed
     * value and the referral.
     */
    @Test
    public void createProfile() {
        firstStartInRomania();
        signIn(false, "i8-referrer@example.com");
        // The code is read while the referrer is still the signed-in account, before the next
        // sign-in moves to the new user.
        String code = await(repository().getReferredUsers()).getReferralCode();
        CreateProfileActivity form = (CreateProfileActivity) signIn(false, "i8-create@example.com");
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_invite_code_container).getVisibility());
        fillMother(form);
        Calendar period = daysAgo(100);
        pickDate(form, R.id.tv_menstruation, period);
        // The due date is 280 days after the last period, until the user changes it.
        Calendar due = daysAgo(100 - 280);
        // 100 - 280 is -180, and daysAgo with a negative count moves forward, so the expected due
        // date is 180 days from today in the format DateUtils gives.
        assertEquals(DateUtils.convertMillisToDate(due.getTimeInMillis()), text(form, R.id.tv_input_date_estimate));
        // -170 is 170 days ahead, ten days before the computed date, so the saved due date shows
        // that the user's choice replaced the computed one.
        Calendar changed = daysAgo(-170);
        pickDate(form, R.id.btn_change_date_estimate, changed);
        type(form, R.id.et_invite_code, code);
        form.findViewById(R.id.btn_save).performClick();
        follow(HomePatientActivity.class);

        PatientProfile saved = await(repository().getProfile());
        // The weight was typed as 61,5 with a comma and comes back as 61.5.
        assertEquals("Ioana Marin PREGNANT Iasi 61.5 168", saved.getFirstName() + " " + saved.getLastName() + " "
                + saved.getType() + " " + saved.getCity() + " " + saved.getWeight() + " " + saved.getHeight());
        assertEquals(date(period), DateUtils.convertMillisToDate(saved.getMenstruation()));
        assertEquals(date(changed), DateUtils.convertMillisToDate(saved.getDueDate()));
        // Compared as formatted days, so the milliseconds between this daysAgo call and the one in
        // fillMother don't matter.
        assertEquals(date(daysAgo(30 * 365)), DateUtils.convertMillisToDate(saved.getBirthdate()));
        assertTrue(saved.hasReferral());
    }

    /**
     * Each required field in turn, and a wrong invitation code, stop the save with an error;
     * then the profile of a mother who is not pregnant and has a child is saved.
     */
    @Test
    public void createProfileRefusesWhatIsMissingOrWrong() {
        firstStartInRomania();
        CreateProfileActivity form = (CreateProfileActivity) signIn(false, "i8-create-rules@example.com");
        View save = form.findViewById(R.id.btn_save);
        save.performClick();
        // With nothing typed, the surname is checked first and the save stops there.
        assertEquals(form.getString(R.string.error_mandatory_field), error(form, R.id.et_surname));
        type(form, R.id.et_surname, "Ioana");
        type(form, R.id.et_name, "M");
        save.performClick();
        // A single letter is below the minimum of 2, which is formatted into the error string.
        assertEquals(form.getString(R.string.error_min_number_characters, 2), error(form, R.id.et_name));
        type(form, R.id.et_name, "Marin");
        save.performClick();
        // With both names valid, the next error lands on the period date.
        assertEquals(form.getString(R.string.error_mandatory_field), error(form, R.id.tv_menstruation));

        // Switching to not pregnant with a child makes the child's birth date required.
        form.findViewById(R.id.iAmNotPregnantRadioBtn).performClick();
        form.findViewById(R.id.haveChildCheckBox).performClick();
        save.performClick();
        assertEquals(form.getString(R.string.error_mandatory_field), error(form, R.id.tv_child_birthdate));
        Calendar born = daysAgo(300);
        pickDate(form, R.id.tv_child_birthdate, born);
        // The period date was the field still missing before the switch, so it is picked too.
        pickDate(form, R.id.tv_menstruation, daysAgo(25));
        type(form, R.id.et_invite_code, "NO-SUCH-CODE");
        save.performClick();
        // An unknown code is refused by a check that answers later, so the test polls for the
        // error view instead of asserting right after the click.
        waitUntil("the code's check", () -> form.findViewById(R.id.tv_invite_code_err).getVisibility() == View.VISIBLE);
        // The type is still null, so the refused code kept the form from sending the profile.
        assertNull("nothing is sent", await(repository().getProfile()).getType());

        // An empty code lets the save go through without a referral.
        type(form, R.id.et_invite_code, "");
        save.performClick();
        follow(HomePatientActivity.class);
        PatientProfile saved = await(repository().getProfile());
        assertEquals("HAVE_CHILD " + date(born), saved.getType() + " "
                + DateUtils.convertMillisToDate(saved.getChildrenModelsList().get(0).getBirthDate()));
    }

    /**
     * A profile saved with a birth date of 0 opens in the edit form with an empty age field and
     * locked names. Only the changed city and weight are saved, and the type is left as it was.
     */
    @Test
    public void editProfile() {
        HomePatientActivity home = homeAt("i8-edit@example.com", 140, false);
        // The birth date was left empty, which the form sends as 0.
        PatientProfile withoutBirthDate = pregnantProfile("Ana", 140);
        withoutBirthDate.setBirthdate(0);
        await(repository().updateProfile(withoutBirthDate));
        CreateProfileActivity form = editFromDrawer(home);
        EditText firstName = form.findViewById(R.id.et_surname);
        // The form is filled asynchronously, so the other fields are read only after the city from
        // the backend has appeared.
        waitUntil("the form filled from the backend", () -> text(form, R.id.et_location).equals("Cluj"));
        assertEquals("", text(form, R.id.et_age));
        assertEquals("Ana 60 165", firstName.getText() + " " + text(form, R.id.et_weight) + " " + text(form, R.id.et_height));
        assertFalse("names are locked", firstName.isEnabled() || ((EditText) form.findViewById(R.id.et_name)).isEnabled());
        type(form, R.id.et_location, "Brasov");
        type(form, R.id.et_weight, "62");
        form.findViewById(R.id.btn_save).performClick();
        waitUntil("the form to close", form::isFinishing);
        // The form was started for a result from the drawer and reports RESULT_OK on a successful
        // save.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        PatientProfile saved = await(repository().getProfile());
        // 62 typed comes back as 62.0.
        assertEquals("Ana Brasov 62.0 PREGNANT", saved.getFirstName() + " " + saved.getCity() + " " + saved.getWeight()
                + " " + saved.getType());
    }

    /** "I'm pregnant" on a not-pregnant profile needs the last period's date. */
    @Test
    public void becomingPregnantNeedsTheLastPeriod() {
        // Without firstStartInRomania the invitation field is hidden.
        CreateProfileActivity create = (CreateProfileActivity) signIn(false, "i8-not-pregnant@example.com");
        assertEquals("the invitation is Romanian only", View.GONE, create.findViewById(R.id.rl_invite_code_container).getVisibility());
        fillMother(create);
        create.findViewById(R.id.iAmNotPregnantRadioBtn).performClick();
        create.findViewById(R.id.btn_save).performClick();
        HomePatientActivity home = shown(follow(HomePatientActivity.class));
        assertEquals("NOT_PREGNANT", await(repository().getProfile()).getType());
        assertEquals("Bine ai revenit! Articolele si instrumentele tale te asteapta.", text(homeTab(home), R.id.tv_message));

        CreateProfileActivity form = editFromDrawer(home);
        waitUntil("the form filled from the backend", () -> text(form, R.id.et_location).equals("Iasi"));
        // Tapping the pregnant button makes the last-period field required. The save must keep the
        // form open and the backend must still hold NOT_PREGNANT.
        form.findViewById(R.id.btn_i_am_pregnant).performClick();
        form.findViewById(R.id.btn_save).performClick();
        assertEquals(form.getString(R.string.error_mandatory_field), error(form, R.id.lastMensruationDate));
        assertFalse(form.isFinishing());
        assertEquals("NOT_PREGNANT", await(repository().getProfile()).getType());

        Calendar period = daysAgo(30);
        // Once the date is picked, the same save goes through and switches the type.
        pickDate(form, R.id.lastMensruationDate, period);
        form.findViewById(R.id.btn_save).performClick();
        waitUntil("the form to close", form::isFinishing);
        PatientProfile saved = await(repository().getProfile());
        assertEquals("PREGNANT " + date(period), saved.getType() + " " + DateUtils.convertMillisToDate(saved.getMenstruation()));
    }

    @Test
    public void iGaveBirth() {
        // 36 weeks is 252 days along, far enough for the gave-birth button to show.
        HomePatientActivity home = homeAt("i8-birth@example.com", 36 * 7, false);
        View button = homeTab(home).findViewById(R.id.i_gave_birth_button);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // Confirming the dialog opens the profile form in the mode where the period field stands
        // for the child's birth date.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CreateProfileActivity form = follow(CreateProfileActivity.class);
        // The same view as the period date, now hinted as the child's birth date, while the
        // pregnancy date row is hidden.
        TextView childBirth = form.findViewById(R.id.tv_menstruation);
        assertEquals(form.getString(R.string.hint_child_birth_date), childBirth.getHint());
        assertEquals(View.GONE, form.findViewById(R.id.ll_pregnant_date).getVisibility());
        waitUntil("the form filled from the backend", () -> text(form, R.id.et_location).equals("Cluj"));

        Calendar born = daysAgo(2);
        pickDate(form, R.id.tv_menstruation, born);
        form.findViewById(R.id.btn_save).performClick();
        waitUntil("the form to close", form::isFinishing);
        PatientProfile saved = await(repository().getProfile());
        // The birth date picked in the period field is saved as the first child's birth date.
        assertEquals("HAVE_CHILD " + date(born), saved.getType() + " "
                + DateUtils.convertMillisToDate(saved.getChildrenModelsList().get(0).getBirthDate()));
    }

    @Test
    public void home() {
        firstStartInRomania();
        // Day 25 of the pregnancy, with homeAt's extra opening so the rating prompt is due.
        HomePatientActivity home = homeAt("i8-home@example.com", 25, true);
        View tab = homeTab(home);
        assertTrue(visibleTexts(home).contains(home.getString(R.string.welcome_text, "Ana")));
        // 25 days is week 4, since 3 full weeks make 21 days and day 25 falls in the fourth.
        assertEquals(home.getString(R.string.text_weeks_from_menstruation, 4), text(tab, R.id.tv_week_of_menstruation));
        assertEquals("Esti in saptamana 4 de sarcina.", text(tab, R.id.tv_message));
        RoundCornerProgressBar progress = tab.findViewById(R.id.pb_pregnancy);
        // Progress counts days against the 280 days of a pregnancy.
        assertEquals("25.0 of 280.0", progress.getProgress() + " of " + progress.getMax());
        TypedArray weeks = home.getResources().obtainTypedArray(R.array.weeks_of_pregnancy);
        ImageView week = tab.findViewById(R.id.iv_pregnancy);
        // Week 4 maps to index 3 of weeks_of_pregnancy, as the array starts with week 1 at index
        // 0.
        assertEquals(weeks.getResourceId(3, 0), shadowOf(week.getDrawable()).getCreatedFromResId());
        assertEquals(home.getString(R.string.string_weight_format, "60"), text(tab, R.id.tv_weight));
        assertEquals("[Ziua 25, Ziua 28]", titles(tab.findViewById(R.id.rv_article_home)));
        assertEquals("[Ziua 1, Ziua 14, Ziua 30]", titles(tab.findViewById(R.id.rv_popular_home)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.btSubscribe).getVisibility());
        // The rating prompt shows because homeAt opened the app a third time.
        assertEquals(View.VISIBLE, tab.findViewById(R.id.btnAccept).getVisibility());

        // The new weight goes straight to the backend, so only the pull to refresh can bring 65
        // onto the screen.
        await(repository().sendWeightValue(65));
        pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
        waitUntil("the reloaded home", () -> text(homeTab(home), R.id.tv_weight).equals(home.getString(R.string.string_weight_format, "65")));
    }

    @Test
    public void rateTheApp() {
        // Three accounts take the three paths: like then rate, like then later, and dislike. Each
        // path must clear the backend's rating flag.
        View tab = homeTab(homeAt("i8-rate-like@example.com", 25, true));
        tap(tab.findViewById(R.id.btnAccept));
        tap(tab.findViewById(R.id.btnYesRating));
        // Rating opens the store page of this package through a market URI.
        assertEquals(Uri.parse("market://details?id=" + app().getPackageName()), nextStarted().getData());
        // Polled because the feedback is sent after the click returns.
        waitUntil("the feedback kept", () -> !await(repository().getHomeDetails()).isShowRating());

        tab = homeTab(homeAt("i8-rate-later@example.com", 25, true));
        tap(tab.findViewById(R.id.btnAccept));
        tap(tab.findViewById(R.id.btnNoRating));
        // Choosing later hides the rate button without leaving the screen.
        assertEquals(View.GONE, tab.findViewById(R.id.btnYesRating).getVisibility());
        waitUntil("the feedback kept", () -> !await(repository().getHomeDetails()).isShowRating());

        tab = homeTab(homeAt("i8-rate-dislike@example.com", 25, true));
        tap(tab.findViewById(R.id.btnDecline));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tvDislikeFemyo).getVisibility());
        waitUntil("the feedback kept", () -> !await(repository().getHomeDetails()).isShowRating());
    }

    @Test
    public void profilePhoto() throws IOException {
        HomePatientActivity home = homeAt("i8-photo@example.com", 25, false);
        File png = File.createTempFile("photo", ".png");
        // A real 7 by 5 PNG, so that isPhoto can tell the picked image from the placeholder by its
        // size.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", png);
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getHeaderView(0).findViewById(R.id.imageView4).performClick();
        // Idling lets the chooser dialog appear before its texts are searched.
        shadowOf(Looper.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(R.string.profile_picture_dialog_gallery));
        Intent gallery = startedForResult(home);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery's answer is delivered as if the user had picked the temporary file.
        shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        ImageView photo = drawer.getHeaderView(0).findViewById(R.id.nav_header_image_view);
        waitAsTimeGoesBy("the photo in the drawer", () -> isPhoto(photo.getDrawable()));

        // Signing in again builds a new home, so this photo can only come from what the backend
        // kept.
        HomePatientActivity restarted = (HomePatientActivity) signIn(false, "i8-photo@example.com");
        ImageView served = ((NavigationView) restarted.findViewById(R.id.nav_view)).getHeaderView(0)
                .findViewById(R.id.nav_header_image_view);
        waitAsTimeGoesBy("the served photo in the drawer", () -> isPhoto(served.getDrawable()));
    }

    @Test
    public void readAnArticle() {
        RecyclerView carousel = homeTab(homeAt("i8-read@example.com", 25, false)).findViewById(R.id.rv_article_home);
        // The carousel's first card is day 25 for this profile.
        carousel.getChildAt(0).performClick();
        ArticleActivity article = follow(ArticleActivity.class);
        assertEquals("Ziua 25", text(article, R.id.tv_article_title));
        article.findViewById(R.id.button_next_article).performClick();
        // Next moves to the next day that has an article. The title changes only after a backend
        // answer, so it is polled.
        waitUntil("day 28, past the days with none", () -> text(article, R.id.tv_article_title).equals("Ziua 28"));
        article.findViewById(R.id.button_previous_article).performClick();
        waitUntil("day 25 again", () -> text(article, R.id.tv_article_title).equals("Ziua 25"));
    }

    /** The days run from 1 to 275: past either end the article stays and a message says so. */
    @Test
    public void articleDaysEndAtOneAnd275() {
        RecyclerView carousel = homeTab(homeAt("i8-days@example.com", 25, false)).findViewById(R.id.rv_popular_home);
        // The popular row starts with day 1, the first day there is.
        carousel.getChildAt(0).performClick();
        ArticleActivity article = follow(ArticleActivity.class);
        assertEquals("Ziua 1", text(article, R.id.tv_article_title));
        article.findViewById(R.id.button_previous_article).performClick();
        assertEquals(article.getString(R.string.last_article_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Ziua 1", text(article, R.id.tv_article_title));
        // Steps forward one click at a time, waiting for each title to change, until day 100, the
        // backend's last article. Without the wait, a second click could land before the first has
        // loaded.
        while (!text(article, R.id.tv_article_title).equals("Ziua 100")) {
            String shown = text(article, R.id.tv_article_title);
            article.findViewById(R.id.button_next_article).performClick();
            waitUntil("the next article", () -> !text(article, R.id.tv_article_title).equals(shown));
        }
        article.findViewById(R.id.button_next_article).performClick();
        // The second toast of the test, after the one at day 1, marks the end past day 100.
        waitUntil("the last day", () -> ShadowToast.shownToastCount() == 2);
        assertEquals(article.getString(R.string.last_article_message), ShadowToast.getTextOfLatestToast());
        assertEquals("Ziua 100", text(article, R.id.tv_article_title));

        // Opened without an article, the screen is at day 0: there is nothing before it either.
        ArticleActivity none = Robolectric.buildActivity(ArticleActivity.class).setup().get();
        // Clearing the toasts makes sure the latest one comes from this screen.
        ShadowToast.reset();
        none.findViewById(R.id.button_previous_article).performClick();
        assertEquals(none.getString(R.string.last_article_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theWeekText() {
        homeTab(homeAt("i8-week@example.com", 25, false)).findViewById(R.id.tv_week_of_menstruation).performClick();
        // On a pregnancy the week text opens the timeline.
        assertEquals(TimelineActivity.class.getName(), nextStarted().getComponent().getClassName());

        CreateProfileActivity create = (CreateProfileActivity) signIn(false, "i8-week-child@example.com");
        // English, as the drawer's language choice tells the backend.
        await(repository().setUserCountry(AccountType.PATIENT, "UK"));
        fillMother(create);
        create.findViewById(R.id.iAmNotPregnantRadioBtn).performClick();
        create.findViewById(R.id.haveChildCheckBox).performClick();
        pickDate(create, R.id.tv_child_birthdate, daysAgo(20));
        pickDate(create, R.id.tv_menstruation, daysAgo(25));
        create.findViewById(R.id.btn_save).performClick();
        HomePatientActivity home = shown(follow(HomePatientActivity.class));
        assertEquals("HAVE_CHILD", await(repository().getProfile()).getType());
        // The child's age counts from her birth, 20 days ago: day 20 of week 3.
        View tab = homeTab(home);
        // 20 days from birth is 2 full weeks, since 20 / 7 rounds down to 2.
        assertEquals("2 " + home.getString(R.string.prefixChildWeeks), text(tab, R.id.tv_week_of_menstruation));
        assertEquals("Your baby is 2 weeks old.", text(tab, R.id.tv_message));
        RoundCornerProgressBar progress = tab.findViewById(R.id.pb_pregnancy);
        // For a child, progress counts days out of 1825, which is 5 times 365.
        assertEquals("20.0 of 1825.0", progress.getProgress() + " of " + progress.getMax());
        tab.findViewById(R.id.tv_week_of_menstruation).performClick();
        // For a child the week text opens the current week's list instead of the timeline.
        CurrentWeekActivity week = follow(CurrentWeekActivity.class);
        RecyclerView list = week.findViewById(R.id.current_week_recycler_view);
        // Polled until the week's two articles have arrived.
        waitUntil("the week's articles", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        list.getChildAt(0).performClick();
        assertEquals("Ziua 18", text(follow(ArticleActivity.class), R.id.tv_article_title));
    }

    @Test
    public void articlesTab() {
        HomePatientActivity home = homeAt("i8-articles@example.com", 25, false);
        home.findViewById(R.id.action_articles).performClick();
        waitUntil("the articles tab", () -> home.findViewById(R.id.article_recycler_view) != null);
        RecyclerView list = home.findViewById(R.id.article_recycler_view);
        // At least 10, since the next page may already have come.
        waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        // Pages hold 10 articles; the backend has 13.
        list.scrollToPosition(9);
        // Scrolling to index 9, the tenth item, makes the list ask for the page from index 10,
        // which brings the count to 13.
        waitUntil("the next page", () -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        // Idling lays out the scrolled rows, so position 12 has a view.
        shadowOf(Looper.getMainLooper()).idle();
        View last = list.getLayoutManager().findViewByPosition(12);
        assertEquals("Ziua 100", text(last, R.id.card_view_title));
        last.performClick();
        assertEquals("Ziua 100", text(follow(ArticleActivity.class), R.id.tv_article_title));
    }

    /** A page the server fails to give ends the loading: the list stays and its spinner goes. */
    @Test
    public void articlesTabStopsLoadingWhenAPageFails() {
        HomePatientActivity home = homeAt("i8-articles-failing@example.com", 25, false);
        // Only the page request from index 10 fails, so the first page still loads.
        backend().setFailing("api/patient/articles/paginated?index=10");
        try {
            home.findViewById(R.id.action_articles).performClick();
            waitUntil("the articles tab", () -> home.findViewById(R.id.article_recycler_view) != null);
            RecyclerView list = home.findViewById(R.id.article_recycler_view);
            // Exactly 10 here, because the second page can't arrive.
            waitUntil("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
            list.scrollToPosition(9);
            Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
            LiveData<ArticleDataSource.DataLoadState> state = ViewModelProviders.of(tab).get(ArticleListViewModel.class).dataLoadStatus();
            // Each call makes a new state that follows the data source only while it is observed.
            state.observeForever(loadState -> { });
            // The observer above keeps the state live, so FAILED can reach it.
            waitUntil("the failed page", () -> state.getValue() == ArticleDataSource.DataLoadState.FAILED);
            assertEquals(View.GONE, tab.getView().findViewById(R.id.progress_bar).getVisibility());
            assertEquals(10, list.getAdapter().getItemCount());
        } finally {
            // Reset in finally, so a failing assertion does not leave the backend failing for
            // later tests.
            backend().setFailing(null);
        }
    }

    // ---- helpers

    /**
     * A patient whose last period began the given days ago, with her profile saved through the
     * app's repository, signs in and reaches the home with its answer shown. The home asks for a
     * rating from the third opening of the app on.
     */
    private static HomePatientActivity homeAt(String account, int days, boolean thirdOpening) {
        // Signs in once so the profile can be saved for this account, then signs in again so the
        // home loads that profile.
        signIn(false, account);
        await(repository().updateProfile(pregnantProfile("Ana", days)));
        if (thirdOpening) {
            await(repository().openApp());
        }
        // The second sign-in's screen is expected to be the home, and it is returned only after
        // its answer is shown.
        return shown((HomePatientActivity) signIn(false, account));
    }

    private static HomePatientActivity shown(HomePatientActivity home) {
        SwipeRefreshLayout refresh = home.findViewById(R.id.swipe_refresh_layout);
        // Waits until the home fragment is in place, its title has text and the refresh spinner
        // has stopped.
        waitUntil("the home answer", () -> homeTab(home) != null && text(homeTab(home), R.id.tv_title).length() > 0
                && !refresh.isRefreshing());
        return home;
    }

    private static View homeTab(HomePatientActivity home) {
        Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Null while another fragment, or none, fills the main container, so shown keeps waiting.
        return tab instanceof HomePatientFragment ? tab.getView() : null;
    }

    private static CreateProfileActivity editFromDrawer(HomePatientActivity home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_edit_profile, 0);
        // The drawer item must start the form for a result, with the edit-mode action, before the
        // intent is handed to open.
        Intent edit = startedForResult(home);
        assertEquals(CreateProfileActivity.BUNDLE_EDIT_MODE, edit.getAction());
        return open(edit);
    }

    /** The screen the activity started for a result. */
    private static Intent startedForResult(Activity activity) {
        // Takes the same start off the application's queue first, so it is not returned again by a
        // later read of started activities.
        shadowOf(app()).getNextStartedActivity();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** The mother's fields, as a user fills them in. */
    private static void fillMother(CreateProfileActivity form) {
        type(form, R.id.et_surname, "Ioana");
        type(form, R.id.et_name, "Marin");
        pickDate(form, R.id.et_age, daysAgo(30 * 365));
        type(form, R.id.et_location, "Iasi");
        // A comma as the decimal separator, as a Romanian user types it.
        type(form, R.id.et_weight, "61,5");
        type(form, R.id.et_height, "168");
    }

    /** The user taps the date field and sets the date in the picker that opens. */
    private static void pickDate(Activity screen, int id, Calendar date) {
        screen.findViewById(id).performClick();
        // The latest dialog must be the date picker that the click opened, or the cast fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posted, so the field shows the date before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }


    /**
     * Waits while the device's clock runs too, for work done after a delay: Picasso hands its
     * images to the screen in batches.
     */
    private static void waitAsTimeGoesBy(String what, BooleanSupplier condition) {
        waitUntil(what, () -> {
            // Each poll moves the clock 50 ms forward, so delayed work comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static void clickText(View view, String text) {
        // Walks the whole tree depth first and clicks every view whose text matches, not just the
        // first one.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The 7 by 5 picture the user picked, rather than the placeholder. */
    private static boolean isPhoto(Drawable drawable) {
        // Both width and height must match, and any drawable that is not a bitmap counts as the
        // placeholder.
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 7
                && ((BitmapDrawable) drawable).getBitmap().getHeight() == 5;
    }

    private static Calendar daysAgo(int days) {
        Calendar date = Calendar.getInstance();
        // A negative count moves the date forward, so daysAgo(-180) is 180 days from now.
        date.add(Calendar.DAY_OF_YEAR, -days);
        return date;
    }

    private static String date(Calendar date) {
        return DateUtils.convertMillisToDate(date.getTimeInMillis());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String error(Activity screen, int id) {
        CharSequence error = ((TextView) screen.findViewById(id)).getError();
        // With no error shown this gives null, which assertEquals can compare with an expected
        // message.
        return error == null ? null : error.toString();
    }

    private static String titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's list rather than the rows on screen, so items scrolled out of view
        // are included.
        for (Article article : ((HomeArticleAdapter) list.getAdapter()).getArticleList()) {
            titles.add(article.getTitle());
        }
        return titles.toString();
    }
}
