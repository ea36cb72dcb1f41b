/*
 * Opens app_database.db lazily on first access, and builds a new database whenever BaseApp.app is
 * no longer the Application it was opened for. @Synchronized stops two threads from building it at
 * the same time.
 */
package com.bravotra.baselib.model

import android.app.Application
import androidx.room.Room
import com.bravotra.baselib.BaseApp

/**
 * 持有应用的数据库，按当前 Application 打开
 */
object AppDatabaseHolder {

    private var openedFor: Application? = null
    private lateinit var opened: AppDatabase

    val database: AppDatabase
        @Synchronized get() {
            // This is an identity comparison. On the first call openedFor is null, so the database
            // is always built then.
            if (openedFor !== BaseApp.app) {
                opened = Room.databaseBuilder(BaseApp.app, AppDatabase::class.java, "app_database.db").build()
                openedFor = BaseApp.app
            }
            return opened
        }
}
