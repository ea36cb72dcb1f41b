/*
 * Declares the Room database at schema version 1, with BrowsingHistory as its only entity. That
 * table is reached through the DAO that browsingHistoryDao returns, and Room generates the
 * implementation.
 */
package com.bravotra.baselib.model;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.bravotra.baselib.model.dao.BrowsingHistoryDao2;
import com.bravotra.baselib.model.entity.BrowsingHistory;

/**
 * 应用的本地数据库
 */
@Database(entities = {BrowsingHistory.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract BrowsingHistoryDao2 browsingHistoryDao();
}
