/*
 * Sends a doctor review, built from a score and a comment, and exposes the result as LiveData that
 * is created with the instance.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.requests.DoctorReviewRequest;

import java.util.Observable;

import okhttp3.ResponseBody;

public class ReviewDoctorViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<ResponseBody>> sendDoctorReview = new MutableLiveData<>();

    public ReviewDoctorViewModel(@NonNull FemyoRepository repository) {
        super(repository);
    }

    public MutableLiveData<DataWrapper<ResponseBody>> getSendDoctorReview() {
        return sendDoctorReview;
    }

    public void sendNewDoctorReview(long doctorId, float score, String comment) {
        // score and comment are put into a DoctorReviewRequest without validation and sent for
        // doctorId. The response-body wrapper goes to sendDoctorReview when it notifies.
        DataWrapper sendNewDoctorReview = repository.sendNewDoctorReview(doctorId, new DoctorReviewRequest(score, comment));
        sendNewDoctorReview.addObserver((o, arg) -> sendDoctorReview.postValue(sendNewDoctorReview));
    }
}
