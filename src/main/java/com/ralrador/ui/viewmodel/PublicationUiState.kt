/*
 * Immutable snapshot of publications, loading flag, error and sync message for one screen.
 */
package com.ralrador.ui.viewmodel

import com.ralrador.data.local.entity.Publication

data class PublicationUiState(
    val publications: List<Publication> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val syncMessage: String? = null,
)
