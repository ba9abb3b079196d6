/*
 * Runs the register button: it clears focus and checks email, country and phone together with
 * their error states through validateAll. Only if that succeeds does it pass the values to
 * RegisterViewModel.register, with email and phone trimmed and country passed as stored.
 */
package com.ralrador.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.ralrador.ui.viewmodel.RegisterViewModel

/** Quita el foco, valida los 3 campos y, si todo OK, registra. */
internal class RegisterSubmitClickAction(
    private val focusManager: FocusManager,
    private val viewModel: RegisterViewModel,
    private val email: MutableState<String>,
    private val emailError: MutableState<String?>,
    private val country: MutableState<String>,
    private val countryError: MutableState<String?>,
    private val phoneNumber: MutableState<String>,
    private val phoneError: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        // Focus is cleared before validation, so editing ends before the fields are read.
        focusManager.clearFocus()
        if (validateAll(email, emailError, country, countryError, phoneNumber, phoneError)) {
            // Trimming here keeps surrounding spaces out of the view model; country is not
            // trimmed.
            viewModel.register(
                email = readEmail(email).trim(),
                country = readCountry(country),
                phoneNumber = readPhoneNumber(phoneNumber).trim()
            )
        }
    }
}
