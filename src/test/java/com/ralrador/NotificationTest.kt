/*
 * Checks ANA's notifications: the unviewed count, the sheet of unviewed items, tapping one to open
 * its series and mark it viewed, and the history list. It also checks that the repository sends
 * nothing when no user is stored.
 */
package com.ralrador

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.ralrador.data.remote.ApiService
import com.ralrador.data.remote.model.NotificationsRequest
import com.ralrador.data.repository.NotificationRepository
import com.ralrador.data.repository.NotificationResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Notifications: bell, sheet, tap to the detail of the root publication, history. */
class NotificationTest : StubbedAppTest() {

    private fun openSheet() {
        storeUser()
        launch()
        // The 2 waited for matches ANA's two unviewed notifications: once one is marked, only id
        // 13 is left.
        waitFor { shown("Catálogo") && shown("2") }
        compose.onNodeWithContentDescription("Notificaciones").performClick()
        waitFor { shown("Nuevo episodio: La Casa de Papel T2 E1") }
    }

    @Test
    fun tappingAnEpisodeNotificationOpensItsSeriesAndMarksItViewed() {
        openSheet()
        compose.onNodeWithText("Nuevo episodio: La Casa de Papel T2 E1").performClick()
        waitFor { shown("Temporada 2") }
        // Marking it viewed takes one apk_notificacions_update call, and the list fetched next
        // holds only unviewed items.
        runLooperUntil { stubs.backend.calls["apk_notificacions_update"] == 1 }
        val unviewed = runBlocking {
            app.singleton(ApiService::class.java).getNotifications(NotificationsRequest("ANA-2024")).body()!!
        }
        assertEquals(listOf("13"), unviewed.map { it.id })
    }

    @Test
    fun historyListsViewedAndUnviewedNotifications() {
        openSheet()
        // The Roma notification is already viewed, so only the history shows it.
        assertEquals(false, shown("Nueva película: Roma"))
        compose.onNodeWithText("Historial").performClick()
        waitFor { shown("Nueva película: Roma") }
        assertEquals(2, compose.onAllNodesWithText("Nuevo episodio: La Casa de Papel T2 E1").fetchSemanticsNodes().size)
    }

    @Test
    fun withoutStoredUserTheRepositoryAsksNothing() {
        val result = runBlocking { app.singleton(NotificationRepository::class.java).fetchNotifications() }
        assertEquals(NotificationResult.Error("Usuario no autenticado"), result)
        // resetState leaves no stored user, so the check fails before any request is sent.
        assertNull(stubs.backend.calls["apk_notificacions"])
    }
}
