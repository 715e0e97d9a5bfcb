/*
 * Drives the doctor's screens end to end against the backend replacement, using AppTest's helpers
 * to sign in, open screens and wait for answers. Each test builds its people through the app's
 * repository: the doctor helper saves a complete profile and documents, and the patient and pay
 * helpers sign a patient in and have her buy a chat. The repository always acts for whoever signed
 * in last, so the order of sign-ins decides whose data a call reads or writes. Results are checked
 * on the screens and again by reading them back from the backend. The backend is shared by every
 * test in the JVM, so its failing route and billing rule are set only inside try blocks and put
 * back in finally.
 */
package com.health.femyo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.health.femyo.activities.ChatActivity;
import com.health.femyo.activities.doctor.CreateDoctorProfileActivity;
import com.health.femyo.activities.doctor.DocumentUploadActivity;
import com.health.femyo.activities.doctor.HomeDoctorActivity;
import com.health.femyo.backend.Billing;
import com.health.femyo.networking.requests.SendMessage;
import com.health.femyo.networking.responses.DoctorProfile;
import com.health.femyo.networking.responses.Education;
import com.health.femyo.networking.responses.LiveSessions;
import com.health.femyo.networking.responses.Workplace;
import com.health.femyo.utils.AccountType;
import com.health.femyo.views.TakeIdPictureDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The doctor's jobs, run as a doctor runs them against the backend replacement.
 */
public class DoctorJobsTest extends AppTest {

    @Test
    public void createTheDoctorProfile() throws IOException {
        // A doctor with no saved profile is routed to the profile form, which the cast expects.
        CreateDoctorProfileActivity form = (CreateDoctorProfileActivity) signIn(true, "i11-create@example.com");
        Spinner specialities = form.findViewById(R.id.et_doctor_speciality);
        // The specialties arrive from the backend after the form opens; the validation test shows
        // that leaving position 0 selected fails the save, so a choosable entry past it must exist
        // first.
        waitUntil("the specialties", () -> specialities.getCount() > 1);

        // Each field gets a value the saved profile is later checked against.
        type(form, R.id.et_doctor_name, "Maria");
        type(form, R.id.et_doctor_surname, "Radu");
        type(form, R.id.et_doctor_location, "Iasi");
        type(form, R.id.et_short_description, "Obstetrics and gynaecology");
        // Position 1 is read back below as the expected saved speciality.
        specialities.setSelection(1);
        ((Spinner) form.findViewById(R.id.sDoctorType)).setSelection(4);
        // The home price, home description and distance are only asked for once this switch is on,
        // and the saved profile must then report a home visit.
        form.findViewById(R.id.switch_enable_home_consultation).performClick();
        type(form, R.id.et_home_price, "150");
        type(form, R.id.et_home_consultation_description, "Visits at home");
        // A distance of 12 on the bar is expected back as a home visit range of 12.
        seekBar(form).setProgress(12);

        RecyclerView studies = form.findViewById(R.id.rvStudies);
        // From the single starting row, two adds make three rows and a remove leaves two, so
        // fillRow below reaches positions 0 and 1 and two educations are saved.
        tap(form, R.id.tvAddStudies);
        tap(form, R.id.tvAddStudies);
        tap(form, R.id.ivRemoveStudy);
        // The year is typed as text and comes back as the number 2011.
        fillRow(studies, 0, "UMF Iasi", "2005");
        fillRow(studies, 1, "Residency", "2011");
        RecyclerView workplaces = form.findViewById(R.id.rvWorkPlaces);
        // The workplace list still has its one starting row at position 0.
        fillRow(workplaces, 0, "Clinica Sf. Maria", "Str. Lunga 1");
        // Invoice name, code and bank account; the contract type spinner set after them is
        // expected back as SRL_CMI.
        type(form, R.id.et_pay_name, "Radu Maria PFI");
        type(form, R.id.et_cui, "RO123");
        type(form, R.id.et_rc, "RO49BANK");
        ((Spinner) form.findViewById(R.id.spinner_contract_type)).setSelection(1);

        // This image opens the pick dialog that pickFromGallery needs.
        form.findViewById(R.id.imageView6).performClick();
        // A 4 by 3 image is picked from the gallery as the profile photo.
        pickFromGallery(form, png(4, 3));
        // The upload runs in the background; once the progress bar is gone the photo is stored,
        // which the non-null profile photo checked at the end depends on.
        waitUntil("the photo upload", () -> form.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        // A price of only a separator is refused; a comma is read as the decimal point.
        type(form, R.id.et_online_consultation_price, ",");
        // save also runs the main looper, so the field's error is set before it is read.
        save(form);
        // String.valueOf turns an unset error into the text null, so the comparison fails plainly
        // instead of throwing.
        assertEquals(form.getString(R.string.error_mandatory_field), String.valueOf(((EditText) form.findViewById(R.id.et_online_consultation_price)).getError()));
        // With a comma read as the decimal point, this price is saved as 60.5.
        type(form, R.id.et_online_consultation_price, "60,5");
        // A plain click is enough here: nextStarted below runs the looper while it waits.
        form.findViewById(R.id.btn_save_doctor_account).performClick();
        // A complete save moves on to the documents screen.
        assertEquals(DocumentUploadActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The doctor is still signed in, so the repository reads back the profile the form just
        // sent.
        DoctorProfile saved = await(repository().getDoctorProfile());
        assertEquals("Maria", saved.getFirstName());
        assertEquals(specialities.getItemAtPosition(1), saved.getSpeciality());
        // Doctor type position 4 is expected to be stored as CONSULTANT.
        assertEquals("CONSULTANT", saved.getDoctorType());
        // 60,5 typed with a comma is read as 60.5.
        assertEquals(60.5, saved.getChatPrice(), 0);
        assertTrue(saved.isHomeVisitAvailable());
        assertEquals(150, saved.getHomeVisitPrice(), 0);
        assertEquals(12, saved.getHomeVisitRange(), 0);
        // Two study rows remain after the add, add, remove sequence.
        assertEquals(2, saved.getEducations().size());
        assertEquals(2011, saved.getEducations().get(1).getYear());
        assertEquals("Str. Lunga 1", saved.getWorkplaces().get(0).getAddress());
        // The contract type spinner's position 1 is expected to be stored as SRL_CMI.
        assertEquals("SRL_CMI", saved.getInvoiceType());
        // Present only because the gallery upload finished before the save.
        assertNotNull(saved.getProfilePhoto());
    }

    @Test
    public void theProfileFormStopsAtTheFirstMissingFieldAndSendsNothing() {
        // A new doctor lands on an empty form.
        CreateDoctorProfileActivity form = (CreateDoctorProfileActivity) signIn(true, "i11-validation@example.com");
        Spinner specialities = form.findViewById(R.id.et_doctor_speciality);
        waitUntil("the specialties", () -> specialities.getCount() > 1);
        // The same mandatory-field message serves field errors and the toasts for the spinners.
        String required = form.getString(R.string.error_mandatory_field);

        // The fields in the order the form checks them: each save must stop at the first empty
        // one, so the order matters.
        int[] fields = {R.id.et_doctor_name, R.id.et_doctor_surname, R.id.et_doctor_location, R.id.et_short_description,
                R.id.et_online_consultation_price, R.id.et_home_price, R.id.et_home_consultation_description,
                R.id.et_cui, R.id.et_rc, R.id.et_pay_name};
        // For every field, a save marks that field and no later one; typing 40 then lets the next
        // save get past it.
        for (int field : fields) {
            // The home price is only checked once home consultation is on, so the switch is turned
            // on just before that field is reached.
            if (field == R.id.et_home_price) {
                form.findViewById(R.id.switch_enable_home_consultation).performClick();
            }
            save(form);
            assertEquals(required, String.valueOf(((EditText) form.findViewById(field)).getError()));
            type(form, field, "40");
            // Once the home description is filled, a distance of 0 is refused with its own toast;
            // setting 3 lets the check pass.
            if (field == R.id.et_home_consultation_description) {
                seekBar(form).setProgress(0);
                save(form);
                assertEquals(form.getString(R.string.error_distance_is_mandatory), ShadowToast.getTextOfLatestToast());
                seekBar(form).setProgress(3);
            }
        }
        // With every text field filled, the speciality still on position 0 is what the save
        // refuses.
        save(form);
        assertEquals(required, ShadowToast.getTextOfLatestToast());
        specialities.setSelection(1);
        // Clearing the toast keeps the next assertion from passing on the text of the previous
        // one.
        ShadowToast.reset();
        save(form);
        // The doctor type is still unset, and it is refused with the same message.
        assertEquals(required, ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.sDoctorType)).setSelection(1);

        // The study rows are checked after the spinners.
        RecyclerView studies = form.findViewById(R.id.rvStudies);
        String education = form.getString(R.string.error_education_doctor_profile);
        save(form);
        assertEquals(education, ShadowToast.getTextOfLatestToast());
        // A study year of 1959 is still refused.
        fillRow(studies, 0, "UMF Cluj", "1959");
        ShadowToast.reset();
        save(form);
        assertEquals(education, ShadowToast.getTextOfLatestToast());
        // 1960 passes the study check, so the save moves on to the empty workplace.
        fillRow(studies, 0, "UMF Cluj", "1960");
        // No reset is needed here: the expected message differs from the previous one.
        save(form);
        assertEquals(form.getString(R.string.error_workplace_doctor_profile), ShadowToast.getTextOfLatestToast());

        // None of the refused saves opened another screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Nor did any of them reach the backend: the stored profile still has no first name.
        assertNull(await(repository().getDoctorProfile()).getFirstName());

        // A profile without a speciality opens for editing with nothing to select: saving asks for it.
        DoctorProfile noSpeciality = profile("I11Validation");
        // A profile saved straight through the repository with no speciality.
        noSpeciality.setSpeciality(null);
        await(repository().updateDoctorProfile(noSpeciality));
        // The edit-mode action makes the form load the saved profile.
        CreateDoctorProfileActivity edit = Robolectric.buildActivity(CreateDoctorProfileActivity.class,
                new Intent(app(), CreateDoctorProfileActivity.class).setAction(CreateDoctorProfileActivity.BUNDLE_EDIT_MODE))
                .setup().get();
        // Dan is the first name every doctor profile gets, so seeing it means the profile has
        // loaded.
        waitUntil("the saved profile", () -> text(edit, R.id.et_doctor_name).equals("Dan"));
        ShadowToast.reset();
        // With nothing selectable for the speciality, the save asks for it.
        save(edit);
        assertEquals(required, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studyAndWorkplaceRowsStayBetweenOneAndFiveAlsoWhenEditing() {
        // A new form starts with one row in each list.
        CreateDoctorProfileActivity form = (CreateDoctorProfileActivity) signIn(true, "i11-rows@example.com");
        assertRowLimits(form, 1);

        // The saved profile has two studies and two workplaces.
        await(repository().updateDoctorProfile(profile("I11Rows")));
        CreateDoctorProfileActivity edit = Robolectric.buildActivity(CreateDoctorProfileActivity.class,
                new Intent(app(), CreateDoctorProfileActivity.class).setAction(CreateDoctorProfileActivity.BUNDLE_EDIT_MODE))
                .setup().get();
        RecyclerView studies = edit.findViewById(R.id.rvStudies);
        // The edit form fills its rows only once the profile arrives.
        waitUntil("the saved studies", () -> studies.getAdapter().getItemCount() == 2);
        // The edit form starts from two rows and must keep the same one-to-five limits.
        assertRowLimits(edit, 2);
        // The added rows are empty, also where they reuse the fields of a removed one.
        for (int i = 1; i < 5; i++) {
            // Both fields of the row are joined, so any leftover text in either fails the check.
            assertEquals("", editTexts(row(studies, i))[0].getText().toString() + editTexts(row(studies, i))[1].getText());
        }
    }

    /** Remove stops at one row and add at five, in both lists. */
    private static void assertRowLimits(Activity form, int rows) {
        // Per list: the list, its remove button and its add button.
        int[][] lists = {{R.id.rvStudies, R.id.ivRemoveStudy, R.id.tvAddStudies},
                {R.id.rvWorkPlaces, R.id.ivRemoveWorkplace, R.id.tvAddWorkPlace}};
        for (int[] list : lists) {
            // Row counts are read from the adapter, not from the views laid out on screen.
            RecyclerView.Adapter<?> adapter = ((RecyclerView) form.findViewById(list[0])).getAdapter();
            assertEquals(rows, adapter.getItemCount());
            // Tapping remove once per row is one tap more than is needed, which tests that the
            // last row stays; tap runs the looper so each tap counts.
            for (int i = 0; i < rows; i++) {
                tap(form, list[1]);
            }
            assertEquals(1, adapter.getItemCount());
            // Five adds from one row: four reach the limit, the fifth tests that it holds.
            for (int i = 0; i < 5; i++) {
                tap(form, list[2]);
            }
            assertEquals(5, adapter.getItemCount());
        }
    }

    @Test
    public void uploadTheDocuments() throws IOException {
        // The screen a doctor with a saved profile but no documents is routed to.
        DocumentUploadActivity upload = documentsScreen("i11-documents@example.com");
        // The ID image opens the pick dialog, and a 6 by 4 image is picked from the gallery.
        upload.findViewById(R.id.iv_take_id).performClick();
        pickFromGallery(upload, png(6, 4));
        // The selfie opens the pick dialog too.
        upload.findViewById(R.id.iv_take_selfie).performClick();
        // For the selfie the dialog offers no gallery button, so the button search finds nothing.
        assertNull(button(pickDialog(upload).getWindow().getDecorView(), upload.getString(R.string.profile_picture_dialog_gallery)));
        pickFromCamera(upload);

        // With both photos set, the send uploads them.
        upload.findViewById(R.id.btn_send).performClick();
        // The confirmation is a TakeIdPictureDialog showing the sent message; the wait covers the
        // upload.
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof TakeIdPictureDialog
                && text(ShadowDialog.getLatestDialog(), R.id.text_information).equals(upload.getString(R.string.documents_sent)));
        // Continuing from the confirmation takes the doctor home.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_continue_id).performClick();
        assertEquals(HomeDoctorActivity.class.getName(), nextStarted().getComponent().getClassName());
        // On the next sign-in the stored documents route the doctor straight home.
        assertTrue(signIn(true, "i11-documents@example.com") instanceof HomeDoctorActivity);
    }

    @Test
    public void sendWithoutTheIdPhotoPromptsForItAndThenAsksForTheSelfie() throws IOException {
        DocumentUploadActivity upload = documentsScreen("i11-prompt@example.com");
        // Sending with no ID photo shows a prompt instead of uploading.
        upload.findViewById(R.id.btn_send).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(upload.getString(R.string.message_picture_id), text(prompt, R.id.text_information));
        // Continuing from the prompt opens the pick dialog, so the camera photo fills the ID slot.
        prompt.findViewById(R.id.btn_continue_id).performClick();
        pickFromCamera(upload);

        // With the ID set and no selfie, the send stops with a toast.
        upload.findViewById(R.id.btn_send).performClick();
        assertEquals(upload.getString(R.string.error_no_selfie_photo), ShadowToast.getTextOfLatestToast());
        // Nothing was uploaded, so the next sign-in still routes to the documents screen.
        assertTrue(signIn(true, "i11-prompt@example.com") instanceof DocumentUploadActivity);
    }

    @Test
    public void theDoctorHome() throws IOException {
        // The doctor is set up first; the patients sign in after, so the searches and payments
        // below act as each patient.
        doctor("i11-home@example.com", "I11Home");
        long ioana = patient("i11-home-ioana@example.com", "Ioana");
        // Read by the last signed-in patient, which is why the patient is made first.
        long doctorId = doctorId("I11Home");
        // Two paid chats: one for Ioana and one for Elena.
        pay(doctorId, ioana);
        pay(doctorId, patient("i11-home-elena@example.com", "Elena"));
        // Signed in as the doctor again, so the conversation is closed from the doctor's side.
        signIn(true, "i11-home@example.com");
        // Closing Ioana's conversation makes it the one finished consultation, worth the chat
        // price of 50, while Elena's stays open.
        await(repository().openFinishConversation(ioana));
        // English, as the drawer's language choice tells the backend.
        await(repository().setUserCountry(AccountType.DOCTOR, "UK"));

        // A new sign-in reloads the home with the closed conversation and the language.
        HomeDoctorActivity home = (HomeDoctorActivity) signIn(true, "i11-home@example.com");
        // The home tab's views exist only once its fragment is shown.
        waitUntil("the home tab", () -> home.findViewById(R.id.tv_title) != null);
        assertEquals(home.getString(R.string.welcome_text, "Dan"), text(home, R.id.tv_title));
        assertEquals("Open consultations: 1.", text(home, R.id.tv_message));
        assertEquals("Consultations\n1", text(home, R.id.text_consultations));
        assertEquals("Total earnings\n50", text(home, R.id.text_amount));
        // The latest chats fill in later than the counters.
        waitUntil("the latest chat", () -> visibleTexts(home.findViewById(R.id.first_chat)).contains("Elena Pop"));
        assertTrue(visibleTexts(home.findViewById(R.id.first_consultation)).contains("Ioana Pop"));
        // With one closed consultation and one open chat, each list shows only its first slot.
        assertEquals(View.GONE, home.findViewById(R.id.second_consultation).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.second_chat).getVisibility());

        // The chat-available switch starts off for a new doctor.
        Switch chatActive = home.findViewById(R.id.chat_active);
        assertFalse(chatActive.isChecked());
        chatActive.performClick();
        // The wait polls the backend through the repository until the switched-on state is stored.
        waitUntil("the switch to be kept", () -> await(repository().getHomeDoctor()).isChatAvailable());
    }

    @Test
    public void statisticsShowTheChosenMonthsFigures() throws IOException {
        HomeDoctorActivity home = doctor("i11-statistics@example.com", "I11Statistics");
        // The statistics tab loads the first month on opening.
        home.findViewById(R.id.action_statistics).performClick();
        waitUntil("the first month's figures", () -> home.findViewById(R.id.tvEarnings) != null
                && text(home, R.id.tvEarnings).equals("200.00"));
        Spinner months = home.findViewById(R.id.acsMonths);
        // Three months are offered, the newest first.
        assertEquals(3, months.getCount());
        assertEquals("2019-07", months.getItemAtPosition(0));
        assertEquals("200.00", text(home, R.id.tvAmountDueValue));

        // Choosing the second month loads its figures.
        months.setSelection(1);
        waitUntil("June's figures", () -> text(home, R.id.tvEarnings).equals("530.00"));
        assertEquals("530.00", text(home, R.id.tvTotalPaymentValue));
        assertEquals("600.00", text(home, R.id.tvConsultationsValue));
        assertEquals("-120.00", text(home, R.id.tvFemyoCommissionValue));
        assertEquals("500.00", text(home, R.id.tvPaymentMadeValue));
        // The amount due is the total payment less the payment made: 530.00 minus 500.00 leaves
        // 30.00.
        assertEquals("30.00", text(home, R.id.tvAmountDueValue));
        assertEquals("12", text(home, R.id.tvConsultationsNumberValue));
        assertEquals("95%", text(home, R.id.tvPerformanceResponseValue));
    }

    @Test
    public void theChatListPagesAndOpensAChat() throws IOException {
        doctor("i11-list@example.com", "I11List");
        Map<String, Long> patients = new HashMap<>();
        // Eleven patients each sign in and ask the doctor for a chat, one more than the first page
        // shows.
        for (int i = 1; i <= 11; i++) {
            patients.put("Patient" + i + " Pop", patient("i11-list-" + i + "@example.com", "Patient" + i));
            // doctorId is looked up as the patient who has just signed in.
            await(repository().getChat(doctorId("I11List"), 0, 50, AccountType.PATIENT));
        }

        // The home tab must have settled, or its late answer would bring it back over the chat
        // tab.
        HomeDoctorActivity home = homeShown((HomeDoctorActivity) signIn(true, "i11-list@example.com"), "doctor_fragment_one");
        home.findViewById(R.id.action_chat).performClick();
        // The chat tab replaces the home tab's views, so the list may be absent at first.
        waitUntil("the first page", () -> home.findViewById(R.id.rvPatients) != null
                && ((RecyclerView) home.findViewById(R.id.rvPatients)).getAdapter().getItemCount() >= 10);
        // A refresh fails, and the error takes the list's place; pulling again brings the list back.
        backend().setFailing("api/doctor/chat/list");
        // The failing route is reset in finally: the backend outlives this test.
        try {
            pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
            // The error view takes the list's place, so the list is gone from the screen.
            waitUntil("the error", () -> home.findViewById(R.id.tv_error).isShown() && home.findViewById(R.id.rvPatients) == null);
        } finally {
            backend().setFailing(null);
        }
        // With the route answering again, a second pull brings the list back.
        pullToRefresh(home.findViewById(R.id.swipe_refresh_layout));
        waitUntil("the first page again", () -> home.findViewById(R.id.rvPatients) != null
                && ((RecyclerView) home.findViewById(R.id.rvPatients)).getAdapter().getItemCount() >= 10);
        // A layout pass may already ask for the next page once the first is shown.
        RecyclerView list = home.findViewById(R.id.rvPatients);
        // Scrolling to the end of the first page asks for the next, which holds the eleventh chat.
        list.scrollToPosition(9);
        waitUntil("the next page", () -> list.getAdapter().getItemCount() == 11);

        // The patient's name on the first row gives the id the opened chat must carry.
        View first = row(list, 0);
        long shown = patients.get(((TextView) first.findViewById(R.id.text_patient_name)).getText().toString());
        first.performClick();
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat screen receives the patient's id as a string extra.
        assertEquals(String.valueOf(shown), chat.getStringExtra(ChatActivity.BUNDLE_INTERLOCUTOR_ID));
    }

    @Test
    public void chatWithAPatientAndCloseTheConsultation() throws IOException {
        // The doctor is made first so that Irina is the one signed in for the search, payment and
        // messages.
        doctor("i11-chat@example.com", "I11Chat");
        long irina = patient("i11-chat-irina@example.com", "Irina");
        long doctorId = doctorId("I11Chat");
        pay(doctorId, irina);
        // Sixty messages from Irina; the last one sent is the newest.
        for (int i = 1; i <= 60; i++) {
            await(repository().sendMessage(new SendMessage(i == 60 ? "Good morning, doctor" : "Message " + i, doctorId), AccountType.PATIENT));
        }

        // The doctor's new sign-in shows the chat in the latest chats.
        HomeDoctorActivity home = (HomeDoctorActivity) signIn(true, "i11-chat@example.com");
        waitUntil("the latest chats", () -> home.findViewById(R.id.first_chat) != null
                && home.findViewById(R.id.first_chat).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.first_chat).performClick();
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, nextStarted()).setup();
        ChatActivity chat = screen.get();
        waitUntil("the patient's message", () -> visibleTexts(chat).contains("Good morning, doctor"));
        type(chat, R.id.edit_text_write_message, "Hello Irina");
        chat.findViewById(R.id.button_send_message).performClick();
        // The input field is cleared once the message has been sent.
        waitUntil("the message to be sent", () -> text(chat, R.id.edit_text_write_message).isEmpty());
        assertTrue(visibleTexts(chat).contains("Hello Irina"));
        // The older page follows the message just sent: the 61 messages come once each, then no more.
        RecyclerView messages = chat.findViewById(R.id.chat_recycler_view);
        // The newest page of 50 plus the message just sent makes 51.
        assertEquals(51, messages.getAdapter().getItemCount());
        // The first scroll loads the older page; the second must add nothing more.
        scrollToTheOldest(messages);
        scrollToTheOldest(messages);
        // All 61 messages, each only once: 60 from Irina and the doctor's reply.
        assertEquals(61, messages.getAdapter().getItemCount());
        // The oldest message sits at the last position; the newline stops Message 10 to 19 from
        // matching Message 1.
        assertTrue(visibleTexts(messages.findViewHolderForAdapterPosition(60).itemView).contains("Message 1\n"));
        // Back on the screen, the chat starts again from its newest page and pages again.
        screen.pause().stop().restart().resume();
        // The reload starts again from the 50 newest messages.
        waitUntil("the newest page", () -> messages.getAdapter().getItemCount() == 50);
        // One scroll brings the older page back, again with no duplicates.
        scrollToTheOldest(messages);
        assertEquals(61, messages.getAdapter().getItemCount());
        // Closing the consultation finishes the chat screen.
        chat.findViewById(R.id.close_consultation).performClick();
        waitUntil("the chat to close", chat::isFinishing);

        // Irina signs in to read the closed chat as the patient.
        signIn(false, "i11-chat-irina@example.com");
        LiveSessions seen = await(repository().getChat(doctorId, 0, 50, AccountType.PATIENT));
        // The chat is no longer active after closing.
        assertFalse(seen.isActive());
        // The newest message comes first: the doctor's reply, which from Irina's side was not sent
        // by her.
        assertEquals("Hello Irina", seen.getMessages().get(0).getMessage());
        assertFalse(seen.getMessages().get(0).isSentByMe());

        // Back on the doctor home, the closed chat counts as a consultation.
        HomeDoctorActivity after = (HomeDoctorActivity) signIn(true, "i11-chat@example.com");
        waitUntil("the home tab", () -> after.findViewById(R.id.text_consultations) != null);
        assertEquals("Consultations\n1", text(after, R.id.text_consultations));
        assertTrue(visibleTexts(after.findViewById(R.id.first_consultation)).contains("Irina Pop"));
    }

    @Test
    public void editTheProfileFromTheDrawer() throws IOException {
        HomeDoctorActivity home = doctor("i11-edit@example.com", "I11Edit");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_edit_profile, 0);
        // The drawer's edit item opens the profile form.
        CreateDoctorProfileActivity form = follow(CreateDoctorProfileActivity.class);
        // The form fills from the saved profile after it opens.
        waitUntil("the saved profile", () -> text(form, R.id.et_doctor_name).equals("Dan"));
        // Name, surname and location cannot be changed when editing.
        for (int locked : new int[]{R.id.et_doctor_name, R.id.et_doctor_surname, R.id.et_doctor_location}) {
            assertFalse(form.findViewById(locked).isEnabled());
        }
        assertEquals("I11Edit", text(form, R.id.et_doctor_surname));
        RecyclerView studies = form.findViewById(R.id.rvStudies);
        // The two saved studies, in saved order.
        assertEquals(2, studies.getAdapter().getItemCount());
        assertEquals("Residency", editTexts(row(studies, 1))[0].getText().toString());

        RecyclerView workplaces = form.findViewById(R.id.rvWorkPlaces);
        // One more row in each list, at position 2.
        tap(form, R.id.tvAddStudies);
        tap(form, R.id.tvAddWorkPlace);
        fillRow(studies, 2, "Lactation course", "2021");
        fillRow(workplaces, 2, "Cabinet Mangalia", "Str. Portului 3");
        // The saved rows keep their text after rows are added.
        assertEquals("UMF Cluj", editTexts(row(studies, 0))[0].getText().toString());
        assertEquals("Clinica", editTexts(row(workplaces, 0))[0].getText().toString());

        type(form, R.id.et_short_description, "Obstetrics and ultrasound");
        type(form, R.id.et_online_consultation_price, "70");
        // A valid edit closes the form.
        save(form);
        waitUntil("the form to close", form::isFinishing);
        DoctorProfile saved = await(repository().getDoctorProfile());
        assertEquals("Obstetrics and ultrasound", saved.getDescription());
        assertEquals(70, saved.getChatPrice(), 0);
        // Studies and workplaces are joined in the order they were saved, so the check covers
        // order as well as content.
        StringBuilder rows = new StringBuilder();
        for (Education study : saved.getEducations()) {
            rows.append(study.getName()).append(' ').append(study.getYear()).append('|');
        }
        for (Workplace workplace : saved.getWorkplaces()) {
            rows.append(workplace.getName()).append(", ").append(workplace.getAddress()).append('|');
        }
        // The two saved rows of each list come first, then the one added.
        assertEquals("UMF Cluj 2005|Residency 2011|Lactation course 2021|"
                + "Clinica, Str. Lunga 1|Spitalul, Str. Mare 2|Cabinet Mangalia, Str. Portului 3|", rows.toString());
    }

    @Test
    public void changeThePhotoFromTheDrawer() throws IOException {
        HomeDoctorActivity home = doctor("i11-photo@example.com", "I11Photo");
        // The home tab's photo view exists only once the tab is shown.
        waitUntil("the home tab", () -> home.findViewById(R.id.image_doctor_profile) != null);
        // The drawer header holds its own copy of the photo.
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        // Tapping the header image opens the pick dialog.
        header.findViewById(R.id.imageView4).performClick();
        pickFromGallery(home, png(5, 7));
        // A 5 by 7 picture, a size no other image in this test uses, shows the new photo has
        // arrived.
        waitUntil("the photo in the drawer", () -> shows((ImageView) header.findViewById(R.id.nav_header_image_view), 5, 7));
        waitUntil("the photo on the home tab", () -> shows(home.findViewById(R.id.image_doctor_profile), 5, 7));
        // The backend also holds the new photo.
        assertNotNull(await(repository().getHomeDoctor()).getProfilePhoto());
    }

    /**
     * Whether the image view shows a picture of that size. Picasso hands its results over in
     * batches after a delay, so the clock moves on.
     */
    static boolean shows(ImageView view, int width, int height) {
        // Idling with the clock moved 250 ms lets Picasso's delayed batch reach the view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Only a bitmap drawable has a size to compare; anything else, such as a placeholder,
        // counts as not yet shown.
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == width
                && ((BitmapDrawable) drawable).getBitmap().getHeight() == height;
    }

    // --- the people the jobs need

    /** A complete doctor profile: two studies, two workplaces, invoice data. */
    static DoctorProfile profile(String lastName) {
        // Builds on the base profile, so the first name is Dan, the city Cluj and the chat price
        // 50.
        DoctorProfile profile = doctorProfile(lastName);
        profile.setDoctorType("CONSULTANT");
        profile.setInvoiceInfoName("Dan PFI");
        profile.setInvoiceInfoCode("RO1");
        profile.setInvoiceInfoBankAccount("RO49BANK");
        profile.setInvoiceType("PFI");
        Education school = new Education();
        school.setName("UMF Cluj");
        school.setYear(2005);
        Education residency = new Education();
        residency.setName("Residency");
        residency.setYear(2011);
        // Mutable lists are given, so the profile's lists can still be changed.
        profile.setEducations(new ArrayList<>(Arrays.asList(school, residency)));
        Workplace clinic = new Workplace();
        clinic.setName("Clinica");
        clinic.setAddress("Str. Lunga 1");
        Workplace hospital = new Workplace();
        hospital.setName("Spitalul");
        hospital.setAddress("Str. Mare 2");
        profile.setWorkplaces(new ArrayList<>(Arrays.asList(clinic, hospital)));
        return profile;
    }

    /** A doctor with that profile, signed in with the documents sent; returns the doctor home. */
    static HomeDoctorActivity doctor(String account, String lastName) throws IOException {
        // The first sign-in reaches the profile form, as no profile is saved yet.
        signIn(true, account);
        await(repository().updateDoctorProfile(profile(lastName)));
        // A 2 by 2 image is sent as both the ID and the selfie.
        File document = png(2, 2);
        await(repository().uploadPhotos(document.getPath(), document.getPath()));
        // With profile and documents stored, the second sign-in reaches the home.
        return homeShown((HomeDoctorActivity) signIn(true, account), "doctor_fragment_one");
    }

    /** The doctor scrolls to the oldest message shown, and the older page, if one is asked for, comes. */
    static void scrollToTheOldest(RecyclerView messages) {
        // The chat's progress bar is looked up from the root view, outside the list.
        View progress = messages.getRootView().findViewById(R.id.progress_bar);
        // The last position holds the oldest message, so scrolling there asks for the older page.
        messages.scrollToPosition(messages.getAdapter().getItemCount() - 1);
        // Done once no layout is pending and the progress bar is hidden, whether or not a page
        // came.
        waitUntil("the older page", () -> !messages.isLayoutRequested() && !progress.isShown());
    }

    /** The documents screen of a doctor who has saved the profile. */
    static DocumentUploadActivity documentsScreen(String account) {
        // The first sign-in has no profile to route by; the save below changes that.
        signIn(true, account);
        await(repository().updateDoctorProfile(profile("I11Documents")));
        // With a profile and no documents, this sign-in reaches the documents screen.
        return (DocumentUploadActivity) signIn(true, account);
    }

    /** A pregnant patient signs in and saves her profile; returns her id. */
    static long patient(String account, String firstName) {
        // Leaves this patient signed in, which the doctorId and pay helpers rely on.
        signIn(false, account);
        await(repository().updateProfile(pregnantProfile(firstName, 140)));
        // The id is read back from the stored profile.
        return await(repository().getProfile()).getId();
    }

    /** The signed-in patient finds the doctor by name. */
    static long doctorId(String lastName) {
        // Each test gives its doctor its own last name, so the first match is that doctor.
        return await(repository().getDoctors(lastName, 0, 10)).getDoctors().get(0).getDoctorId();
    }

    /** The signed-in patient asks the doctor for a chat and pays it on the clinic's payment page. */
    static void pay(long doctorId, long patientId) throws IOException {
        // Asks for the chat first, as the signed-in patient, before paying for it.
        await(repository().getChat(doctorId, 0, 50, AccountType.PATIENT));
        // The billing rule approves any charge only for this payment.
        backend().setBilling((user, amount, newCard, sms) -> true);
        try {
            // The clinic's payment page is called over plain HTTP with the doctor, the patient and
            // no voucher.
            HttpURLConnection page = (HttpURLConnection) new URL(backend().clinicUrl() + "payment/make?doctorId=" + doctorId
                    + "&voucherCode=NONE&newCard=false&userId=" + patientId + "&sms=false").openConnection();
            // The delimiter \A makes the scanner return the whole page as one token.
            try (Scanner answer = new Scanner(page.getInputStream(), "UTF-8")) {
                assertTrue(answer.useDelimiter("\\A").next().contains("Payment done."));
            }
        } finally {
            // Put back in finally so later tests see charges as unpaid again.
            backend().setBilling(Billing.UNPAID);
        }
    }

    // --- what a user does on a screen

    static void save(Activity form) {
        // The looper is run after the click, so errors and toasts are in place before they are
        // checked.
        form.findViewById(R.id.btn_save_doctor_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For dialogs, as AppTest's text works on activities.
     */
    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static SeekBar seekBar(Activity activity) {
        // The seek bar sits inside this view; the first SeekBar child found is returned.
        ViewGroup distance = activity.findViewById(R.id.seek_bar_distance);
        for (int i = 0; i < distance.getChildCount(); i++) {
            if (distance.getChildAt(i) instanceof SeekBar) {
                return (SeekBar) distance.getChildAt(i);
            }
        }
        // Fails the test if the distance view holds no seek bar.
        throw new AssertionError("no seek bar");
    }

    /** Types into the two fields of the list's row at the position. */
    static void fillRow(RecyclerView list, int position, String first, String second) {
        // The row's first field is the name and the second the year or address.
        View row = row(list, position);
        EditText[] fields = editTexts(row);
        fields[0].setText(first);
        fields[1].setText(second);
    }

    /** The list's row at the position, once the list is laid out. */
    static View row(RecyclerView list, int position) {
        // A fixed 1000 by 4000 layout gives later rows a place, so their holders exist to be
        // found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        // Only rows that are laid out have a holder; a missing one fails with its position.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /**
     * Fields are collected depth first, in layout order.
     */
    static EditText[] editTexts(View row) {
        List<EditText> fields = new ArrayList<>();
        collect(row, fields);
        return fields.toArray(new EditText[0]);
    }

    /**
     * Descends into ViewGroups; an EditText's own children are not searched.
     */
    private static void collect(View view, List<EditText> fields) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    // --- images

    /** A small PNG file. */
    static File png(int width, int height) throws IOException {
        // A temporary file, so each call gets its own image.
        File file = File.createTempFile("i11", ".png");
        // A blank RGB image; only its width and height are used to recognize it later.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The pick dialog the screen opened. */
    static Dialog pickDialog(FragmentActivity activity) {
        // The looper is run first, so the dialog fragment's commit has happened.
        shadowOf(Looper.getMainLooper()).idle();
        // The screens show their pick dialog under this tag.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PickImageDialog");
        assertNotNull("the pick dialog", picker);
        return picker.getDialog();
    }

    /**
     * Fails by the button's text if the dialog has no such button.
     */
    static void choose(Dialog dialog, String text) {
        Button button = button(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        button.performClick();
    }

    /**
     * Finds the first button, depth first, whose text equals the given one, or returns null.
     */
    static Button button(View view, String text) {
        // contentEquals compares with any CharSequence the button holds, styled text included.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In the open pick dialog the user chooses the gallery and picks the image. */
    static void pickFromGallery(FragmentActivity activity, File image) {
        // The gallery button's label comes from the app's own strings.
        choose(pickDialog(activity), activity.getString(R.string.profile_picture_dialog_gallery));
        ShadowActivity shadow = shadowOf(activity);
        // The gallery is opened for a result, with a get-content request.
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The request is also in the application's queue, so it is dropped there too; a later
        // nextStarted then returns the screen the test waits for.
        shadowOf(app()).getNextStartedActivity();
        // The gallery answers with the image file's URI.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The result is handled on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the open pick dialog the user chooses the camera and takes a photo. */
    static void pickFromCamera(FragmentActivity activity) throws IOException {
        // FileProvider keeps the roots of the first test's files directory for the class loader,
        // which the tests of a class share; each test has its own directory.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The camera choice goes ahead only with the permission granted.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // The camera button's label is matched as shown.
        choose(pickDialog(activity), "Camera");
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(app()).getNextStartedActivity();
        // The app asks the camera to write to this URI.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file the URI names is looked for under the cache directory's pickimage folder, by
        // the URI's last segment.
        File photo = new File(new File(app().getCacheDir(), "pickimage"), output.getLastPathSegment());
        // A 3 by 4 image stands in for the photo the camera would write.
        ImageIO.write(new BufferedImage(3, 4, BufferedImage.TYPE_INT_RGB), "png", photo);
        // A camera result carries no data; the app reads the file it named.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
