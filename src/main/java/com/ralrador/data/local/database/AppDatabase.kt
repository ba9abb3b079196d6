/*
 * Room database at schema version 2 holding the publication and watch history tables, with one DAO
 * for each. MIGRATION_1_2 upgrades a version-1 file by creating watch_history and leaves the file
 * rows in place. It applies only when it is passed to the database builder. Schema export is
 * turned off, so no schema JSON is written for later migration checks.
 */
package com.ralrador.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ralrador.data.local.dao.PublicationDao
import com.ralrador.data.local.dao.WatchHistoryDao
import com.ralrador.data.local.entity.Publication
import com.ralrador.data.local.entity.WatchHistory

// Migration 1 → 2 : ajout table watch_history (historique de visionnage)
@Database(
    entities = [Publication::class, WatchHistory::class],
    version  = 2,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun publicationDao(): PublicationDao
    abstract fun watchHistoryDao(): WatchHistoryDao

    companion object {
        /**
         * Room checks the migrated table against WatchHistory. The column names, types,
         * nullability, primary key and foreign key written here must therefore match the entity,
         * or opening the database fails.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("""
                    CREATE TABLE IF NOT EXISTS watch_history (
                        url_md5 TEXT NOT NULL PRIMARY KEY,
                        position_ms INTEGER NOT NULL DEFAULT 0,
                        duration_ms INTEGER NOT NULL DEFAULT 0,
                        watch_status TEXT NOT NULL DEFAULT 'watching',
                        last_watched_at INTEGER NOT NULL,
                        watch_count INTEGER NOT NULL DEFAULT 1,
                        FOREIGN KEY (url_md5) REFERENCES file(url_md5) ON DELETE CASCADE
                    )
                """)
                // The index name follows Room's index_<table>_<column> pattern, so it matches
                // Index("url_md5") on the entity.
                database.execSQL("CREATE INDEX IF NOT EXISTS index_watch_history_url_md5 ON watch_history(url_md5)")
            }
        }
    }
}
