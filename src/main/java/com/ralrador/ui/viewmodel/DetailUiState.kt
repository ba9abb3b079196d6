/*
 * Holds one optional publication, its season list, a loading flag and an error message.
 */
package com.ralrador.ui.viewmodel

import com.ralrador.data.local.entity.Publication

data class DetailUiState(
    val publication: Publication? = null,
    val seasons: List<SeasonUi> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null
)
