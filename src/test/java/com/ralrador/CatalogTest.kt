/*
 * Drives the catalog screen of a logged-in user through Compose: the synced root titles and their
 * count, search and clear, the content request form and logout from the drawer. Each test starts
 * with ANA stored and MainActivity launched, then checks the screen and what the backend received.
 */
package com.ralrador

import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ralrador.data.local.DataStoreManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Catalog, search, drawer and content requests. */
class CatalogTest : StubbedAppTest() {

    @Before
    fun openCatalog() {
        // The user is stored before launch because without one the app opens on the login form.
        storeUser()
        launch()
        waitFor { shown("Catálogo") }
    }

    private fun openDrawerItem(label: String) {
        compose.onNodeWithContentDescription("Menu").performClick()
        waitFor { shown(label) }
        compose.onNodeWithText(label).performClick()
    }

    @Test
    fun catalogShowsTheSyncedRootsTheCountAndTheUsersCode() {
        for (title in listOf("Coco", "Roma", "Amores Perros", "La Casa de Papel")) assertTrue(title, shown(title))
        assertFalse("children stay out of the catalog", shown("Temporada 1"))
        assertTrue(shown("4 títulos"))
        // The footer carries the stored user's code, ANA-2024 from ANA.
        assertTrue(shown("Escríbenos por WhatsApp · Tu código: ANA-2024"))
    }

    @Test
    fun searchNarrowsTheRootsAndClearRestoresThem() {
        // Lower-case "casa" still finds "La Casa de Papel", and the count follows the filtered
        // list: 1 of the 4.
        field(0).performTextInput("casa")
        waitFor { shown("1 títulos") }
        assertTrue(shown("La Casa de Papel"))
        assertFalse(shown("Coco"))
        compose.onNodeWithContentDescription("Clear").performClick()
        waitFor { shown("4 títulos") }
        assertTrue(shown("Coco"))
    }

    @Test
    fun requestIsStoredUnderTheUsersCodeAndABlankOneIsNotSent() {
        openDrawerItem("Solicitar contenido")
        waitFor { shown("ENVIAR SOLICITUD") }
        compose.onNodeWithText("ENVIAR SOLICITUD").performClick()
        waitFor { shown("Debes escribir tu solicitud antes de enviar") }
        // A null count means apk_request_content was never requested, so the empty-text check
        // happens before any call.
        assertEquals(null, stubs.backend.calls["apk_request_content"])

        field(0).performTextInput("La serie Narcos completa")
        compose.onNodeWithText("ENVIAR SOLICITUD").performClick()
        // Waits on what the backend stored rather than on the screen.
        runLooperUntil { stubs.backend.contentRequests.isNotEmpty() }
        val stored = stubs.backend.contentRequests.single()
        assertEquals("ANA-2024", stored["code"].asString)
        assertEquals("La serie Narcos completa", stored["request"].asString)
        // The counter back at 0/500 shows the text field was emptied after the send.
        waitFor { shown("0/500") }
    }

    @Test
    fun logoutClearsTheUserAndShowsTheLoginForm() {
        openDrawerItem("Cerrar sesión")
        waitFor { shown("CÓDIGO DE ACCESO") }
        // Logout must also clear the stored user, not only change the screen.
        assertNull(runBlocking { app.singleton(DataStoreManager::class.java).userFlow.first() })
    }
}
