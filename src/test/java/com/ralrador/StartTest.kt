/*
 * Covers start-up: the catalog sync and when it is skipped, a failed data download, the version
 * check with and without a stored user, and a required update downloaded and handed to the package
 * installer. Sync is checked through the database, the stored version snapshot and the backend's
 * call counts per endpoint.
 */
package com.ralrador

import android.content.Intent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ralrador.data.local.DataStoreManager
import com.ralrador.data.local.database.AppDatabase
import com.ralrador.data.sync.SyncManager
import com.ralrador.data.sync.SyncState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : StubbedAppTest() {

    @Test
    fun firstStartSyncsTheCatalogAndASecondStartWithEqualCountsDownloadsNothing() {
        launch()
        waitFor { shown("CÓDIGO DE ACCESO") }
        val dao = app.singleton(AppDatabase::class.java).publicationDao()
        val rows = runBlocking { dao.count() }
        // There are 14 rows in all, and the 4 with no parent are the catalog's roots.
        assertEquals(14, rows)
        val snapshot = runBlocking { app.singleton(DataStoreManager::class.java).versionSnapshot.first() }
        assertEquals(14, snapshot.countFile)
        assertEquals(4, snapshot.countFilePublications)
        assertEquals(1, stubs.backend.calls["apk_getDataSync"])

        launch()
        // The second start's version check reports the same 14 and 4 as the snapshot, so no data
        // download follows.
        waitFor { stubs.backend.versionChecks.size == 2 }
        compose.waitForIdle()
        assertEquals(1, stubs.backend.calls["apk_getDataSync"])
    }

    @Test
    fun aFailedDataDownloadKeepsTheOldSnapshotSoTheNextCheckDownloadsAgain() = runBlocking {
        val sync = app.singleton(SyncManager::class.java)
        val store = app.singleton(DataStoreManager::class.java)
        assertTrue(sync.checkAndSync() is SyncState.Synced)
        // Rewinding the snapshot to 13 files makes the next check see a difference from the
        // server's 14 and ask for data.
        store.saveVersionSnapshot(versionCode = 1, countFile = 13, countFilePublications = 4)
        stubs.backend.failing = "apk_getDataSync"
        assertTrue(sync.checkAndSync() is SyncState.Error)
        // A failed download leaves the snapshot at 13, so the counts still differ and the next
        // check downloads again.
        assertEquals(13, store.versionSnapshot.first().countFile)
        stubs.backend.failing = null
        assertEquals(SyncState.Synced(newCount = 14), sync.checkAndSync())
        assertEquals(14, store.versionSnapshot.first().countFile)
    }

    @Test
    fun storedUserOpensTheCatalogAndHisCodeGoesWithTheVersionCheck() {
        storeUser()
        launch()
        waitFor { shown("Catálogo") }
        // single() also shows that this start made exactly one version check.
        assertEquals("ANA-2024", stubs.backend.versionChecks.single()["codigo"].asString)
    }

    @Test
    fun withoutUserTheLoginFormShowsWithItsButtonDisabledForABlankCode() {
        launch()
        waitFor { shown("CÓDIGO DE ACCESO") }
        compose.onNodeWithText("INGRESAR AL SISTEMA").assertIsNotEnabled()
    }

    @Test
    fun requiredUpdateIsDownloadedWithProgressAndHandedToTheInstaller() {
        stubs.backend.updateAvailable = true
        val scenario = launch()
        waitFor { shown("Actualización necesaria") }
        compose.onNodeWithText("Actualizar").performClick()
        waitFor { shown("Descargando: 100%") }
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        // A content URI under the app's FileProvider authority, not a file path, carries the
        // downloaded APK.
        assertTrue(intent.data.toString().startsWith("content://com.ralrador.fileprovider/"))
        // Only the update APK was fetched from storage.
        assertEquals(listOf("updates/ralrador-2.apk"), stubs.storage.fetched)
        scenario.close()
    }
}
