/*
 * Function object that hides the notification history by clearing the shared flag, then runs the
 * caller's close callback.
 */
package com.ralrador.ui.screen

class CloseNotifHistoryAction(
    private val onClose: () -> Unit,
    private val showNotifHistory: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showNotifHistory.value = false
        onClose()
    }
}
