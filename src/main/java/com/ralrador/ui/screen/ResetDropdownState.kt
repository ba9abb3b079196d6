/*
 * Function object that closes the country menu and empties its search query, used as the menu's
 * dismiss handler.
 */
package com.ralrador.ui.screen

import androidx.compose.runtime.MutableState

internal class ResetDropdownState(
    private val dropdownExpandedState: MutableState<Boolean>,
    private val countrySearchState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        dropdownExpandedState.value = false
        countrySearchState.value = ""
    }
}
