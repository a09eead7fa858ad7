/*
 * Defines the Room database holding categories and game items and hands out one cached instance
 * through getInstance. The first time the database file is created, a callback seeds it with the
 * rows from InitData on a background thread, fetching the DAOs through the same getInstance.
 */
package com.pelrira.plua.asek.lacri.data.local.database

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.content.Context
import android.util.Log
import com.pelrira.plua.asek.lacri.data.local.InitData
import com.pelrira.plua.asek.lacri.data.local.dao.CategoryDao
import com.pelrira.plua.asek.lacri.data.local.dao.GameItemDao
import com.pelrira.plua.asek.lacri.data.model.Category
import com.pelrira.plua.asek.lacri.data.model.GameItem

/**
 * Changing either entity's columns needs a higher version and a migration, or Room fails on open.
 */
@Database(entities = [Category::class, GameItem::class], version = 1)
abstract class AppDatabase : RoomDatabase() {

    abstract fun categoryDao(): CategoryDao

    abstract fun gameItemDao(): GameItemDao

    companion object {

        private var INSTANCE: AppDatabase? = null

        /**
         * Builds on the first call only; later calls return the cached instance.
         */
        fun getInstance(context: Context): AppDatabase {
            if (INSTANCE == null) {
                INSTANCE = buildDatabase(context)
            }
            return INSTANCE as AppDatabase
        }

        /**
         * Each call makes a new, separate database object; callers go through getInstance to share
         * one.
         */
        fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java, "SoccerQuiz"
            ).addCallback(
                object : RoomDatabase.Callback() {
                    // Runs only when the database file does not exist yet, not on later launches.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        // Seed the freshly created database off the main thread
                        Thread(Runnable {
                            // Rows go in one at a time, so observers may see a partly seeded table
                            // before the thread ends.
                            val data = InitData()
                            data.categories.forEach {
                                Log.d("categories",it.title)
                                getInstance(context).categoryDao().insert(it)
                            }

                            data.gameItems.forEach {
                                Log.d("gameitems",it.answer)
                                getInstance(context).gameItemDao().insert(it)
                            }

                        }).start()

                    }
                }
            ).build()
        }

    }
}
