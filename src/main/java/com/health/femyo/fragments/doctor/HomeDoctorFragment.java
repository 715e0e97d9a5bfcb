/*
 * Shows a doctor's home screen from a HomeDoctor parcel: a greeting, consultation and earnings
 * totals, up to three recent consultations, up to three chat sessions, a profile photo and a
 * chat-availability switch. The parcel travels in the fragment arguments. ButterKnife binds the
 * views in onCreateView, and onViewCreated fills them through populateViews, which the host can
 * call again with newer data. The host must be HomeDoctorActivity: onResume asks it for home data,
 * and toggling the switch asks it to send an availability request. onChatAvailableChanged and
 * updateProfilePhoto are the public entry points that hide the spinner.
 */
package com.health.femyo.fragments.doctor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.health.femyo.R;
import com.health.femyo.activities.ChatActivity;
import com.health.femyo.activities.doctor.HomeDoctorActivity;
import com.health.femyo.networking.responses.HistoryConsultation;
import com.health.femyo.networking.responses.HomeDoctor;
import com.health.femyo.networking.responses.LiveSessions;
import com.health.femyo.utils.AnalyticsManager;
import com.health.femyo.utils.Constants;
import com.health.femyo.utils.Navigator;
import com.health.femyo.utils.ViewUtils;
import com.health.femyo.views.ChatDoctorItem;
import com.health.femyo.views.ConsultationItem;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class HomeDoctorFragment extends Fragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Bundle key under which newInstance stores the HomeDoctor parcel; onCreate and onViewCreated
     * read it back.
     */
    private static final String ARG_PARAM1 = "param1";

    @BindView(R.id.tv_title)
    TextView tvWelcomeTitle;

    @BindView(R.id.tv_message)
    TextView tvWelcomeMessage;

    @BindView(R.id.text_consultations)
    TextView tvConsultations;

    @BindView(R.id.text_amount)
    TextView tvEarning;

    @BindView(R.id.first_consultation)
    ConsultationItem firstConsultation;

    @BindView(R.id.second_consultation)
    ConsultationItem secondConsultation;

    @BindView(R.id.third_consultation)
    ConsultationItem thirdConsultation;

    @BindView(R.id.first_chat)
    ChatDoctorItem firstChat;

    @BindView(R.id.second_chat)
    ChatDoctorItem secondChat;

    @BindView(R.id.third_chat)
    ChatDoctorItem thirdChat;

    @BindView(R.id.image_doctor_profile)
    CircleImageView imageDoctorProfile;

    @BindView(R.id.textView14)
    TextView tvLatesConstitle;

    @BindView(R.id.imageView11)
    ImageView ivLatestChats;

    @BindView(R.id.textView10)
    TextView tvLatestChats;

    @BindView(R.id.chat_active)
    Switch swChatActive;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    /**
     * Latest home data. populateViews replaces it, and the chat click handlers read it when
     * clicked, not when bound.
     */
    HomeDoctor homeObject;

    /**
     * Passing the data through arguments rather than a constructor lets the framework rebuild the
     * fragment with the same HomeDoctor after recreation.
     */
    public static HomeDoctorFragment newInstance(HomeDoctor homeObject) {
        HomeDoctorFragment fragment = new HomeDoctorFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, homeObject);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            homeObject = getArguments().getParcelable(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the arguments again and populates once the bound views exist; without arguments
        // the views stay as inflated.
        if (getArguments() != null) {
            homeObject = getArguments().getParcelable(ARG_PARAM1);
            populateViews(homeObject);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((HomeDoctorActivity) getActivity()).makeHomeRequest();
            Tracker tracker = AnalyticsManager.getInstance(getActivity()).getDefaultTracker();
            if (tracker != null) {
                tracker.setScreenName(this.getClass().getSimpleName());
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }
    }

    public void populateViews(HomeDoctor homeObject) {
        this.homeObject = homeObject;
        if (homeObject != null) {
            // The state is set before the listener is attached, so filling the switch from data on
            // the first call does not send an availability request.
            swChatActive.setChecked(homeObject.isChatAvailable());
            swChatActive.setOnCheckedChangeListener(this);

            // Falls back from the first name to the last name to a placeholder string; for
            // example, an empty first name with a non-empty last name greets by the last name.
            String doctorName = !TextUtils.isEmpty(homeObject.getFirstName()) ? homeObject.getFirstName()
                    : !TextUtils.isEmpty(homeObject.getLastName()) ? homeObject.getLastName()
                    : getString(R.string.undefined_user_name_doctor);

            tvWelcomeTitle.setText(String.format(getString(R.string.welcome_text), doctorName));
            tvWelcomeMessage.setText(homeObject.getDefaultMessage());

            // The second argument is the length of the consultations resource string minus 3, so
            // editing that text also changes the value passed here.
            tvConsultations.setText(
                    ViewUtils.getDataOnTwoLines(
                            String.format(getString(R.string.consulations), homeObject.getConsults()),
                            getString(R.string.consulations).length() - 3));

            tvEarning.setText(
                    ViewUtils.getDataOnTwoLines(
                            String.format(getString(R.string.amount), homeObject.getEarnings()),
                            14));

            populateLatestConsultations(homeObject);
            populateLatestChats(homeObject);

            // The photo URL is the configured image prefix joined to the stored photo path; the
            // placeholder drawable shows until Picasso finishes loading.
            Picasso.get()
                    .load(Constants.getImagePrefix() + homeObject.getProfilePhoto())
                    .placeholder(R.drawable.icon_doctor_profil)
                    .into(imageDoctorProfile);
        }
    }

    private void populateLatestConsultations(HomeDoctor doctor) {
        // The count and the history list are separate. With a count of 5 but only two history
        // entries, the title and two rows show, and the third row hides through the exception path
        // in populateViewHistory.
        if (doctor.getConsults() != 0) {
            tvLatesConstitle.setVisibility(View.VISIBLE);
            populateViewHistory(firstConsultation, 0);
            populateViewHistory(secondConsultation, 1);
            populateViewHistory(thirdConsultation, 2);
        } else {
            tvLatesConstitle.setVisibility(View.GONE);
            firstConsultation.setVisibility(View.GONE);
            secondConsultation.setVisibility(View.GONE);
            thirdConsultation.setVisibility(View.GONE);
        }
    }

    private void populateLatestChats(HomeDoctor doctor) {
        // Only null hides the section. An empty but non-null list keeps the header visible, while
        // each of the three rows hides when get throws.
        if (doctor.getChatSessions() != null) {
            tvLatestChats.setVisibility(View.VISIBLE);
            ivLatestChats.setVisibility(View.VISIBLE);
            populateOnlineChat(firstChat, 0);
            populateOnlineChat(secondChat, 1);
            populateOnlineChat(thirdChat, 2);
        } else {
            tvLatestChats.setVisibility(View.GONE);
            ivLatestChats.setVisibility(View.GONE);
            firstChat.setVisibility(View.GONE);
            secondChat.setVisibility(View.GONE);
            thirdChat.setVisibility(View.GONE);
        }
    }

    private void populateViewHistory(ConsultationItem item, int index) {
        // Makes the row visible first and hides it again if the history list is null or shorter
        // than index + 1, so every slot ends either filled or gone.
        try {
            item.setVisibility(View.VISIBLE);
            item.populateViews(homeObject.getHistory().get(index));
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            item.setVisibility(View.GONE);
        }
    }

    private void populateOnlineChat(ChatDoctorItem item, int index) {
        try {
            item.setVisibility(View.VISIBLE);
            item.populateViews(homeObject.getChatSessions().get(index));
            // The handler re-reads homeObject when clicked, so after a later populateViews it
            // opens the chat at the same index in the newer list. The interlocutor id is sent as a
            // string under "interlocutor_id".
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("interlocutor_id", String.valueOf(homeObject.getChatSessions().get(index).getInterlocutorId()));
                    Navigator.navigateTo(getActivity(), ChatActivity.class, bundle);
                }
            });
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            item.setVisibility(View.GONE);
        }
    }

    public void onChatAvailableChanged(boolean isAvailable) {
        // Runs in both outcomes, so the spinner from onCheckedChanged always ends here; only a
        // false result moves the switch back.
        progressBar.setVisibility(View.GONE);
        if (!isAvailable) {
            // Revert the switch without triggering another availability request
            swChatActive.setOnCheckedChangeListener(null);
            swChatActive.setChecked(!swChatActive.isChecked());
            swChatActive.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Shows a local photo file without going through the image URL, then ends any spinner that is
     * showing.
     */
    public void updateProfilePhoto(@NonNull File file) {
        Picasso.get()
                .load(file)
                .placeholder(R.drawable.icon_doctor_profil)
                .into(imageDoctorProfile);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Shows the spinner that onChatAvailableChanged hides, then forwards the new state to the
        // host. Once the listener is attached, this runs for user toggles and for the setChecked
        // call in populateViews.
        progressBar.setVisibility(View.VISIBLE);
        ((HomeDoctorActivity) getActivity()).sendChatAvailabilityRequest(isChecked);
    }
}
