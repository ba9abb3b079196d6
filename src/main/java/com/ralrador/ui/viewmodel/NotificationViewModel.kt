/*
 * Keeps the notification screen state in one StateFlow. A loop starts when the view model is
 * created and refreshes the recent list every minute until viewModelScope is cancelled. A separate
 * call fills the full list and has its own loading flag. Tapping a notification marks it viewed
 * locally, asks the repository for a navigation target, navigates, then reports it as seen.
 */
package com.ralrador.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrador.data.remote.model.NotificationDto
import com.ralrador.data.repository.NotificationRepository
import com.ralrador.data.repository.NotificationResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationViewModel @Inject constructor(
    private val repository: NotificationRepository,
) : ViewModel() {

    private val _uiState = MutableStateFlow(NotificationUiState())
    val uiState: StateFlow<NotificationUiState> = _uiState.asStateFlow()

    /**
     * This is a plain getter, not a flow, so it counts again on every read and the UI must read it
     * again when uiState emits. For example, three items with one marked "1" give 2.
     */
    val unreadCount: Int
        get() = _uiState.value.notifications.count { it.viewed == null }

    init {
        startPolling()
    }

    // Refreshes the notifications once a minute while the view model is alive.
    private fun startPolling() {
        viewModelScope.launch {
            while (isActive) {
                loadNotifications()
                // loadNotifications launches its own coroutine and returns at once, so this wait
                // starts when a fetch begins, not when it ends.
                delay(60_000L)
            }
        }
    }

    fun loadNotifications() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            when (val result = repository.fetchNotifications()) {
                is NotificationResult.Success -> {
                    _uiState.update { it.copy(notifications = result.notifications, isLoading = false) }
                }
                is NotificationResult.Error -> {
                    _uiState.update { it.copy(isLoading = false, error = result.message) }
                }
            }
        }
    }

    fun loadAllNotifications() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoadingAll = true) }
            when (val result = repository.fetchAllNotifications()) {
                is NotificationResult.Success -> {
                    _uiState.update { it.copy(allNotifications = result.notifications, isLoadingAll = false) }
                }
                is NotificationResult.Error -> {
                    // A failed full fetch keeps the previous allNotifications and sets no error
                    // message.
                    _uiState.update { it.copy(isLoadingAll = false) }
                }
            }
        }
    }

    fun onNotificationTapped(notification: NotificationDto, onNavigate: (String) -> Unit) {
        _uiState.update { state ->
            state.copy(notifications = state.notifications.map {
                // The unread count drops before the server is told, and the next poll replaces
                // this list with the server's data.
                if (it.id == notification.id) it.copy(viewed = "1") else it
            })
        }
        viewModelScope.launch {
            val rootUrlMd5 = repository.resolveRootUrlMd5(notification.urlMd5)
            onNavigate(rootUrlMd5)
            // A non-numeric id skips markAsSeen, but navigation has already happened.
            val id = notification.id.toIntOrNull() ?: return@launch
            repository.markAsSeen(id)
        }
    }

}
