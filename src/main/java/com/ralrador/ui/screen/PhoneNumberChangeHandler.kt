/*
 * Filters phone input. An edit is stored only if every character is a digit and its length is at
 * most 15; otherwise it is dropped and the field keeps its old value.
 */
package com.ralrador.ui.screen

import androidx.compose.runtime.MutableState
import com.ralrador.utils.validatePhone

/**
 * Solo admite dígitos, máx 15.
 */
internal class PhoneNumberChangeHandler(
    private val phoneNumber: MutableState<String>,
    private val phoneError: MutableState<String?>
) : Function1<String, Unit> {
    override fun invoke(newVal: String) {
        // all() is true on an empty string, so clearing the field is accepted, while "12a" is
        // rejected.
        val onlyDigits = newVal.all { char -> char.isDigit() }
        val withinLength = newVal.length <= 15
        if (onlyDigits && withinLength) {
            writePhoneNumber(phoneNumber, newVal)
            // The error is revalidated only while one is already showing, so typing alone never
            // raises a new error.
            if (readPhoneError(phoneError) != null) writePhoneError(phoneError, validatePhone(newVal))
        }
    }
}
