/*
 * Thin wrapper that opens the shared database from an Application and passes reads, inserts and
 * deletes of contraction history straight to the DAO.
 */
package com.health.femyo.storage;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.health.femyo.storage.dao.FemyoDao;
import com.health.femyo.storage.models.ContractionsHistoryModel;

import java.util.List;

public class FemyoLocalRepository {
    private FemyoDao mFemyoDao;

    public FemyoLocalRepository(Application application) {
        FemyoDatabase db = FemyoDatabase.getDatabase(application);
        // The DAO is held for the repository's lifetime; insert and delete run on the caller's
        // thread, while the history query is delivered through LiveData.
        mFemyoDao = db.femyoDao();
    }

    public LiveData<List<ContractionsHistoryModel>> getAllContractions() {
        return mFemyoDao.getAllHistory();
    }

    public void insert (ContractionsHistoryModel obj) {
        mFemyoDao.insert(obj);
    }

    public void delete (ContractionsHistoryModel obj) {
        mFemyoDao.delete(obj);
    }
}
