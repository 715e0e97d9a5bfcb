/*
 * Chat screen between a doctor and a patient, driven by one ChatScreenViewModel whose four
 * LiveData streams are observed once, in onCreate. Each resume reads the interlocutor id from the
 * intent and requests the first page; scrolling up requests older pages at the current offset.
 * Sent text, and photos compressed, uploaded and then sent as messages, are appended locally once
 * the server confirms them. The shared offset `index`, the paging flags, and the pending
 * `lastMessageSent` tie the request paths to their observers. A doctor can close the consultation,
 * while a patient reopens it through PaymentActivity, after which the chat is refreshed.
 */
package com.health.femyo.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.health.femyo.FemyoApplication;
import com.health.femyo.R;
import com.health.femyo.activities.common.LoginActivity;
import com.health.femyo.activities.patient.PaymentActivity;
import com.health.femyo.activities.patient.ZoomActivity;
import com.health.femyo.adapters.ChatAdapter;
import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.requests.SendMessage;
import com.health.femyo.networking.responses.LiveSessions;
import com.health.femyo.networking.responses.Messages;
import com.health.femyo.utils.AccountType;
import com.health.femyo.utils.CustomObserver;
import com.health.femyo.utils.ErrorUtils;
import com.health.femyo.utils.Navigator;
import com.health.femyo.utils.SharedUtils;
import com.health.femyo.viewmodels.ChatScreenViewModel;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Chat with one interlocutor. Messages are paged from the server by offset (index) and shown
 * newest at the bottom. The message list is reloaded on every resume and dropped on every stop.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        IPickResult, ChatAdapter.Zoomer {

    public static final String BUNDLE_INTERLOCUTOR_ID = "interlocutor_id";
    public static final String BUNDLE_PATIENT_ID = "patient_id";
    /**
     * Holds the same key string as BUNDLE_INTERLOCUTOR_ID; here it is only put on the intent that
     * opens ZoomActivity.
     */
    public static final String BUNDLE_IMAGE_TO_ZOOM = "interlocutor_id";
    /**
     * Page size for every history request, whether it comes from resume, scrolling or refresh.
     */
    public static final int ITEMS_MAX_GET = 50;
    /**
     * Request code for PaymentActivity; any result for it, including a cancel, triggers onRefresh.
     */
    public static final int PAYMENT_REQUEST = 100;
    /**
     * Serves both as the scroll distance from the end that triggers paging and as the minimum list
     * size before paging is allowed at all.
     */
    public static final int VISIBLE_THRESHOLD = 40;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_error)
    TextView textViewError;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.chat_recycler_view)
    RecyclerView chatView;
    @BindView(R.id.button_send_message)
    ImageButton btnSend;
    @BindView(R.id.edit_text_write_message)
    EditText etMessage;
    @BindView(R.id.close_consultation)
    Button btnCloseConsultation;
    @BindView(R.id.top_container)
    RelativeLayout topContainer;
    @BindView(R.id.bottom_chat_input_container)
    LinearLayout bottomChatContainer;
    @BindView(R.id.button_upload_photo)
    ImageView uploadPhotoIv;
    ChatScreenViewModel viewModel;
    AccountType accountType;
    private ChatAdapter adapter;
    /**
     * The compressed copy of the last picked photo, whose path is handed to the upload.
     */
    private File mediaMessage;
    /**
     * Parsed from the intent's string extra on every resume and sent with each page request,
     * message and consultation action.
     */
    private long interlocutorId;
    private long patientId;
    /**
     * Stays null until the first session page arrives; the session error handler uses an empty
     * name to tell whether anything has loaded yet.
     */
    private String interlocutorName = null;
    private String interlocutorPhoto = null;
    /**
     * Message awaiting server confirmation; the send observer adds it to the list only while it is
     * non-null, then resets it to null.
     */
    private SendMessage lastMessageSent;
    private FemyoApplication application = null;
    /**
     * Offset of the next page on the server. After two full pages of 50 it is 100, and it is also
     * the adapter position where the next page is inserted. A message sent or received here moves
     * the older ones on by one on the server, so it moves this on by one too.
     */
    private int index = 0;
    private PickSetup uploadPictureSetup;
    /**
     * Gates scroll-triggered paging so only one page request runs at a time. finishedLoading stops
     * paging once a page comes back empty, until the chat is loaded again from the first page.
     */
    private boolean isLoadingMore = false;
    private boolean finishedLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // Cast to FemyoApplication so onResume can register this activity with it.
        application = (FemyoApplication) getApplication();
        accountType = SharedUtils.getAccountType(getContext());
        initViews();
        // Created with new, so each onCreate, including one after a configuration change, gets a
        // fresh view model and starts with no loaded data.
        viewModel = new ChatScreenViewModel(FemyoRepository.getInstance(ApiClient.getApiClient()));
        // Observed once: observers added again on each resume would get the last values again,
        // and the last uploaded photo would be sent once more.
        addObservers();
        setupToolbarWithTitleAndBackButton(toolbar, R.string.chat_title_session);
        hideKeyboardFrom();
    }

    private void addObservers() {
        viewModel.getLiveSession().observe(this, new CustomObserver<LiveSessions>() {
            @Override
            public void onDataChanged(LiveSessions liveSessions) {
                // Pull-to-refresh is enabled only after a response, success or error, so a refresh
                // cannot overlap the first load.
                swipeRefreshLayout.setEnabled(true);
                if (textViewError.getVisibility() == View.VISIBLE) {
                    textViewError.setVisibility(View.GONE);
                    bottomChatContainer.setVisibility(View.VISIBLE);
                }
                // Kept for messages that arrive later through addNewMessageFromInterlocutor, which
                // carry only text.
                interlocutorName = liveSessions.getInterlocutorFirstName() + " " + liveSessions.getInterlocutorLastName();
                interlocutorPhoto = liveSessions.getInterlocutorProfilePhoto();
                patientId = liveSessions.getPatientId();
                showTopContainer(accountType, liveSessions.isActive());
                ArrayList<Messages> messages = (ArrayList<Messages>) liveSessions.getMessages();
                setTitle(liveSessions.getInterlocutorFirstName().concat(" " + liveSessions.getInterlocutorLastName()));
                if (messages != null && messages.size() > 0) {
                    Log.v("ITEMS", "" + messages.size());
                    // Every message gets the interlocutor's name. The photo, though, depends on
                    // the sender: the interlocutor's for received messages, the user's stored
                    // profile photo for sent ones.
                    for (int i = 0; i < messages.size(); i++) {
                        messages.get(i).setName(liveSessions.getInterlocutorFirstName() + " " + liveSessions.getInterlocutorLastName());
                        if (!messages.get(i).isSentByMe()) {
                            messages.get(i).setPhotoUrl(liveSessions.getInterlocutorProfilePhoto());
                        } else {
                            messages.get(i).setPhotoUrl(SharedUtils.getUserProfilePhoto(getContext()));
                        }
                    }
                    // The page is inserted at the current offset. With the reversed layout, higher
                    // positions appear further up, so older pages stack above the ones already
                    // shown. For example, after a first page of 50, index is 50 and the next page
                    // goes in from position 50.
                    adapter.updateList(index, (ArrayList<Messages>) messages.clone());
                    index += messages.size();
                } else {
                    // An empty page means the history has run out; scroll paging stops until
                    // checkBundle resets the flag.
                    finishedLoading = true;
                }
                // Reopens the gate for scroll paging now that this page has been handled.
                isLoadingMore = false;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message) {
                swipeRefreshLayout.setEnabled(true);
                // With nothing loaded yet, the screen shows the error text and hides the input,
                // and paging is left open. If messages are already shown, a toast appears, and
                // isLoadingMore stays true so scrolling sends no further requests until a later
                // successful response clears it.
                if (TextUtils.isEmpty(interlocutorName)) {
                    textViewError.setVisibility(View.VISIBLE);
                    bottomChatContainer.setVisibility(View.GONE);
                    isLoadingMore = false;
                } else {
                    ErrorUtils.showToast(ChatActivity.this, message);
                    isLoadingMore = true;
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLogout() {
                isLoadingMore = false;
                Navigator.navigateAndClearBackStackTo(getContext(), LoginActivity.class);
                progressBar.setVisibility(View.GONE);
            }
        });

        viewModel.getSendMessageLiveData().observe(this, new CustomObserver<Boolean>() {
            @Override
            public void onDataChanged(Boolean isProcess) {
                // Ignores emissions when no send is pending. A confirmed message is added as sent
                // by the user, and index moves on by one so the next page request still starts at
                // the right server offset.
                if (lastMessageSent != null) {
                    adapter.addMessage(new Messages(lastMessageSent,
                            SharedUtils.getUserProfilePhoto(getContext()),
                            getResources().getString(R.string.me)));
                    index++;
                    lastMessageSent = null;
                    etMessage.getText().clear();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                // The typed text is cleared even though the send failed.
                ErrorUtils.showToast(ChatActivity.this, message);
                etMessage.setText("");
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLogout() {
                progressBar.setVisibility(View.GONE);
                Navigator.navigateAndClearBackStackTo(getContext(), LoginActivity.class);
            }
        });

        viewModel.getUploadMediaLiveData().observe(this, new CustomObserver<SendMessage>() {
            @Override
            public void onDataChanged(SendMessage uploadedMessage) {
                // The uploaded media comes back as a message, which is addressed to the current
                // interlocutor and sent at once. Its confirmation then arrives through the send
                // observer, which adds it to the list.
                ChatActivity.this.lastMessageSent = uploadedMessage;
                ChatActivity.this.lastMessageSent.setToUserId(interlocutorId);
                viewModel.sendMessage(lastMessageSent, accountType);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
                ErrorUtils.showToast(ChatActivity.this, message);
            }

            @Override
            public void onLogout() {
                progressBar.setVisibility(View.GONE);
                Navigator.navigateAndClearBackStackTo(getContext(), LoginActivity.class);
            }
        });

        viewModel.getOpenFinishLiveSessionLiveData().observe(this, new CustomObserver<Boolean>() {
            @Override
            public void onDataChanged(Boolean isFinished) {
                progressBar.setVisibility(View.GONE);
                // For a doctor the consultation has been closed, so the screen finishes. For a
                // patient it has been reopened, so the action bar hides and the input returns.
                switch (accountType) {
                    case DOCTOR:
                        topContainer.setVisibility(View.GONE);
                        finish();
                        break;
                    case PATIENT:
                        topContainer.setVisibility(View.GONE);
                        bottomChatContainer.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
                ErrorUtils.showToast(ChatActivity.this, message);
            }

            @Override
            public void onLogout() {
                progressBar.setVisibility(View.GONE);
                Navigator.navigateAndClearBackStackTo(getContext(), LoginActivity.class);
            }
        });
    }

    @Override
    public void onBackPressed() {
        hideKeyboardFrom();
        super.onBackPressed();
    }

    /**
     * Doctor and active: shows the close button. Doctor and inactive: hides the bar. Patient and
     * active: hides the bar and shows the input. Patient and inactive: shows an open button and
     * hides the input, so the patient cannot write until the consultation is reopened. One button
     * serves both labels; onClick tells them apart by account type.
     */
    private void showTopContainer(@NonNull AccountType type, boolean active) {
        switch (type) {
            case DOCTOR:
                if (active) {
                    topContainer.setVisibility(View.VISIBLE);
                    btnCloseConsultation.setText(getContext().getResources().getString(R.string.close_consultation));
                } else {
                    topContainer.setVisibility(View.GONE);
                }
                break;
            case PATIENT:
                if (active) {
                    topContainer.setVisibility(View.GONE);
                    bottomChatContainer.setVisibility(View.VISIBLE);
                } else {
                    topContainer.setVisibility(View.VISIBLE);
                    btnCloseConsultation.setText(getContext().getResources().getString(R.string.open_consultation));
                    bottomChatContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Stays disabled until the first session response, success or error, enables it.
        swipeRefreshLayout.setEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        // Position 0 is drawn at the bottom, so higher positions rise up the screen, towards the
        // top of the chat.
        linearLayoutManager.setReverseLayout(true);
        chatView.setLayoutManager(linearLayoutManager);
        adapter = new ChatAdapter(this, this);
        chatView.setAdapter(adapter);
        chatView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager =  (LinearLayoutManager) chatView.getLayoutManager();
                int totalItemCount = linearLayoutManager.getItemCount();
                // With the reversed layout, the last visible position is the highest one on
                // screen, the oldest message shown.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // Paging is skipped while a request is in flight, after an empty page, or when
                // fewer than 41 items are loaded.
                if (checkLoadMoreData(isLoadingMore, VISIBLE_THRESHOLD, totalItemCount, lastVisibleItem)) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Requests the next page from the current offset; the gate is closed at once
                    // so further scroll events send no duplicate requests.
                    viewModel.makeRequest(interlocutorId, index, ITEMS_MAX_GET, accountType);
                    isLoadingMore = true;
                }
            }
        });
        btnSend.setOnClickListener(this);
        btnCloseConsultation.setOnClickListener(this);
        // Only patients can send photos; the upload button is hidden for doctors.
        uploadPhotoIv.setVisibility(accountType == AccountType.DOCTOR ? View.GONE : View.VISIBLE);
        uploadPhotoIv.setOnClickListener(this);
        uploadPictureSetup = new PickSetup()
                .setTitle("")
                .setCancelText(getString(R.string.profile_picture_dialog_cancel))
                .setGalleryButtonText(getString(R.string.profile_picture_dialog_gallery));
    }

    /**
     * True only when paging is not finished, no load is running, more than threshold items exist,
     * and the user is within threshold positions of the last item. For example, with 100 items and
     * a threshold of 40, it fires once the last visible position reaches 60. With 40 items or
     * fewer, it never fires.
     */
    protected boolean checkLoadMoreData(boolean isLoading, int threshold, int totalItemCount, int lastVisibleItem) {
        return !finishedLoading
                && !isLoading
                && totalItemCount <= (lastVisibleItem + threshold)
                && totalItemCount > threshold;
    }

    @Override
    protected void onStop() {
        // The list is cleared because onResume reloads from offset 0, and keeping it would
        // duplicate messages.
        adapter.clearMessages();
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Registered before the reload starts, so the application can reach this screen while it
        // is in front.
        application.setCurrentActivity(this);
        // Runs on every resume, reloading the chat from offset 0; onStop has already emptied the
        // list.
        checkBundle();
        super.onResume();
    }

    /**
     * Null or empty text is ignored. The add is posted to the UI thread because the adapter may
     * only be touched there, and index moves on by one to stay aligned with the server's offsets.
     */
    public void addNewMessageFromInterlocutor(String message) {
        if (!TextUtils.isEmpty(message)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.addMessage(new Messages(message, interlocutorName, false, interlocutorPhoto));
                    index++;
                }
            });

        }
    }

    /**
     * The argument is unboxed for the comparison, so it must not be null.
     */
    public boolean isSameInterlocutor(Long interlocutorId) {
        return this.interlocutorId == interlocutorId;
    }

    private void checkBundle() {
        // The interlocutor id must be present as a numeric string; Long.valueOf throws otherwise.
        // Without extras, nothing is reloaded.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            interlocutorId = Long.valueOf(bundle.getString(BUNDLE_INTERLOCUTOR_ID));
            index = 0;
            // The reload starts the history again, so its older pages can be asked for again.
            finishedLoading = false;
            progressBar.setVisibility(View.VISIBLE);
            viewModel.makeRequest(interlocutorId, index, ITEMS_MAX_GET, accountType);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_send_message:
                String messageToSend = etMessage.getText().toString();
                // Whitespace-only text passes this check. The message is not added to the list
                // until the send observer confirms it.
                if (!TextUtils.isEmpty(messageToSend) && messageToSend.length() > 0) {
                    hideKeyboardFrom();
                    progressBar.setVisibility(View.VISIBLE);
                    lastMessageSent = new SendMessage(etMessage.getText().toString(), interlocutorId);
                    viewModel.sendMessage(lastMessageSent, accountType);
                }
                break;
            case R.id.close_consultation:
                hideKeyboardFrom();
                // A patient reopens the consultation through payment, passing both ids; a doctor
                // closes it directly through the view model.
                if (accountType == AccountType.PATIENT) {
                    Intent intent = new Intent(this, PaymentActivity.class);
                    intent.putExtra(BUNDLE_INTERLOCUTOR_ID, interlocutorId);
                    intent.putExtra(BUNDLE_PATIENT_ID, patientId);
                    startActivityForResult(intent, PAYMENT_REQUEST);
                } else if (accountType == AccountType.DOCTOR) {
                    progressBar.setVisibility(View.VISIBLE);
                    viewModel.openFinishConversation(interlocutorId);
                }
                break;
            case R.id.button_upload_photo:
                PickImageDialog.build(uploadPictureSetup, this::onPickResult).show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void onPickResult(PickResult pickResult) {
        // The picked file is compressed first; the upload observer then turns it into a sent
        // message.
        if (pickResult.getError() == null) {
            File uploadMediaFile = new File(pickResult.getPath());
            try {
                // Only the compressed copy is uploaded. If compression fails, the user is told and
                // nothing is sent.
                mediaMessage = new Compressor(this).compressToFile(uploadMediaFile);
                viewModel.uploadMedia(mediaMessage.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                ErrorUtils.showToast(this, getString(R.string.error_loading_image));
            }
        } else {
            ErrorUtils.showToast(this, pickResult.getError().getMessage());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PAYMENT_REQUEST) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner stops at once, and swipe stays disabled until the response re-enables it.
        // The request uses the current offset, so only messages beyond those already loaded are
        // fetched.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
        if (textViewError.getVisibility() == View.VISIBLE) {
            textViewError.setVisibility(View.GONE);
            bottomChatContainer.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.VISIBLE);
        viewModel.makeRequest(interlocutorId, index, ITEMS_MAX_GET, accountType);
    }

    @Override
    public void zoomImage(String imagePath) {
        // Opens the tapped chat image full screen; ChatAdapter calls this through its Zoomer
        // callback.
        Intent intent = new Intent(this, ZoomActivity.class);
        intent.putExtra(BUNDLE_IMAGE_TO_ZOOM, imagePath);
        startActivity(intent);
    }
}
