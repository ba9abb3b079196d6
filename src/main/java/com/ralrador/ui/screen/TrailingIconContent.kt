/*
 * Callable wrapper that draws the dropdown arrow icon from the shared expanded flag.
 */
package com.ralrador.ui.screen

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class TrailingIconContent(
    private val dropdownExpandedState: MutableState<Boolean>,
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // Reading the value during composition makes this scope recompose when the flag changes,
        // so the arrow direction follows it.
        val expanded = dropdownExpandedState.value
        ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded)
    }
}
