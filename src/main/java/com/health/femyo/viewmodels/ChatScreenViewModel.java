/*
 * Drives one chat screen: loading a session's messages by page, sending a message, opening or
 * finishing a conversation, and uploading media. Each action asks the repository for a wrapper,
 * attaches an observer, and posts that wrapper to its own LiveData when it notifies, so the UI
 * watches four independent streams created in the constructor. The getters return the mutable
 * objects, so callers can also set values on them directly.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.requests.SendMessage;
import com.health.femyo.networking.responses.LiveSessions;
import com.health.femyo.utils.AccountType;

import java.util.Observable;
import java.util.Observer;

public class ChatScreenViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<LiveSessions>> liveSession;
    private MutableLiveData<DataWrapper<Boolean>> sendMessageLiveData;
    private MutableLiveData<DataWrapper<SendMessage>> uploadMediaLiveData;
    private MutableLiveData<DataWrapper<Boolean>> openFinishLiveSessionLiveData;

    public ChatScreenViewModel(@NonNull FemyoRepository repository) {
        super(repository);
        liveSession = new MutableLiveData<>();
        sendMessageLiveData = new MutableLiveData<>();
        uploadMediaLiveData = new MutableLiveData<>();
        openFinishLiveSessionLiveData = new MutableLiveData<>();
    }

    public MutableLiveData<DataWrapper<Boolean>> getOpenFinishLiveSessionLiveData(){
        return openFinishLiveSessionLiveData;
    }
    public MutableLiveData<DataWrapper<SendMessage>> getUploadMediaLiveData() {
        return uploadMediaLiveData;
    }

    public MutableLiveData<DataWrapper<Boolean>> getSendMessageLiveData() {
        return sendMessageLiveData;
    }

    public MutableLiveData<DataWrapper<LiveSessions>> getLiveSession() {
        return liveSession;
    }

    public void makeRequest(long interlocutorId, int pageIndex, int pageSize, AccountType accountType) {
        // pageIndex and pageSize go to the repository unchanged; results for every page land in
        // the same liveSession, so an observer sees whichever page was posted last.
        DataWrapper<LiveSessions> chat = repository.getChat(interlocutorId, pageIndex, pageSize, accountType);
        chat.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                liveSession.postValue(chat);
            }
        });
    }

    public void sendMessage(@NonNull SendMessage message, AccountType accountType) {
        // The account type travels with the message to the repository; only a Boolean wrapper
        // comes back, so the message itself is not posted here.
        DataWrapper<Boolean> send = repository.sendMessage(message, accountType);
        send.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                sendMessageLiveData.postValue(send);
            }
        });
    }

    public void openFinishConversation(long id) {
        DataWrapper<Boolean> openFinish = repository.openFinishConversation(id);
        openFinish.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                openFinishLiveSessionLiveData.postValue(openFinish);
            }
        });
    }

    public void uploadMedia(@NonNull String path) {
        // The upload result is a SendMessage wrapper, posted to uploadMediaLiveData and kept apart
        // from sendMessageLiveData.
        DataWrapper<SendMessage> wrapper = repository.uploadMedia(path);
        wrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                uploadMediaLiveData.postValue(wrapper);
            }
        });
    }
}
