/*
 * Fetches a user's vouchers and republishes the repository's wrapper through one LiveData created
 * up front.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.VouchersResponse;

import java.util.ArrayList;

public class ChatPaymentsViewModel extends BaseViewModel {

    private MutableLiveData<DataWrapper<ArrayList<VouchersResponse>>> liveDateVouchers;

    public ChatPaymentsViewModel(@NonNull FemyoRepository repository) {
        super(repository);
        liveDateVouchers = new MutableLiveData<>();
    }

    public LiveData<DataWrapper<ArrayList<VouchersResponse>>> getUsersVouchers() {
        return liveDateVouchers;
    }

    private void loadRemoteVouchersList(long userId) {
        DataWrapper<ArrayList<VouchersResponse>> usersVouchers = repository.getUsersVouchers(userId);
        // Each notification from this wrapper posts the same wrapper object again; each refresh
        // adds a new wrapper and observer, while the LiveData stays the one the UI already
        // observes.
        usersVouchers.addObserver((o, arg) -> liveDateVouchers.postValue(usersVouchers));
    }

    public void refreshChatVouchers(long userId) {
        loadRemoteVouchersList(userId);
    }
}
