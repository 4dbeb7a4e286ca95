/*
 * Supplies Room with the open helper, the invalidation tracker and the DAO for MhtmlDatabase. Both
 * tables get the same five columns with an autoincrementing id. Creating, dropping, clearing and
 * tracking all loop over TABLES, so they always cover the same table names.
 */
package com.lorbeto.mhtmlviewer.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.AppDao;
import app.data.dao.AppDaoImpl;

/**
 * What Room's annotation processor would generate for MhtmlDatabase, which Room.databaseBuilder
 * looks up by this name: the schema of both tables, their invalidation tracker and the DAO.
 */
public final class MhtmlDatabase_Impl extends MhtmlDatabase {
    private static final String[] TABLES = {"BookMark", "SearchHistory"};
    private volatile AppDao appDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. "mhtml-schema-1" below is the identity hash that Room compares with
        // the one stored in an existing database file.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    // AUTOINCREMENT makes ids always increase, even after rows are deleted.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `" + table + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `url` TEXT, `time` TEXT, `date` TEXT)");
                }
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                for (String table : TABLES) {
                    db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                // Setting mDatabase and starting the tracker on open lets observers hear of
                // changes to both tables.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        };
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, "mhtml-schema-1"))
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks both tables, so writes to either one notify observers of queries over them.
        return new InvalidationTracker(this, TABLES);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // One transaction: either every table is emptied, or on an exception none is.
        beginTransaction();
        try {
            for (String table : TABLES) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public AppDao appDao() {
        // Double-checked locking. The volatile field lets later calls skip the lock, and the
        // second check inside the lock keeps two threads from creating two DAOs.
        if (appDao == null) {
            synchronized (this) {
                if (appDao == null) {
                    appDao = new AppDaoImpl(this);
                }
            }
        }
        return appDao;
    }
}
