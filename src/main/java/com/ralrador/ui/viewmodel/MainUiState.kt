/*
 * Immutable snapshot of the main screen's readiness, sync, required-update, download progress and
 * error state.
 */
package com.ralrador.ui.viewmodel

import com.ralrador.data.remote.model.AppVersionData

data class MainUiState(
    val isReady: Boolean = false,
    val isSyncing: Boolean = true,
    val updateRequired: AppVersionData? = null,
    val isDownloading: Boolean = false,
    val downloadProgress: Int = 0,
    val error: String? = null
)
