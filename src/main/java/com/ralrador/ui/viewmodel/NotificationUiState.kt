/*
 * Holds screen state with two notification lists, each with its own loading flag, and an optional
 * error message.
 */
package com.ralrador.ui.viewmodel

import com.ralrador.data.remote.model.NotificationDto

data class NotificationUiState(
    val notifications: List<NotificationDto> = emptyList(),
    val allNotifications: List<NotificationDto> = emptyList(),
    val isLoading: Boolean = false,
    val isLoadingAll: Boolean = false,
    val error: String? = null
)
