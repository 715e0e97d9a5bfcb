/*
 * Robolectric tests that open each patient tool from the patient home screen, act on it the way a
 * user would and check what the screen and the stored data show afterwards. Most helpers find list
 * rows by their visible text and poll with the inherited waitUntil, so loads, backend answers and
 * database writes are awaited rather than assumed. Backend calls are awaited through the view
 * models' LiveData, by comparing the current value with the one captured before a tap. The
 * contraction stopwatch is driven by advancing ShadowSystemClock, and stored contractions are read
 * back through FemyoLocalRepository, whose database persists between tests and is cleared by the
 * tests that time contractions.
 */
package com.health.femyo;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.health.femyo.activities.patient.CheckListActivity;
import com.health.femyo.activities.patient.ContractionsActivity;
import com.health.femyo.activities.patient.ContractionsStatisticsActivity;
import com.health.femyo.activities.patient.ForbiddenToolActivity;
import com.health.femyo.activities.patient.HomePatientActivity;
import com.health.femyo.activities.patient.NamesToolActivity;
import com.health.femyo.activities.patient.TimelineActivity;
import com.health.femyo.activities.patient.WeightActivity;
import com.health.femyo.storage.FemyoLocalRepository;
import com.health.femyo.storage.models.ContractionsHistoryModel;
import com.health.femyo.utils.DateUtils;
import com.health.femyo.viewmodels.DataWrapper;
import com.health.femyo.viewmodels.NamesViewModel;
import com.health.femyo.viewmodels.TimelineViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient's tools, each opened from the patient home as a user opens it. A tall
 * screen lets every list show all its rows.
 */
@Config(qualifiers = "h2000dp")
public class PatientToolsJobsTest extends AppTest {

    @Test
    public void timelineShowsEachStateAndTheBackendKeepsTicksByEventCode() {
        HomePatientActivity home = patientHome("i9-timeline@example.com");
        TextView week = home.findViewById(R.id.tv_week_of_menstruation);
        // The week label is tapped only once the home screen has filled it, so the timeline opens
        // after the home data has arrived.
        waitUntil("the home answer", () -> week.getText().length() > 0);
        week.performClick();
        TimelineActivity timeline = follow(TimelineActivity.class);
        RecyclerView list = timeline.findViewById(R.id.timeline_recycler_view);

        // 140 days after the last period, today is day 140: the period's first day is day 0.
        assertEquals(DateUtils.convertMillisToDate(System.currentTimeMillis() - 140 * 24L * 60 * 60 * 1000),
                ((TextView) timelineRow(list, "Prima zi a ultimei menstruatii").findViewById(R.id.timeline_event_date_textview)).getText().toString());
        // One event for each icon state: a done past event, a past one not done, one running now
        // and one still to come.
        assertEquals(R.drawable.timeline_event_checked, icon(list, "Prima zi a ultimei menstruatii"));
        assertEquals(R.drawable.timeline_event_unchecked, icon(list, "Prima vizita la medic"));
        assertEquals(R.drawable.timeline_event_milestone, icon(list, "Analizele de trimestrul II"));
        assertEquals(R.drawable.timeline_event_future, icon(list, "Incepe trimestrul III"));
        // Some events hide the description view and others show it; both cases are pinned here.
        assertEquals(View.GONE, timelineRow(list, "Incepe trimestrul II").findViewById(R.id.timeline_event_description).getVisibility());
        assertEquals(View.VISIBLE, timelineRow(list, "Prima vizita la medic").findViewById(R.id.timeline_event_description).getVisibility());

        // ViewModelProviders.of on the same activity returns the instance the screen itself uses,
        // so its LiveData carries the answers to the screen's own taps.
        TimelineViewModel viewModel = ViewModelProviders.of(timeline).get(TimelineViewModel.class);
        // Ticking the running event and the unticked past one both lead to the ticked icon.
        tapTimelineIcon(list, viewModel, "Analizele de trimestrul II", R.drawable.timeline_event_checked);
        tapTimelineIcon(list, viewModel, "Prima vizita la medic", R.drawable.timeline_event_checked);
        // The last rows bound are past ones; unticking an activity still running puts it back in
        // progress, not to do.
        tapTimelineIcon(list, viewModel, "Analizele de trimestrul II", R.drawable.timeline_event_milestone);

        // Tapping the week again opens a new timeline that loads the events afresh, so its icons
        // show what the backend kept: the tick made above, the running event back in progress, and
        // an event never tapped still unticked.
        week.performClick();
        RecyclerView reloaded = ((TimelineActivity) follow(TimelineActivity.class)).findViewById(R.id.timeline_recycler_view);
        assertEquals(R.drawable.timeline_event_checked, icon(reloaded, "Prima vizita la medic"));
        assertEquals(R.drawable.timeline_event_milestone, icon(reloaded, "Analizele de trimestrul II"));
        assertEquals(R.drawable.timeline_event_unchecked, icon(reloaded, "Ecografia de trimestrul I"));
    }

    @Test
    public void checklistTicksAreSavedAndShowTickedAfterAReload() {
        HomePatientActivity home = patientHome("i9-checklist@example.com");
        CheckListActivity checklist = tool(home, R.id.btn_checklist, CheckListActivity.class);
        RecyclerView list = checklist.findViewById(R.id.rv_checklist);
        rowsAre(list, "Analize de sange", "Prima ecografie", "Vitamine prenatale", "Bagajul pentru maternitate",
                "Scaunul auto", "Patutul");
        row(list, "Prima ecografie").findViewById(R.id.check_box_checklist).performClick();
        row(list, "Scaunul auto").findViewById(R.id.check_box_checklist).performClick();
        // Saving sends the ticks; the screen closes itself when done, and only then is the success
        // toast checked.
        checklist.findViewById(R.id.btn_save).performClick();
        waitUntil("the checklist to be saved", checklist::isFinishing);
        assertEquals(checklist.getString(R.string.toast_message_checklist_update_successful), ShadowToast.getTextOfLatestToast());

        // Reopening builds a new screen, so the ticked boxes come from the saved state rather than
        // from the old views.
        RecyclerView reloaded = tool(home, R.id.btn_checklist, CheckListActivity.class).findViewById(R.id.rv_checklist);
        assertTrue(((CheckBox) row(reloaded, "Prima ecografie").findViewById(R.id.check_box_checklist)).isChecked());
        assertTrue(((CheckBox) row(reloaded, "Scaunul auto").findViewById(R.id.check_box_checklist)).isChecked());
        assertFalse(((CheckBox) row(reloaded, "Analize de sange").findViewById(R.id.check_box_checklist)).isChecked());
    }

    @Test
    public void weightToolShowsTheValuesAndTheDialogChangesThem() {
        HomePatientActivity home = patientHome("i9-weight@example.com");
        WeightActivity weight = tool(home, R.id.tv_weight, WeightActivity.class);
        // The profile's 60 kg and 165 cm.
        assertWeights(weight, "60 kg", "60 kg", "0 kg", "165 cm", "22");

        // A new height keeps the weights and only changes the BMI: 60 / 1.7² = 60 / 2.89 ≈ 20.76
        // shows as 20.8, where 60 / 1.65² ≈ 22.04 showed as 22.
        enterInWeightDialog(weight, R.id.llHeightData, "170");
        assertWeights(weight, "60 kg", "60 kg", "0 kg", "170 cm", "20.8");
        // The first weight entered replaces the initial one as well, so both read 62.5 kg and the
        // delta stays 0.
        enterInWeightDialog(weight, R.id.llWeightData, "62.5");
        assertWeights(weight, "62.5 kg", "62.5 kg", "0 kg", "170 cm", "21.6");
        // A second entry only moves the current weight: delta 64 − 62.5 = 1.5 kg, BMI 64 / 2.89 ≈
        // 22.15, shown as 22.1.
        enterInWeightDialog(weight, R.id.llWeightData, "64");
        assertWeights(weight, "62.5 kg", "64 kg", "1.5 kg", "170 cm", "22.1");

        // Deleting the last weight returns to the values before the 64 kg entry.
        weight.findViewById(R.id.btn_delete_last_weight).performClick();
        assertWeights(weight, "62.5 kg", "62.5 kg", "0 kg", "170 cm", "21.6");
    }

    @Test
    public void contractionsAreTimedStoredChartedAndUndone() {
        // Contractions live in the local database, which earlier tests may have filled.
        clearContractions();
        HomePatientActivity home = patientHome("i9-contractions@example.com");
        ContractionsActivity timer = tool(home, R.id.tv_contractions, ContractionsActivity.class);

        contraction(timer, 0, 40);
        // Intervals run start to start: this one starts 40 + 300 = 340 s after the first, and the
        // last interval shows 340 / 60 = 5 whole minutes.
        contraction(timer, 300, 50);
        assertEquals(timer.getString(R.string.contractions_timer_minutes, "5"), text(timer, R.id.tvLastInterval));
        // Intervals 05:50, 05:40 and 00:00 average 3 min 50 s.
        contraction(timer, 300, 60);
        // The 230 s average appears in the advice text as 3 whole minutes.
        shows(timer, R.id.tvCondition, String.format(timer.getString(R.string.contracitons_timer_details_3), "3"));
        assertTrue(text(timer, R.id.tvTotalTime).matches("\\d+ s"));
        // Stored rows come oldest first, each with its own duration and the interval before it;
        // the first of a session has interval 00:00.
        List<ContractionsHistoryModel> stored = storedContractions();
        assertEquals(Arrays.asList("00:40", "00:50", "01:00"), field(stored, true));
        assertEquals(Arrays.asList("00:00", "05:40", "05:50"), field(stored, false));
        assertEquals(3, stored.get(2).getDetailsStatus());

        // Water breaking adds a fourth entry with no bar in the charts, and its button loses its
        // click listener so it cannot be recorded twice.
        timer.findViewById(R.id.btnWater).performClick();
        shows(timer, R.id.tvCondition, timer.getString(R.string.contracitons_timer_details_4));
        assertEquals(4, storedContractions().size());
        assertFalse(timer.findViewById(R.id.btnWater).hasOnClickListeners());

        timer.findViewById(R.id.ibGraph).performClick();
        ContractionsStatisticsActivity statistics = follow(ContractionsStatisticsActivity.class);
        // The newest contraction is the first bar; the water-broke entry has none.
        assertEquals(Arrays.asList(1f, 350000f, 2f, 340000f, 3f, 0f), bars(statistics, R.id.chartIntervals));
        // Bar heights are milliseconds: 60000 is the newest, 01:00 contraction and 40000 the
        // oldest, 00:40.
        assertEquals(Arrays.asList(1f, 60000f, 2f, 50000f, 3f, 40000f), bars(statistics, R.id.chartContractions));
        // The history list holds all four entries, the water-broke one included.
        waitUntil("the history", () -> ((RecyclerView) statistics.findViewById(R.id.rvHistory)).getChildCount() == 4);

        // Undo asks first, then removes the water-broke entry and frees its button.
        timer.findViewById(R.id.ibUndo).performClick();
        // Robolectric keeps the last AlertDialog shown, here the undo confirmation.
        AlertDialog undo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(timer.getString(R.string.contractions_undo_content), shadowOf(undo).getMessage().toString());
        undo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil("the undo", () -> storedContractions().size() == 3);
        assertTrue(timer.findViewById(R.id.btnWater).hasOnClickListeners());

        // After finishing, the next contraction starts a new session with no interval.
        timer.findViewById(R.id.ibFinish).performClick();
        // Index 3 is the newest row, after the three left by the undo.
        contraction(timer, 600, 30);
        assertEquals("00:00", storedContractions().get(3).getInterval());
    }

    /**
     * The pairs 25 and 24, 5 and 4, 3 and 2 each straddle a boundary, so moving any threshold by a
     * minute changes this list.
     */
    @Test
    public void contractionAdviceFollowsTheAverageOfTheLastThreeIntervals() {
        // 25 min and more: early labour; 5 to 24: get ready; 3 to 4: go now; under 3: call the doctor.
        assertEquals(Arrays.asList(1, 2, 2, 3, 3, 5),
                Arrays.asList(advice(25), advice(24), advice(5), advice(4), advice(3), advice(2)));
    }

    @Test
    public void babyNamesFilterGroupByLetterAndKeepFavourites() {
        HomePatientActivity home = patientHome("i9-names@example.com");
        NamesToolActivity names = tool(home, R.id.tv_name, NamesToolActivity.class);
        RecyclerView letters = names.findViewById(R.id.rvNamesList);
        // Each row is a letter followed by its names, the row's texts read as one line.
        rowsAre(letters, "A Alexandra, Ana, Andrei", "B Bogdan", "D Daria, David", "E Elena", "I Ioana", "L Luca",
                "M Maria, Matei", "S Sofia, Stefan", "V Victor");

        // Every later list is a subset of this female list, while Saints brings back Elena and
        // Ioana that Global hid, so Global, Saints and Top replace one another rather than add up.
        names.findViewById(R.id.rlFilterFemale).performClick();
        rowsAre(letters, "A Alexandra, Ana", "D Daria", "E Elena", "I Ioana", "M Maria", "S Sofia");
        names.findViewById(R.id.rlFilterGlobal).performClick();
        rowsAre(letters, "A Alexandra, Ana", "D Daria", "M Maria", "S Sofia");
        names.findViewById(R.id.rlFilterSaints).performClick();
        rowsAre(letters, "A Alexandra, Ana", "E Elena", "I Ioana", "M Maria");
        names.findViewById(R.id.rlFilterTop).performClick();
        rowsAre(letters, "A Alexandra, Ana", "E Elena", "M Maria", "S Sofia");

        // Tapping a letter row opens that letter's own list of names under a letter header.
        row(letters, "A Alexandra, Ana").performClick();
        RecyclerView letter = waitFor(names, R.id.rvFavNamesList);
        assertEquals("A", text(names, R.id.tvLetterHeader));
        rowsAre(letter, "Alexandra", "Ana");
        assertEquals(R.drawable.ic_gray_heart, heart(letter, "Ana"));
        NamesViewModel viewModel = ViewModelProviders.of(names).get(NamesViewModel.class);
        // Ana is tapped once and turns red; Alexandra is tapped twice and ends gray as before.
        tapHeart(letter, viewModel, "Ana");
        tapHeart(letter, viewModel, "Alexandra");
        tapHeart(letter, viewModel, "Alexandra");
        assertEquals(R.drawable.ic_red_heart, heart(letter, "Ana"));
        assertEquals(R.drawable.ic_gray_heart, heart(letter, "Alexandra"));

        // The favourites tile hides the letter header and lists the favourite names directly,
        // leaving only Ana.
        names.findViewById(R.id.rlFilterFav).performClick();
        waitUntil("the favourites", () -> !names.findViewById(R.id.tvLetterHeader).isShown());
        RecyclerView favourites = names.findViewById(R.id.rvFavNamesList);
        rowsAre(favourites, "Ana");
        assertEquals(R.drawable.ic_red_heart, heart(favourites, "Ana"));
    }

    @Test
    public void forbiddenListSearchesFiltersByTileAndShowsTheTrimesterMarks() {
        HomePatientActivity home = patientHome("i9-forbidden@example.com");
        ForbiddenToolActivity forbidden = tool(home, R.id.tv_forbidden, ForbiddenToolActivity.class);
        RecyclerView list = forbidden.findViewById(R.id.rvForbiddenList);
        String[] all = {"Sushi cu peste crud", "Cafea", "Branza maturata", "Vopsea de par", "Alergare", "Ibuprofen",
                "Zbor cu avionul", "Sauna", "Somn pe spate"};
        rowsAre(list, all);
        View running = row(list, "Alergare");
        // Running carries a different mark in each of the three trimesters.
        assertEquals(R.drawable.ic_permission_ok, drawable(running.findViewById(R.id.ivTrim1)));
        assertEquals(R.drawable.ic_permission_warning, drawable(running.findViewById(R.id.ivTrim2)));
        assertEquals(R.drawable.ic_permission_denied, drawable(running.findViewById(R.id.ivTrim3)));

        // Tiles and expected rows are paired by index; each tap shows only that tile's category,
        // and the sex tile has no item in this data.
        int[] tiles = {R.id.rlFilterCosmetics, R.id.rlFilterMovement, R.id.rlFilterMedical, R.id.rlFilterHome,
                R.id.rlFilterSleep, R.id.rlFilterTravel, R.id.rlFilterSex, R.id.rlFilterFood};
        String[][] shown = {{"Vopsea de par"}, {"Alergare"}, {"Ibuprofen"}, {"Sauna"}, {"Somn pe spate"},
                {"Zbor cu avionul"}, {}, {"Sushi cu peste crud", "Cafea", "Branza maturata"}};
        for (int i = 0; i < tiles.length; i++) {
            forbidden.findViewById(tiles[i]).performClick();
            rowsAre(list, shown[i]);
        }

        // The keyboard's search is kept: taking the tile off searches the same text in every
        // category.
        EditText search = forbidden.findViewById(R.id.etSearch);
        // The food tile is still selected from the loop, so searching "e" keeps the food items
        // holding an e; Branza maturata has none.
        search.setText("e");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rowsAre(list, "Sushi cu peste crud", "Cafea");
        forbidden.findViewById(R.id.rlFilterFood).performClick();
        // Across all categories the items without an e, Branza maturata, Zbor cu avionul and
        // Sauna, stay hidden.
        rowsAre(list, "Sushi cu peste crud", "Cafea", "Vopsea de par", "Alergare", "Ibuprofen", "Somn pe spate");
        search.setText("");
        // Tapping the search icon with the box empty runs the search on empty text and lists all
        // nine items again.
        forbidden.findViewById(R.id.ivSearchFilter).performClick();
        rowsAre(list, all);
    }

    /** Opens a tool from the patient home. */
    private static <T extends Activity> T tool(HomePatientActivity home, int viewId, Class<T> screen) {
        // The tile may not exist until the home tab has loaded, so the click waits for it; follow
        // then returns the screen the click started.
        waitUntil("the home tab", () -> home.findViewById(viewId) != null);
        home.findViewById(viewId).performClick();
        return follow(screen);
    }

    /** Waits until the list shows exactly these rows, each row's texts joined by spaces. */
    private static void rowsAre(RecyclerView list, String... expected) {
        // waitUntil reports a timeout as an AssertionError; the catch asserts again so a failure
        // shows the expected and the actual rows side by side.
        try {
            waitUntil("the rows", () -> rowTexts(list).equals(Arrays.asList(expected)));
        } catch (AssertionError timedOut) {
            assertEquals(Arrays.asList(expected), rowTexts(list));
        }
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, so a row scrolled out of view would be missing from the
        // result.
        for (int i = 0; i < list.getChildCount(); i++) {
            // Line breaks within a row's text become spaces, giving one comparable line per row.
            texts.add(visibleTexts(list.getChildAt(i)).trim().replace('\n', ' '));
        }
        return texts;
    }

    /** The row whose texts are, or begin with, the given ones. */
    private static View row(RecyclerView list, String text) {
        // A one-slot array, since the lambda cannot assign a local variable.
        View[] found = new View[1];
        waitUntil("the row " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                String shown = visibleTexts(list.getChildAt(i)).trim().replace('\n', ' ');
                // A prefix match needs a following space, so "Ana" finds the row "Ana" but not
                // "Anastasia".
                if (shown.equals(text) || shown.startsWith(text + " ")) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // The first matching row is returned; if none appears, waitUntil fails.
        return found[0];
    }

    private static int drawable(ImageView image) {
        // The resource id Robolectric recorded when the image's drawable was loaded, comparable
        // with R.drawable constants.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The drawable of the timeline event's icon. */
    private static int icon(RecyclerView list, String title) {
        return drawable(timelineRow(list, title).findViewById(R.id.action_timeline_imageview));
    }

    /**
     * Matched on the title view alone, since the row's date and description texts vary.
     */
    private static View timelineRow(RecyclerView list, String title) {
        View[] found = new View[1];
        waitUntil("the event " + title, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView shown = list.getChildAt(i).findViewById(R.id.timeline_event_title);
                if (shown.getText().toString().equals(title)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps the event's icon, waits for the backend's answer and for the icon the tap leads to. */
    private static void tapTimelineIcon(RecyclerView list, TimelineViewModel viewModel, String title, int expected) {
        // The value before the tap is kept so the new answer can be told apart by identity.
        DataWrapper<?> before = viewModel.getCheckUncheckLiveData().getValue();
        timelineRow(list, title).findViewById(R.id.action_timeline_imageview).performClick();
        answered(viewModel.getCheckUncheckLiveData(), before);
        waitUntil(title + " to change", () -> icon(list, title) == expected);
    }

    /** Waits for an answer newer than the given one, which must be no error. */
    private static void answered(LiveData<? extends DataWrapper<?>> answers, DataWrapper<?> before) {
        // A reference check: any new wrapper counts, even one equal in content to the old.
        waitUntil("the backend's answer", () -> answers.getValue() != before);
        assertNull(answers.getValue().getError());
    }

    private static void assertWeights(WeightActivity weight, String initial, String current, String delta, String height, String bmi) {
        // Only initial, current and height are awaited; delta and BMI are then read once.
        waitUntil("the weight values", () -> text(weight, R.id.tv_current_weight).equals(current)
                && text(weight, R.id.tv_height).equals(height) && text(weight, R.id.tv_initial_weight).equals(initial));
        assertEquals(delta, text(weight, R.id.tv_delta_weight));
        assertEquals(bmi, text(weight, R.id.tv_bmi));
    }

    /** Taps the weight or the height box and confirms the value in the dialog it opens. */
    private static void enterInWeightDialog(WeightActivity weight, int box, String value) {
        weight.findViewById(box).performClick();
        // The dialog is found by its fragment tag, then awaited until it is actually showing
        // before its field is filled.
        waitUntil("the weight dialog", () -> weight.getSupportFragmentManager().findFragmentByTag("weight_dialog") != null);
        DialogFragment dialog = (DialogFragment) weight.getSupportFragmentManager().findFragmentByTag("weight_dialog");
        waitUntil("the weight dialog to show", () -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        ((EditText) dialog.getDialog().findViewById(R.id.etValueWeightTool)).setText(value);
        dialog.getDialog().findViewById(R.id.btConfirm).performClick();
        // Waiting for the fragment to go keeps the next call from finding this closing dialog by
        // the same tag.
        waitUntil("the weight dialog to close", () -> weight.getSupportFragmentManager().findFragmentByTag("weight_dialog") == null);
    }

    /**
     * After a pause of the given seconds the user starts a contraction, and stops it after its
     * length; waits until it is stored.
     */
    private static void contraction(ContractionsActivity timer, int pauseSeconds, int lengthSeconds) {
        // The count before the tap, to tell when the new contraction has been stored.
        int stored = storedContractions().size();
        // Advancing the shadow clock makes the pause count toward the next interval without real
        // waiting.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(pauseSeconds));
        timer.findViewById(R.id.ibTimerStartStop).performClick();
        // The stopwatch starts when the timer's message is handled.
        waitUntil("the timer to start", () -> true);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(lengthSeconds));
        // The stopwatch reads mm:ss, so 40 s gives "00:40" and 60 s gives "01:00".
        waitUntil("the timer to show the time", () -> text(timer, R.id.tvTimer).equals(
                String.format("%02d:%02d", lengthSeconds / 60, lengthSeconds % 60)));
        timer.findViewById(R.id.ibTimerStartStop).performClick();
        waitUntil("the contraction to be stored", () -> storedContractions().size() == stored + 1);
        // Under a minute the last contraction shows seconds, otherwise whole minutes: 60 s shows
        // "1".
        shows(timer, R.id.tvLastContraction, lengthSeconds < 60 ? timer.getString(R.string.contractions_timer_seconds, "" + lengthSeconds)
                : timer.getString(R.string.contractions_timer_minutes, "" + lengthSeconds / 60));
    }

    /** Waits until the view shows the text. */
    private static void shows(Activity activity, int id, String expected) {
        try {
            // Same timeout handling as rowsAre, so a failure names both texts.
            waitUntil(expected, () -> text(activity, id).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, text(activity, id));
        }
    }

    /**
     * The advice stored when the last three intervals average the given minutes: a stored
     * contraction came twice that long after the one before it, and a new session times two.
     */
    private static int advice(int averageMinutes) {
        clearContractions();
        // Worked for 5 minutes: the stored row has interval 10:00, the fresh screen's first
        // contraction gets 00:00, and the second starts 10 + (300 − 10) = 300 s later, 05:00; (10
        // + 0 + 5) / 3 = 5.
        new FemyoLocalRepository(app()).insert(new ContractionsHistoryModel(1, "10:00:00", "10:00:30", "00:30",
                String.format("%02d:00", 2 * averageMinutes), "00:30", 0, ""));
        // setup runs the screen through create, start and resume; it is torn down below so the
        // next call starts on a fresh one.
        ActivityController<ContractionsActivity> screen = Robolectric.buildActivity(ContractionsActivity.class).setup();
        contraction(screen.get(), 0, 10);
        contraction(screen.get(), averageMinutes * 60 - 10, 10);
        screen.pause().stop().destroy();
        // Index 2 is the newest of the three stored rows.
        return storedContractions().get(2).getDetailsStatus();
    }

    /** The contractions in the app's database. */
    private static List<ContractionsHistoryModel> storedContractions() {
        LiveData<List<ContractionsHistoryModel>> all = new FemyoLocalRepository(app()).getAllContractions();
        List<List<ContractionsHistoryModel>> answers = new ArrayList<>();
        // The LiveData needs an observer to deliver; observeForever needs no lifecycle owner.
        Observer<List<ContractionsHistoryModel>> observer = answers::add;
        all.observeForever(observer);
        waitUntil("the stored contractions", () -> !answers.isEmpty());
        // The observer goes after the first list, so later changes are not added and the first
        // answer is returned.
        all.removeObserver(observer);
        return answers.get(0);
    }

    /** The database outlives a test, so each test that times contractions starts without any. */
    private static void clearContractions() {
        for (ContractionsHistoryModel model : storedContractions()) {
            // Rows are deleted one at a time through the repository.
            new FemyoLocalRepository(app()).delete(model);
        }
    }

    private static List<String> field(List<ContractionsHistoryModel> models, boolean duration) {
        List<String> values = new ArrayList<>();
        for (ContractionsHistoryModel model : models) {
            values.add(duration ? model.getContractionDuration() : model.getInterval());
        }
        return values;
    }

    /** The chart's bars as x, height pairs. */
    private static List<Float> bars(Activity activity, int chartId) {
        // Only the first data set is read; each entry adds its x and then its height to one flat
        // list.
        IBarDataSet set = ((BarChart) activity.findViewById(chartId)).getData().getDataSets().get(0);
        List<Float> bars = new ArrayList<>();
        for (int i = 0; i < set.getEntryCount(); i++) {
            bars.add(set.getEntryForIndex(i).getX());
            bars.add(set.getEntryForIndex(i).getY());
        }
        return bars;
    }

    private static int heart(RecyclerView list, String name) {
        return drawable(row(list, name).findViewById(R.id.ivFavLogo));
    }

    /** Taps the name's heart and waits for the backend's answer. */
    private static void tapHeart(RecyclerView list, NamesViewModel viewModel, String name) {
        // Same before-and-after check as tapTimelineIcon, on the favourites LiveData.
        DataWrapper<?> before = viewModel.getAddRemoveLiveData().getValue();
        row(list, name).findViewById(R.id.ivFavLogo).performClick();
        answered(viewModel.getAddRemoveLiveData(), before);
    }
}
