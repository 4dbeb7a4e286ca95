/*
 * Builds the Room database on its first request and returns the same object after that.
 */
package com.lorbeto.mhtmlviewer.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.data.dao.AppDao;

/**
 * The app's Room database of bookmarks and search history, one per process.
 */
public abstract class MhtmlDatabase extends RoomDatabase {
    public static MhtmlDatabase instance;

    public abstract AppDao appDao();

    /**
     * synchronized keeps two threads from building two databases, and the application context
     * keeps no screen alive through the database.
     */
    public static synchronized MhtmlDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), MhtmlDatabase.class, "mhtml_database").build();
        }
        return instance;
    }
}
