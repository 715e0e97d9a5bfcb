/*
 * Collects a star rating and an optional text review for one doctor and sends it, showing a
 * spinner until the result arrives. The doctor id and image path travel in the arguments from
 * newInstance. onViewCreated binds the views, creates the view model, subscribes to its send
 * result and loads the picture. Pressing send hides the form and calls the view model; success
 * closes the dialog with a toast, while an error or logout brings the form back. Back press and
 * outside touches do not cancel the dialog; it closes through the close link or a successful send.
 */
package com.health.femyo.fragments.patient;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.utils.Constants;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.viewmodels.ReviewDoctorViewModel;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.ResponseBody;

public class DoctorReviewDialog extends DialogFragment {

    public static final String DOCTOR_ID = "doctorId";
    public static final String DOCTOR_IMAGE = "doctorImage";
    /**
     * Doctor id read from the arguments and sent with every review.
     */
    private long id;
    private Unbinder unbinder;
    private ReviewDoctorViewModel reviewDoctorViewModel;
    private String profileUrl;

    @BindView(R.id.ivProfilePicture)
    CircleImageView ivProfilePicture;

    @BindView(R.id.rbRating)
    MaterialRatingBar rbRating;

    @BindView(R.id.etDetails)
    EditText etDetails;

    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;

    @BindView(R.id.pbProgress)
    ProgressBar pbProgress;

    @BindView(R.id.btClose)
    TextView btClose;

    @OnClick(R.id.btSendReview)
    public void onConfirmClick() {

        rlContainer.setVisibility(View.INVISIBLE);
        pbProgress.setVisibility(View.VISIBLE);

        // Empty detail text is sent as null rather than as an empty string; the rating is the
        // bar's current float value.
        reviewDoctorViewModel.sendNewDoctorReview(id, rbRating.getRating(), !TextUtils.isEmpty(etDetails.getText())
                ? etDetails.getText().toString() : null);
    }

    @OnClick(R.id.btClose)
    public void onDismiss() {
        dismiss();
    }

    public static DoctorReviewDialog newInstance(long doctorId, String doctorImage) {
        Bundle args = new Bundle();
        args.putLong(DOCTOR_ID, doctorId);
        args.putString(DOCTOR_IMAGE, doctorImage);
        DoctorReviewDialog fragment = new DoctorReviewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window feature has to be requested before the dialog's content is set, so it is done
        // here before the layout is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return inflater.inflate(R.layout.fragment_doctor_review, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        reviewDoctorViewModel = new ReviewDoctorViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        // The host activity must be a BaseActivity; results are observed with the activity's
        // lifecycle, not the dialog's.
        reviewDoctorViewModel.getSendDoctorReview().observe(((BaseActivity) getActivity()), new CustomObserver<ResponseBody>() {

            @Override
            public void onDataChanged(ResponseBody data) {
                dismiss();
                Toast.makeText(getActivity(), getActivity().getString(R.string.doctor_review_success), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String errorDescription) {
                rlContainer.setVisibility(View.VISIBLE);
                pbProgress.setVisibility(View.GONE);
                Toast.makeText(getActivity(), errorDescription, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onLogout() {
                rlContainer.setVisibility(View.VISIBLE);
                pbProgress.setVisibility(View.GONE);
            }
        });

        // Arguments are required; a dialog created without newInstance fails here with
        // NullPointerException.
        id = Objects.requireNonNull(getArguments()).getLong(DOCTOR_ID);
        profileUrl = Objects.requireNonNull(getArguments()).getString(DOCTOR_IMAGE);
        // A null or empty image path leaves the layout's default picture. Otherwise the path is
        // appended to the shared image prefix and loaded, with a placeholder shown until it
        // arrives.
        if (!TextUtils.isEmpty(profileUrl)) {
            Picasso.get().load(Constants.getImagePrefix() + profileUrl).placeholder(R.drawable.icon_doctor_profil).into(ivProfilePicture);
        }
        // Adds an underline to the close text while keeping its existing paint flags.
        btClose.setPaintFlags(btClose.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        unbinder.unbind();
    }
}
