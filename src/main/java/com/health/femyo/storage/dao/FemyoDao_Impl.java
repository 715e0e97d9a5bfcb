/*
 * Implements FemyoDao on top of a RoomDatabase, mapping ContractionsHistoryModel to and from
 * contractions_tools rows. The insert, delete and bulk-delete statements are prepared once in the
 * constructor, and each write runs in its own transaction. getAllHistory returns LiveData that
 * registers with the database's invalidation tracker on its first computation. After that it
 * queries again whenever the table is reported as changed.
 */
package com.health.femyo.storage.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.health.femyo.storage.models.ContractionsHistoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FemyoDao_Impl implements FemyoDao {
  private final RoomDatabase db;

  /**
   * Binds every model field into the INSERT statement and is reused by each insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfContractionsHistoryModel;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContractionsHistoryModel;

  /**
   * Shared statement for deleteAll, handed out by acquire and given back by release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FemyoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfContractionsHistoryModel = new EntityInsertionAdapter<ContractionsHistoryModel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next key: a new model with
        // id 0 gets a fresh id, while a model with id 5 is written as 5, and if row 5 already
        // exists, OR ABORT fails the insert with a constraint exception.
        return "INSERT OR ABORT INTO `contractions_tools`(`id`,`index`,`startDate`,`endDate`,`contractionDuration`,`interval`,`detailsStatus`,`detailsTime`,`travaliu`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContractionsHistoryModel value) {
        // Parameter positions 1 to 9 follow the column order in the query; getters that return
        // null bind SQL NULL, which only the nullable TEXT columns accept.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getIndex());
        if (value.getStartDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEndDate());
        }
        if (value.getContractionDuration() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getContractionDuration());
        }
        if (value.getInterval() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInterval());
        }
        stmt.bindLong(7, value.getDetailsStatus());
        if (value.getDetailsTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDetailsTime());
        }
        if (value.getTravaliu() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTravaliu());
        }
      }
    };
    this.__deletionAdapterOfContractionsHistoryModel = new EntityDeletionOrUpdateAdapter<ContractionsHistoryModel>(__db) {
      @Override
      public String createQuery() {
        // Only id decides which row is removed; a model whose id has no row deletes nothing and
        // raises no error.
        return "DELETE FROM `contractions_tools` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContractionsHistoryModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contractions_tools";
        return _query;
      }
    };
  }

  @Override
  public void insert(ContractionsHistoryModel model) {
    // Because of the transaction, a failed insert leaves the table unchanged: endTransaction in
    // finally rolls back whenever setTransactionSuccessful was not reached.
    db.beginTransaction();
    try {
      __insertionAdapterOfContractionsHistoryModel.insert(model);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(ContractionsHistoryModel model) {
    db.beginTransaction();
    try {
      __deletionAdapterOfContractionsHistoryModel.handle(model);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<ContractionsHistoryModel>> getAllHistory() {
    // The query takes no arguments, so the acquired RoomSQLiteQuery has zero bind slots.
    final String _sql = "SELECT * from contractions_tools";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<ContractionsHistoryModel>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<ContractionsHistoryModel> compute() {
        // The observer is created on the first compute only, so it is registered once per
        // LiveData; as a weak observer it does not keep this LiveData alive on its own.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("contractions_tools") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Marks the value stale so that compute runs again and the LiveData emits a fresh
              // list.
              invalidate();
            }
          };
          db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = db.query(_statement);
        try {
          // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow
          // fails at once if the table lacks one of them.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfIndex = _cursor.getColumnIndexOrThrow("index");
          final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
          final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
          final int _cursorIndexOfContractionDuration = _cursor.getColumnIndexOrThrow("contractionDuration");
          final int _cursorIndexOfInterval = _cursor.getColumnIndexOrThrow("interval");
          final int _cursorIndexOfDetailsStatus = _cursor.getColumnIndexOrThrow("detailsStatus");
          final int _cursorIndexOfDetailsTime = _cursor.getColumnIndexOrThrow("detailsTime");
          final int _cursorIndexOfTravaliu = _cursor.getColumnIndexOrThrow("travaliu");
          // Capacity is sized to the row count; an empty table yields an empty list, never null.
          final List<ContractionsHistoryModel> _result = new ArrayList<ContractionsHistoryModel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ContractionsHistoryModel _item;
            _item = new ContractionsHistoryModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            _item.setIndex(_tmpIndex);
            final String _tmpStartDate;
            // TEXT cells holding NULL come back as null strings and are stored on the model as
            // they are.
            _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            _item.setStartDate(_tmpStartDate);
            final String _tmpEndDate;
            _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            _item.setEndDate(_tmpEndDate);
            final String _tmpContractionDuration;
            _tmpContractionDuration = _cursor.getString(_cursorIndexOfContractionDuration);
            _item.setContractionDuration(_tmpContractionDuration);
            final String _tmpInterval;
            _tmpInterval = _cursor.getString(_cursorIndexOfInterval);
            _item.setInterval(_tmpInterval);
            final int _tmpDetailsStatus;
            _tmpDetailsStatus = _cursor.getInt(_cursorIndexOfDetailsStatus);
            _item.setDetailsStatus(_tmpDetailsStatus);
            final String _tmpDetailsTime;
            _tmpDetailsTime = _cursor.getString(_cursorIndexOfDetailsTime);
            _item.setDetailsTime(_tmpDetailsTime);
            final String _tmpTravaliu;
            _tmpTravaliu = _cursor.getString(_cursorIndexOfTravaliu);
            _item.setTravaliu(_tmpTravaliu);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is released even if mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the pooled query statement back once this LiveData object is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
