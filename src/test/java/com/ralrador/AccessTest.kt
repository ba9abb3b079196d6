/*
 * Robolectric UI tests on the stubbed app, covering login by access code, the support contact
 * sheet, code recovery validation and the publications view model. Each test launches the activity
 * and waits for screen text before acting through compose nodes. The tests then check the stored
 * user, the started intents or the stub backend's call counts. The last test reads
 * PublicationViewModel state directly and records every emission, to check that a Room change
 * never brings back an earlier list.
 */
package com.ralrador

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.ralrador.data.local.DataStoreManager
import com.ralrador.ui.viewmodel.PublicationViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Login, contact, recovery and the publications view model. */
class AccessTest : StubbedAppTest() {

    /**
     * Blocks on the first value of the DataStore user flow; null means no user is saved.
     */
    private fun storedUser() = runBlocking { app.singleton(DataStoreManager::class.java).userFlow.first() }

    /**
     * Waits for the login heading so later node lookups run against the login screen.
     */
    private fun openLogin() {
        launch()
        waitFor { shown("CÓDIGO DE ACCESO") }
    }

    @Test
    fun knownCodeOpensTheCatalogAndStoresTheUser() {
        openLogin()
        field(0).performTextInput("ANA-2024")
        compose.onNodeWithText("INGRESAR AL SISTEMA").performClick()
        // Waits until a user is stored before comparing it with ANA.
        runLooperUntil { storedUser() != null }
        assertEquals(ANA, storedUser())
        waitFor { shown("Catálogo") }
    }

    @Test
    fun unknownCodeShowsTheBackendMessageAndStaysOnLogin() {
        openLogin()
        field(0).performTextInput("NO-EXISTE")
        compose.onNodeWithText("INGRESAR AL SISTEMA").performClick()
        waitFor { shown("Código inválido o inexistente") }
        assertTrue(shown("CÓDIGO DE ACCESO"))
        // A failed login must leave no stored user behind.
        assertNull(storedUser())
    }

    @Test
    fun contactSheetStartsWhatsAppAndEmailIntents() {
        openLogin()
        compose.onNodeWithText("¿Problemas con el código?").performClick()
        waitFor { shown("WhatsApp: +528100000000") }
        compose.onNodeWithText("WhatsApp: +528100000000").performClick()
        // Each click should start exactly one activity, and nextStartedActivity takes them in
        // order.
        val whatsapp = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, whatsapp.action)
        assertEquals("https://wa.me/528100000000", whatsapp.dataString)
        compose.onNodeWithText("soporte@example.com", substring = true).performClick()
        val email = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:soporte@example.com", email.dataString)
    }

    @Test
    fun recoveryValidatesItsFieldsAndSendsAMatchingEmail() {
        openLogin()
        compose.onNodeWithText("Recupéralo aquí").performClick()
        waitFor { shown("Enviar código") }
        compose.onNodeWithText("Enviar código").performClick()
        // An empty submit shows the combined prompt first.
        waitFor { shown("Ingresa tu correo o teléfono para continuar") }

        // Nine digits fail the exact-10 rule, and the backend must not be called.
        field(1).performTextInput("810000000")
        compose.onNodeWithText("Enviar código").performClick()
        waitFor { shown("Debe tener exactamente 10 dígitos") }
        assertEquals(null, stubs.backend.calls["apk_recovery_code"])

        // Appending "1" makes 8100000000, ten digits; with an email added, the request is sent
        // exactly once.
        field(1).performTextInput("1")
        field(0).performTextInput("ana@example.com")
        compose.onNodeWithText("Enviar código").performClick()
        waitFor { shown("Te enviamos tu código de acceso") }
        assertEquals(1, stubs.backend.calls["apk_recovery_code"])
    }

    @Test
    fun publicationViewModelSyncsRoomAndNarrowsTheList() {
        val scenario = launch()
        waitFor { shown("CÓDIGO DE ACCESO") }
        lateinit var vm: PublicationViewModel
        scenario.onActivity { vm = ViewModelProvider(it)[PublicationViewModel::class.java] }
        // The stubbed sync yields 14 records, and both the message and the list size must reflect
        // that.
        waitFor { vm.uiState.value.syncMessage == "14 registros sincronizados" && vm.uiState.value.publications.size == 14 }

        vm.searchByName("coco")
        // Searching "coco" matches two entries, in this order.
        waitFor { vm.uiState.value.publications.map { it.urlMd5 } == listOf("m-coco", "m-coco-f") }
        vm.filterByType("season")
        waitFor { vm.uiState.value.publications.map { it.name } == listOf("Temporada 1", "Temporada 2") }

        // A change in Room reaches only the newest list: no earlier search or the full list comes back.
        val seen = mutableListOf<List<String>>()
        // Collects on Dispatchers.Unconfined and records the publication types of every list
        // emitted.
        val watcher = CoroutineScope(Dispatchers.Unconfined).launch { vm.uiState.collect { seen += it.publications.map { p -> p.type } } }
        insertEmptySeason()
        waitFor { vm.uiState.value.publications.size == 3 }
        // Extra settle time for any late emission before the watcher stops.
        Thread.sleep(300)
        compose.waitForIdle()
        watcher.cancel()
        // Every recorded list must hold only seasons; the recorded lists are printed if the check
        // fails.
        assertTrue(seen.toString(), seen.all { types -> types.all { it == "season" } })
        assertEquals("Temporada 3", vm.uiState.value.publications.last().name)
    }
}
