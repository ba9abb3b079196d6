/*
 * Function object that starts the view model's notification load, then sets the shared history
 * flag to true so the history shows.
 */
package com.ralrador.ui.screen

import com.ralrador.ui.viewmodel.NotificationViewModel

class LoadNotificationsAction(
    private val notifVm: NotificationViewModel,
    private val showNotifHistory: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        notifVm.loadAllNotifications()
        showNotifHistory.value = true
    }
}
