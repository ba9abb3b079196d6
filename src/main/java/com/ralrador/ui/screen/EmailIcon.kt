/*
 * Draws an 18dp email icon without a content description; its tint reads the shared email error
 * state, RegError while a message is held and RegAccent once it is null.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class EmailIcon(private val emailErrorState: MutableState<String?>) {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.Email, null, Modifier.size(18.dp),
            tint = if (emailErrorState.value != null) RegError else RegAccent)
    }
}
