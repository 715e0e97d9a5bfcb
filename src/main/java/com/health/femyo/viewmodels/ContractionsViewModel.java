/*
 * Stores and reads contraction history through the local repository: history comes back as
 * LiveData from storage, while inserts run on the IO scheduler and are tracked so they are
 * disposed when the view model is cleared.
 */
package com.health.femyo.viewmodels;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.health.femyo.storage.FemyoLocalRepository;
import com.health.femyo.storage.models.ContractionsHistoryModel;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ContractionsViewModel extends BaseViewModel {

    /**
     * Same object as the inherited localRepository, kept in its own field here.
     */
    private FemyoLocalRepository femyoLocalRepository;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ContractionsViewModel(@NonNull FemyoLocalRepository repository) {
        super(repository);
        this.femyoLocalRepository = repository;
    }

    public LiveData<List<ContractionsHistoryModel>> getContractionsHistory() {
        return femyoLocalRepository.getAllContractions();
    }

    public void insertContraction(@NonNull ContractionsHistoryModel model) {
        Disposable disposable = Completable.fromRunnable(() -> femyoLocalRepository.insert(model))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        compositeDisposable.add(disposable);
    }

    public void deleteContraction(@NonNull ContractionsHistoryModel model) {
        // Delete is called directly on the caller's thread, unlike insert, which is moved to
        // Schedulers.io().
        femyoLocalRepository.delete(model);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Clearing disposes any insert still pending so it does not outlive the view model.
        compositeDisposable.clear();
    }
}
