package com.ralrador.ui.screen

import androidx.compose.runtime.MutableState
import com.ralrador.utils.validateEmail

internal class EmailChangeHandler(private val emailState: MutableState<String>, private val emailErrorState: MutableState<String?>) : (String) -> Unit {
    override fun invoke(value: String) {
        emailState.value = value
        // Re-validate while typing only once an error is already shown
        if (emailErrorState.value != null) {
            // A null result clears the error and stops live re-validation until an error is set
            // again.
            emailErrorState.value = validateEmail(value)
        }
    }
}
