/*
 * Performs the same submit flow as the button action, bound to the keyboard's Done action: clear
 * focus, validate the three fields, then register with trimmed email and phone.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.ralrador.ui.viewmodel.RegisterViewModel

/** Acción del teclado: mismo envío que RegisterSubmitClickAction. */
internal class RegisterSubmitOnDoneAction(
    private val focusManager: FocusManager,
    private val viewModel: RegisterViewModel,
    private val email: MutableState<String>,
    private val emailError: MutableState<String?>,
    private val country: MutableState<String>,
    private val countryError: MutableState<String?>,
    private val phoneNumber: MutableState<String>,
    private val phoneError: MutableState<String?>
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(keyboardScope: KeyboardActionScope) {
        // This body must stay in step with RegisterSubmitClickAction. A change to validation or
        // trimming made in only one of them would make the Done key and the button submit
        // different values.
        focusManager.clearFocus()
        // When validateAll returns false, register is not called and the screen keeps its current
        // states.
        if (validateAll(email, emailError, country, countryError, phoneNumber, phoneError)) {
            viewModel.register(
                email = readEmail(email).trim(),
                country = readCountry(country),
                phoneNumber = readPhoneNumber(phoneNumber).trim()
            )
        }
    }
}
