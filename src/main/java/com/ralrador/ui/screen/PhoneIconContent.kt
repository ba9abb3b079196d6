/*
 * Draws the phone field's 18 dp leading icon, with a tint taken from the phone error state so the
 * icon follows validation.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Icono del teléfono; se pinta en rojo si el campo tiene error.
 */
@Composable
internal fun PhoneIconContent(
    phoneError: MutableState<String?>
) {
    // The content description is null, and any non-null error message switches the tint from
    // RegAccent to RegError.
    Icon(Icons.Default.Phone, null, Modifier.size(18.dp),
        tint = if (readPhoneError(phoneError) != null) RegError else RegAccent)
}
