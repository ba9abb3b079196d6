/*
 * Fills the registration form on a fresh start with no stored user. It checks the account the
 * backend creates, the email check made before sending and the server's refusal of an email
 * already taken.
 */
package com.ralrador

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ralrador.data.remote.ApiService
import com.ralrador.data.remote.model.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** Register: email, country from the dropdown, phone, then apk_register. */
class RegisterTest : StubbedAppTest() {

    @Before
    fun openRegister() {
        launch()
        waitFor { shown("Crear cuenta") }
        compose.onNodeWithText("Crear cuenta").performClick()
        waitFor { shown("CREAR CUENTA") }
    }

    private fun fill(email: String) {
        field(0).performTextInput(email)
        compose.onNodeWithText("País").performClick()
        waitFor { shown("México") }
        compose.onNodeWithText("México").performClick()
        // field() counts only nodes that accept text, so after the email the phone field is the
        // second one.
        field(1).performTextInput("8112345678")
        compose.onNodeWithText("REGISTRARME").performClick()
    }

    @Test
    fun newAccountIsRegisteredAndItsCodeLogsIn() {
        fill("nuevo@example.com")
        waitFor { shown("Cuenta creada. Te enviamos tu código de acceso a nuevo@example.com") }
        // The stored user logs in with the code the backend gave it.
        val login = runBlocking { app.singleton(ApiService::class.java).login(LoginRequest("RAL-1111")).body()!! }
        assertEquals("nuevo@example.com", login.user.email)
    }

    @Test
    fun invalidEmailShowsItsErrorAndSendsNothing() {
        fill("no-es-un-correo")
        waitFor { shown("Ingresa un correo válido") }
        // The email is refused on screen, so apk_register is never counted.
        assertNull(stubs.backend.calls["apk_register"])
    }

    @Test
    fun registeredEmailShowsTheServersRefusal() {
        fill("ana@example.com")
        waitFor { shown("El correo ya está registrado") }
    }
}
