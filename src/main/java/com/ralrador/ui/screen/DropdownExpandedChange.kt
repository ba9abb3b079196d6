/*
 * Keeps a dropdown's expanded flag in step with the requested value, and clears the country search
 * text whenever the dropdown closes.
 */
package com.ralrador.ui.screen

import androidx.compose.runtime.MutableState

internal class DropdownExpandedChange(private val dropdownExpandedState: MutableState<Boolean>, private val countrySearchState: MutableState<String>) : (Boolean) -> Unit {
    override fun invoke(isExpanded: Boolean) {
        dropdownExpandedState.value = isExpanded
        if (!isExpanded) {
            countrySearchState.value = ""
        }
    }
}
