/*
 * Builds the country picker inside an exposed dropdown box: a read-only anchor field shows the
 * chosen country and its error state, and the attached menu lists the choices below a search
 * field. All state lives in MutableState objects owned by the caller, and the menu entries write
 * the query, the selection, the error and the expanded flag straight back into them. The caller
 * supplies the already filtered list, so this code only writes the query. Dismissing the menu and
 * picking a country both close it and empty the query.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Callable holder for the menu entries; its states are the same objects CountryDropdownContent
 * receives, and the entries mutate them directly.
 */
internal class CountryMenuItems(
    private val filteredCountries: List<String>,
    private val countrySearchState: MutableState<String>,
    private val countryState: MutableState<String>,
    private val countryErrorState: MutableState<String?>,
    private val dropdownExpandedState: MutableState<Boolean>,
) {
    /**
     * Emits entries in a fixed order: the search field, a divider, then either one placeholder or
     * one entry per country in list order.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Search field shown as the first entry of the menu
        DropdownMenuItem(
            text = {
                val searchQuery = countrySearchState.value
                OutlinedTextField(
                    value = searchQuery,
                    onValueChange = remember { { query: String -> countrySearchState.value = query } },
                    modifier = Modifier.fillMaxWidth(),
                    textStyle = TextStyle(color = RegTextPrimary, fontSize = 13.sp),
                    placeholder = { Text(text = "Search", fontSize = 13.sp) },
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp),
                    colors = regFieldColors(false),
                )
            },
            onClick = {},
            modifier = Modifier.fillMaxWidth(),
        )
        HorizontalDivider(thickness = 1.dp, color = RegFieldBorder)
        // An empty list still leaves the search field above it, so the user can keep editing the
        // query.
        if (filteredCountries.isEmpty()) {
            DropdownMenuItem(
                text = {
                    Text(
                        text = "No results",
                        style = TextStyle(color = RegTextTertiary, fontSize = 14.sp, textAlign = TextAlign.Center),
                        modifier = Modifier.fillMaxWidth().padding(16.dp),
                    )
                },
                onClick = {},
            )
        } else {
            for (country in filteredCountries) {
                // An entry matches the selection by plain string equality, so with countryState
                // "Chile" only the "Chile" entry is drawn in the accent colour at medium weight.
                DropdownMenuItem(
                    text = {
                        Text(
                            text = country,
                            color = if (country == countryState.value) RegAccent else RegTextPrimary,
                            fontSize = 13.sp,
                            fontWeight = if (country == countryState.value) FontWeight.Medium else FontWeight.Normal,
                        )
                    },
                    onClick = remember(country) {
                        {
                            // The click lambda is keyed on country, so each entry keeps one bound
                            // to its own name. Picking sets the selection, clears any error so the
                            // anchor stops showing it, empties the query so the next opening
                            // starts with a blank search, and closes the menu.
                            countryState.value = country
                            countryErrorState.value = null
                            countrySearchState.value = ""
                            dropdownExpandedState.value = false
                        }
                    },
                )
            }
        }
    }
}

/**
 * Contenido del ExposedDropdownMenuBox del país: campo de solo lectura con el país elegido
 * y el menú desplegable con las opciones filtradas.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.CountryDropdownContent(
    country: MutableState<String>,
    countryError: MutableState<String?>,
    dropdownExpanded: MutableState<Boolean>,
    countrySearch: MutableState<String>,
    filteredCountries: List<String>
) {
    // The anchor is read-only and its change handler does nothing, so the shown value changes only
    // through the menu entries.
    val selected = readCountry(country)
    OutlinedTextField(
        value = selected,
        onValueChange = NoOpStringHandler,
        modifier = Modifier.fillMaxWidth().menuAnchor(),
        readOnly = true,
        enabled = true,
        placeholder = { Text("País") },
        leadingIcon = { Icon(Icons.Default.Public, null, Modifier.size(18.dp), tint = RegAccent) },
        trailingIcon = {
            ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = readDropdownExpanded(dropdownExpanded)
            )
        },
        isError = readCountryError(countryError) != null,
        shape = RoundedCornerShape(12.dp),
        colors = regFieldColors(isError = readCountryError(countryError) != null)
    )
    // Remembered without keys, so the dismiss handler is created once and keeps the state objects
    // passed on first composition.
    val dismiss = remember { ResetDropdownState(dropdownExpanded, countrySearch) }
    // exposedDropdownSize(true) makes the menu as wide as the anchor field.
    ExposedDropdownMenu(
        expanded = readDropdownExpanded(dropdownExpanded),
        onDismissRequest = dismiss,
        modifier = Modifier.background(Color(0xFF1A1A1A)).exposedDropdownSize(true)
    ) {
        // A new CountryMenuItems is built on each recomposition so it sees the current filtered
        // list, then invoked with the menu's column scope.
        CountryMenuItems(
            filteredCountries = filteredCountries,
            countrySearchState = countrySearch,
            countryState = country,
            countryErrorState = countryError,
            dropdownExpandedState = dropdownExpanded
        )(this)
    }
}
