/*
 * Feeds the chat list screen with three streams: recent conversations, a paged doctor list looked
 * up by name, and a paged patient list. Each loader gets a wrapper from the repository and posts
 * it to the matching LiveData when the wrapper notifies. The LiveData objects are built once in
 * the constructor and handed out as read-only LiveData, so the UI can observe but not set them.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.ChatLastConvResponse;
import com.health.femyo.networking.responses.DoctorsListResponse;
import com.health.femyo.networking.responses.LiveSessions;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public class ChatViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<DoctorsListResponse>> liveDataDoctors;
    private MutableLiveData<DataWrapper<ArrayList<ChatLastConvResponse>>> liveDataLatestConv;
    private MutableLiveData<DataWrapper<ArrayList<LiveSessions>>> liveDataPatients;

    public ChatViewModel(@NonNull FemyoRepository repository) {
        super(repository);
        //all live data for the ui to observe and update

        liveDataDoctors = new MutableLiveData<>();
        liveDataLatestConv = new MutableLiveData<>();
        liveDataPatients = new MutableLiveData<>();
    }

    public LiveData<DataWrapper<ArrayList<ChatLastConvResponse>>> getLatestDoctorsConversations() {
        return liveDataLatestConv;
    }

    public LiveData<DataWrapper<DoctorsListResponse>> getDoctors() {
        return liveDataDoctors;
    }

    public LiveData<DataWrapper<ArrayList<LiveSessions>>> getPatients() {
        return liveDataPatients;
    }

    private void loadRemoteLatestConvs() {
        // Private, so recent conversations are only fetched through refreshChatRemoteData.
        DataWrapper<ArrayList<ChatLastConvResponse>> dataWrapper = repository.getLatestConversations();
        dataWrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                liveDataLatestConv.postValue(dataWrapper);
            }
        });
    }

    /**
     * The name and page bounds go to the repository unchanged; no range check is done here.
     */
    public void loadRemoteDoctors(String name, int pageIndex, int pageSize) {
        DataWrapper<DoctorsListResponse> dataWrapper = repository.getDoctors(name, pageIndex, pageSize);
        dataWrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                liveDataDoctors.postValue(dataWrapper);
            }
        });
    }

    public void loadRemotePatients(int pageIndex, int pageSize) {
        // Patients are not part of refreshChatRemoteData, so a screen showing them has to call
        // this itself.
        DataWrapper<ArrayList<LiveSessions>> dataWrapper = repository.getPatients(pageIndex, pageSize);
        dataWrapper.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                liveDataPatients.postValue(dataWrapper);
            }
        });
    }

    /**
     * Starts both loads one after the other without waiting; each result arrives on its own
     * LiveData in whatever order the wrappers notify. For example, refreshChatRemoteData("x", 0,
     * 20) requests recent conversations and doctors for name "x", page 0, size 20.
     */
    public void refreshChatRemoteData(String name, int pageIndex, int pageSize) {
        loadRemoteLatestConvs();
        loadRemoteDoctors(name, pageIndex, pageSize);
    }

}
