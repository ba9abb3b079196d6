package com.ralrador.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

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
    // Read once and used as the shown value; the field itself never writes country.
    val selected = readCountry(country)
    // readOnly keeps typed text out, so the value changes only through country; menuAnchor sets
    // where the menu opens.
    OutlinedTextField(
        value = selected,
        onValueChange = CountryValueChange,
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
    // remember keeps one handler across recompositions; it holds the state objects, not their
    // values, so it sees later writes.
    val dismiss = remember { DropdownDismissHandler(dropdownExpanded, countrySearch) }
    // exposedDropdownSize(true) makes the menu as wide as the anchored field.
    ExposedDropdownMenu(
        expanded = readDropdownExpanded(dropdownExpanded),
        onDismissRequest = dismiss,
        modifier = Modifier.background(Color(0xFF1A1A1A)).exposedDropdownSize(true)
    ) {
        // Items get the same state holders the field reads, so any change they make to country
        // appears in the field.
        CountryDropdownItems(
            filteredCountries = filteredCountries,
            countrySearch = countrySearch,
            country = country,
            countryError = countryError,
            dropdownExpanded = dropdownExpanded
        )
    }
}
