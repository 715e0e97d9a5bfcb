/*
 * Lets a doctor take an ID photo and a selfie, compresses each one, shows a preview, and uploads
 * both compressed files through DocumentUploadViewModel. Tapping either capture icon stores the
 * pending photo type in requestCode and opens a picker dialog; onPickResult reads requestCode to
 * decide which slot the picked image fills. The send button behaves in three ways. If the ID photo
 * is missing, it shows a prompt dialog whose Continue opens the ID picker. If only the selfie is
 * missing, it shows a toast. Otherwise it starts the upload and observes the result; on success a
 * dialog's Continue goes to HomeDoctorActivity with the back stack cleared.
 */
package com.health.femyo.activities.doctor;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.R;
import com.health.femyo.activities.BaseActivity;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.ImageUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.viewmodels.DocumentUploadViewModel;
import com.health.femyo.views.TakeIdPictureDialog;
import com.squareup.picasso.Picasso;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;
import com.vansuita.pickimage.listeners.IPickResult;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;

public class DocumentUploadActivity extends BaseActivity implements View.OnClickListener, TakeIdPictureDialog.OnDialogContinueClickListener, IPickResult {
    /**
     * These tags are kept in requestCode so that onPickResult knows which photo the next pick
     * result belongs to.
     */
    static final int REQUEST_TAKE_ID_PHOTO = 2;
    static final int REQUEST_TAKE_FACE_PHOTO = 3;

    @BindView(R.id.iv_id_loader)
    ImageView imgId;

    @BindView(R.id.iv_selfie_loader)
    ImageView imgPicture;

    @BindView(R.id.iv_take_id)
    ImageView ivTakeIdPhoto;

    @BindView(R.id.iv_take_selfie)
    ImageView ivTakeSelfiePhoto;

    @BindView(R.id.btn_send)
    Button btnSend;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Picker setup for the ID photo; unlike takeSefie it sets no pick types, so the library's
     * default choices apply.
     */
    private PickSetup takePicture;
    private PickSetup takeSefie;

    private TakeIdPictureDialog takeIdPictureDialog;

    /**
     * Original picked paths, used only to check whether each photo has been taken; the upload
     * sends the compressed files instead.
     */
    private String idPhoto;
    private String selfiePhoto;
    private File compressedSelfie;
    private File compressedFileId;

    /**
     * Zero matches neither case in onPickResult, so a pick result arriving before any capture tap
     * changes nothing.
     */
    private int requestCode = 0;

    DocumentUploadViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new DocumentUploadViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        setContentView(R.layout.activity_document_upload);
        // Binding must happen after setContentView and before initViews, because initViews uses
        // the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        ivTakeSelfiePhoto.setOnClickListener(this);
        ivTakeIdPhoto.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        setToolbarTitle(toolbar, R.string.document_upload);
        takePicture = new PickSetup()
                .setTitle("")
                .setCancelText(getString(R.string.profile_picture_dialog_cancel))
                .setGalleryButtonText(getString(R.string.profile_picture_dialog_gallery));
        // the selfie may only be taken with the camera
        takeSefie = new PickSetup()
                .setTitle("")
                .setPickTypes(EPickType.CAMERA)
                .setCancelText(getString(R.string.profile_picture_dialog_cancel))
                .setGalleryButtonText(getString(R.string.profile_picture_dialog_gallery));
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; this activity is the click listener for the send
        // button and both capture icons.
        int i = v.getId();
        if (i == R.id.btn_send) {
            if (ImageUtils.isEmpty(idPhoto)) {
                // The prompt dialog is created once, on the first send with no ID photo, and the
                // same instance is shown on later sends.
                if (takeIdPictureDialog == null) {
                    takeIdPictureDialog = new TakeIdPictureDialog(getContext(), getString(R.string.message_picture_id), R.drawable.popup_check, new TakeIdPictureDialog.OnDialogContinueClickListener() {
                        @Override
                        public void onContinueButtonClick(@NonNull TakeIdPictureDialog dialog) {
                            // Continue takes the ID photo as iv_take_id does; onPickResult sets it.
                            requestCode = REQUEST_TAKE_ID_PHOTO;
                            // Passing the activity as the pick listener sends the result to
                            // onPickResult, which reads the requestCode set just above.
                            PickImageDialog.build(takePicture, DocumentUploadActivity.this).show(getSupportFragmentManager());
                            dialog.dismiss();
                        }
                    });
                }
                takeIdPictureDialog.show();
            } else if (ImageUtils.isEmpty(selfiePhoto)) {
                ErrorUtils.showToast(this, getString(R.string.error_no_selfie_photo));
            } else {
                // Each path is assigned only after its compression succeeds, so the files sent
                // here are the compressed copies from the latest successful picks.
                viewModel.getUploadPhotosLiveData(compressedSelfie.getAbsolutePath(), compressedFileId.getAbsolutePath())
                        .observe(this, new CustomObserver<Boolean>() {
                            @Override
                            public void onDataChanged(Boolean isOk) {
                                // The confirmation dialog uses this activity as its listener, so
                                // its Continue button reaches onContinueButtonClick below.
                                new TakeIdPictureDialog(getContext(),
                                        getString(R.string.documents_sent),
                                        0,
                                        DocumentUploadActivity.this).show();
                            }

                            @Override
                            public void onError(String error) {
                                ErrorUtils.showToast(DocumentUploadActivity.this, error);
                            }

                            @Override
                            public void onLogout() {
                                // The user is sent to LoginActivity with the back stack cleared,
                                // so Back cannot return to this screen.
                                Navigator.navigateAndClearBackStackTo(getContext(), LoginActivity.class);
                            }
                        });
            }
        } else if (i == R.id.iv_take_id) {
            // requestCode has to be set before the dialog opens, because the pick result is routed
            // using it.
            requestCode = REQUEST_TAKE_ID_PHOTO;
            PickImageDialog.build(takePicture, this).show(getSupportFragmentManager());

        } else if (i == R.id.iv_take_selfie) {
            requestCode = REQUEST_TAKE_FACE_PHOTO;
            PickImageDialog.build(takeSefie, this).show(getSupportFragmentManager());
        }
    }

    /**
     * Only switches the send button to its active background once both paths are present; nothing
     * here switches it back.
     */
    private void updateSendButton() {
        if (!ImageUtils.isEmpty(idPhoto) && !ImageUtils.isEmpty(selfiePhoto)) {
            btnSend.setBackgroundResource(R.drawable.btn_send);
        }
    }

    @Override
    public void onContinueButtonClick(@NonNull TakeIdPictureDialog dialog) {
        // Only the upload-success dialog reaches this method, since the missing-ID prompt has its
        // own listener.
        Navigator.navigateAndClearBackStackTo(getContext(), HomeDoctorActivity.class);
    }

    @Override
    public void onPickResult(PickResult r) {
        try {
            switch (requestCode) {
                case REQUEST_TAKE_ID_PHOTO:
                    // The path is saved after compression, so an IOException from the compressor
                    // leaves the photo not taken and only shows a toast.
                    // The compressed copy, not the original file, is what gets previewed and later
                    // uploaded.
                    compressedFileId = new Compressor(this).compressToFile(new File(r.getPath()));
                    idPhoto = r.getPath();
                    Picasso.get()
                            .load(compressedFileId)
                            .placeholder(R.drawable.icon_doctor_profil)
                            .into(imgId);
                    ivTakeIdPhoto.setImageResource(R.drawable.ic_ok);
                    updateSendButton();
                    break;
                case REQUEST_TAKE_FACE_PHOTO:
                    // Same flow as the ID case: compress first, then record the path, preview the
                    // compressed file, and mark the icon done.
                    compressedSelfie = new Compressor(this).compressToFile(new File(r.getPath()));
                    selfiePhoto = r.getPath();
                    Picasso.get()
                            .load(compressedSelfie)
                            .placeholder(R.drawable.icon_doctor_profil)
                            .into(imgPicture);
                    ivTakeSelfiePhoto.setImageResource(R.drawable.ic_ok);
                    updateSendButton();
            }
        } catch (IOException e) {
            // An IOException from either compression lands here, leaving that slot's path, preview
            // and icon as they were.
            ErrorUtils.showToast(this, getString(R.string.error_loading_image));
        }
    }
}
