/*
 * Loads a doctor's payment-history months and the performance for one month into two LiveData
 * fields. It extends ViewModel directly and builds its own repository from
 * FemyoRepository.getInstance with the ApiClient, rather than taking one through a constructor.
 * Each call gets a DataWrapper from the repository and posts it into its LiveData when the wrapper
 * notifies.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.health.femyo.networking.ApiClient;
import com.health.femyo.networking.FemyoRepository;
import com.health.femyo.networking.responses.PerformanceMonth;

import java.util.List;
import java.util.Observable;

public class DoctorStatisticsViewModel extends ViewModel {

    protected FemyoRepository repository = FemyoRepository.getInstance(ApiClient.getApiClient());

    private MutableLiveData<DataWrapper<List<String>>> monthsHistoryLiveData = new MutableLiveData<>();
    private MutableLiveData<DataWrapper<PerformanceMonth>> performanceMonthLiveData = new MutableLiveData<>();

    public MutableLiveData<DataWrapper<List<String>>> getMonthsHistoryLiveData() {
        return monthsHistoryLiveData;
    }

    public MutableLiveData<DataWrapper<PerformanceMonth>> getPerformanceMonthLiveData() {
        return performanceMonthLiveData;
    }

    public void getPaymentHistoryMonths() {
        DataWrapper getPaymentHistoryMonths = repository.getPaymentHistoryMonths();
        // The raw DataWrapper is posted unchecked; the lambda ignores its arguments and sends the
        // wrapper it captured.
        getPaymentHistoryMonths.addObserver((o, arg) -> monthsHistoryLiveData.postValue(getPaymentHistoryMonths));
    }

    public void getPerformance(String monthYear) {
        DataWrapper getPerformance = repository.getPerformance(monthYear);
        getPerformance.addObserver((o, arg) -> performanceMonthLiveData.postValue(getPerformance));
    }
}
