/*
 * Room DAO for contractions_tools, offering an observable read of every row, single-row insert and
 * delete, and a bulk delete that empties the table.
 */
package com.health.femyo.storage.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import com.health.femyo.storage.models.ContractionsHistoryModel;

import java.util.List;

@Dao
public interface FemyoDao {

    @Query("SELECT * from contractions_tools")
    LiveData<List<ContractionsHistoryModel>> getAllHistory();

    @Insert
    void insert (ContractionsHistoryModel model);

    /**
     * Matches the row by its primary key id only; the model's other fields play no part.
     */
    @Delete
    void delete (ContractionsHistoryModel model);

    @Query("DELETE FROM contractions_tools")
    void deleteAll();
}
