/*
 * Declares the Room database that holds the contractions history table at schema version 3 and
 * hands out one shared instance per process; callers in this package get it through getDatabase
 * and reach the table through femyoDao.
 */
package com.health.femyo.storage;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.health.femyo.storage.dao.FemyoDao;
import com.health.femyo.storage.models.ContractionsHistoryModel;

@Database(
        entities = {ContractionsHistoryModel.class},
        version = 3)
public abstract class FemyoDatabase extends RoomDatabase {

    // Written once under the class lock and volatile, so a thread that reads it as non-null also
    // sees the fully built database.
    private static volatile FemyoDatabase INSTANCE;

    public abstract FemyoDao femyoDao();

    static FemyoDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (FemyoDatabase.class) {
                // Checked again under the lock so that racing threads build only one database;
                // with the destructive fallback, a version change that has no migration drops and
                // recreates the table, losing stored rows.
                if (INSTANCE == null) {
                    // Create database here
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), FemyoDatabase.class, "femyo_database")
                            .allowMainThreadQueries().fallbackToDestructiveMigration().build();
                }
            }
        }
        return INSTANCE;
    }
}
