/*
 * Concrete Room database that builds the SQLite open helper which creates, opens and validates the
 * contractions_tools table. It also ties the invalidation tracker to that table and lazily
 * supplies a single DAO. On open, the delegate records the handle and starts invalidation tracking
 * before user callbacks run, so DAO queries and LiveData refreshes all go through this helper.
 */
package com.health.femyo.storage;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.health.femyo.storage.dao.FemyoDao;
import com.health.femyo.storage.dao.FemyoDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class FemyoDatabase_Impl extends FemyoDatabase {
  /**
   * Created lazily by femyoDao(); volatile for the double-checked locking there.
   */
  private volatile FemyoDao femyoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 3 is the same number the @Database annotation declares.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // This column list must stay in step with ContractionsHistoryModel, the expected shape in
        // validateMigration and the insert statement in FemyoDao_Impl; AUTOINCREMENT means ids of
        // deleted rows are not handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contractions_tools` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `index` INTEGER NOT NULL, `startDate` TEXT, `endDate` TEXT, `contractionDuration` TEXT, `interval` TEXT, `detailsStatus` INTEGER NOT NULL, `detailsTime` TEXT, `travaliu` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 keeps room_master_table at a single row, which INSERT OR REPLACE
        // overwrites rather than adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"baf7994d00bf54a81a1466572d52240d\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table stays and createAllTables rewrites
        // its row.
        _db.execSQL("DROP TABLE IF EXISTS `contractions_tools`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened handle for the base class and starts invalidation tracking before the
        // user onOpen callbacks, so those callbacks already see a tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of contractions_tools after a migration: each Column holds its name,
        // type, NOT NULL flag and primary-key position, which is 1 for id and 0 for every other
        // column.
        final HashMap<String, TableInfo.Column> _columnsContractionsTools = new HashMap<String, TableInfo.Column>(9);
        _columnsContractionsTools.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsContractionsTools.put("index", new TableInfo.Column("index", "INTEGER", true, 0));
        _columnsContractionsTools.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0));
        _columnsContractionsTools.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0));
        _columnsContractionsTools.put("contractionDuration", new TableInfo.Column("contractionDuration", "TEXT", false, 0));
        _columnsContractionsTools.put("interval", new TableInfo.Column("interval", "TEXT", false, 0));
        _columnsContractionsTools.put("detailsStatus", new TableInfo.Column("detailsStatus", "INTEGER", true, 0));
        _columnsContractionsTools.put("detailsTime", new TableInfo.Column("detailsTime", "TEXT", false, 0));
        _columnsContractionsTools.put("travaliu", new TableInfo.Column("travaliu", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContractionsTools = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContractionsTools = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContractionsTools = new TableInfo("contractions_tools", _columnsContractionsTools, _foreignKeysContractionsTools, _indicesContractionsTools);
        // Reads the actual table from disk; any difference in a column's name, type, nullability
        // or key position fails the comparison, and opening aborts with both shapes in the
        // message.
        final TableInfo _existingContractionsTools = TableInfo.read(_db, "contractions_tools");
        if (! _infoContractionsTools.equals(_existingContractionsTools)) {
          throw new IllegalStateException("Migration didn't properly handle contractions_tools(com.health.femyo.storage.models.ContractionsHistoryModel).\n"
                  + " Expected:\n" + _infoContractionsTools + "\n"
                  + " Found:\n" + _existingContractionsTools);
        }
      }
    }, "baf7994d00bf54a81a1466572d52240d", "9760ef1506c6a4361c4e83995c0d1a50");
    // Passes the database name and the Room callback to whatever helper factory the configuration
    // carries.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only contractions_tools is tracked, so observers such as the LiveData from getAllHistory
    // hear about changes to that table.
    return new InvalidationTracker(this, "contractions_tools");
  }

  @Override
  public void clearAllTables() {
    // The base class decides whether a main-thread call is allowed before any write happens.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `contractions_tools`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends, whether or not it committed: a full WAL checkpoint, then
      // VACUUM, which SQLite refuses inside a transaction, hence the inTransaction guard.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FemyoDao femyoDao() {
    // Once the DAO exists this path returns it without locking; the synchronized re-check makes
    // concurrent first calls share one FemyoDao_Impl.
    if (femyoDao != null) {
      return femyoDao;
    } else {
      synchronized(this) {
        if(femyoDao == null) {
          femyoDao = new FemyoDao_Impl(this);
        }
        return femyoDao;
      }
    }
  }
}
