/*
 * Loads the user's timeline and marks timeline events as checked or unchecked. Its no-argument
 * constructor passes FemyoRepository.getInstance with the ApiClient to BaseViewModel. Results
 * arrive in two SingleLiveEvent fields, which are posted when each repository DataWrapper
 * notifies.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.MutableLiveData;

import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.TimelineResponse;
import com.health.femyo.utils.SingleLiveEvent;

import java.util.Observable;

import okhttp3.ResponseBody;

public class TimelineViewModel extends BaseViewModel {

    private SingleLiveEvent<DataWrapper<TimelineResponse>> timelineActivitiesLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<DataWrapper<ResponseBody>> checkUncheckLiveData = new SingleLiveEvent<>();

    public TimelineViewModel() {
        super(FemyoRepository.getInstance(ApiClient.getApiClient()));
    }

    public MutableLiveData<DataWrapper<TimelineResponse>> getTimelineActivities() {
        return timelineActivitiesLiveData;
    }

    public SingleLiveEvent<DataWrapper<ResponseBody>> getCheckUncheckLiveData() {
        return checkUncheckLiveData;
    }

    public void loadMyTimeline() {
        DataWrapper getMyTimeline = repository.getMyTimeline();
        getMyTimeline.addObserver((o, arg) -> timelineActivitiesLiveData.postValue(getMyTimeline));
    }

    public void checkTimeleEvent(String eventCode) {
        DataWrapper checkTimelineEvent = repository.checkTimelineEvent(eventCode);
        // Check and uncheck share checkUncheckLiveData, so a result does not show which of the two
        // calls produced it; eventCode is sent unchanged.
        checkTimelineEvent.addObserver((o, arg) -> checkUncheckLiveData.postValue(checkTimelineEvent));
    }

    public void uncheckTimeleEvent(String eventCode) {
        DataWrapper uncheckTimelineEvent = repository.uncheckTimelineEvent(eventCode);
        uncheckTimelineEvent.addObserver((o, arg) -> checkUncheckLiveData.postValue(uncheckTimelineEvent));
    }

}
