/*
 * Checks the app's dependency graph and stored state under Robolectric. It checks three things:
 * each binding fetched twice through singleton() is one object, a database file left at schema
 * version 1 opens through the app's AppDatabase with its rows kept, and a user saved in
 * DataStoreManager reads back until cleared. singleton() reads the Provider field of the component
 * RalradorApp builds, so every lookup here goes through the app's own graph.
 */
package com.ralrador

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.ralrador.data.local.DataStoreManager
import com.ralrador.data.local.database.AppDatabase
import com.ralrador.data.local.entity.Publication
import com.ralrador.data.local.entity.WatchHistory
import com.ralrador.data.remote.ApiService
import com.ralrador.data.remote.model.User
import com.ralrador.data.sync.SyncManager
import com.ralrador.player.PlayerManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    /**
     * The Robolectric application must be a RalradorApp for singleton() to reach its component.
     */
    private val app: RalradorApp = ApplicationProvider.getApplicationContext()

    @Test
    fun hiltGraphGivesOneInstanceOfEachSingleton() {
        for (type in listOf(ApiService::class.java, AppDatabase::class.java, DataStoreManager::class.java,
            SyncManager::class.java, PlayerManager::class.java)) {
            assertSame(type.simpleName, app.singleton(type), app.singleton(type))
        }
        val db = app.singleton(AppDatabase::class.java)
        assertSame(db.publicationDao(), db.publicationDao())
        assertSame(RalradorApp.instance, app)
    }

    @Test
    fun version1DatabaseMigratesAndKeepsItsPublications() = runBlocking {
        // The file table exactly as Room creates it, taken from a fresh database.
        val fresh = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val fileSql = fresh.openHelper.writableDatabase
            .query("SELECT sql FROM sqlite_master WHERE name = 'file'").use { it.moveToFirst(); it.getString(0) }
        fresh.close()
        // Writes the old database to ralrador.db before the app's database is first fetched. use
        // closes the file so Room can open it, and mkdirs() covers a databases folder that does
        // not exist yet.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("ralrador.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL(fileSql)
            it.execSQL("INSERT INTO file (url_md5, name, name_search, rootPath, type, updatedOn, tryTmdb, registredOn, driveImageUp) " +
                "VALUES ('e1', 'Episodio 1', 'episodio 1', '', 'video', '', '0', '', '0')")
            // Sets SQLite's user_version, which Room reads on opening to choose the migrations to
            // run from 1.
            it.version = 1
        }

        val db = app.singleton(AppDatabase::class.java)
        assertEquals("Episodio 1", db.publicationDao().getById("e1")?.name)
        db.watchHistoryDao().upsert(WatchHistory(urlMd5 = "e1", positionMs = 10, durationMs = 100))
        // A row at 10 of 100 ms is expected to give no status for e1, so the list stays empty.
        assertEquals(listOf<String>(), db.watchHistoryDao().getStatusForEpisodesFlow(listOf("e1")).first())
        db.publicationDao().deleteById("e1")
        // Deleting the file row must also remove its history row, a link the migrated schema has
        // to keep.
        assertNull("history follows its file row", db.watchHistoryDao().getByEpisode("e1"))
    }

    @Test
    fun storedUserRoundTrips() = runBlocking {
        val store = app.singleton(DataStoreManager::class.java)
        val user = User("7", "ana", "ana@example.com", "h", "ABC123")
        store.saveUser(user)
        // Saving and then reading must give back an equal User, and isLoggedIn follows whether one
        // is stored.
        assertEquals(user, store.userFlow.first())
        assertTrue(store.isLoggedIn.first())
        store.clearUser()
        assertNull(store.userFlow.first())
        assertFalse(store.isLoggedIn.first())
    }
}
