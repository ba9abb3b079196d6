/*
 * Fills a lazy list with the full notification history from the UI state, adding one row and one
 * divider for each entry. A tap is handed to the view model, which may call back with a root MD5.
 * That callback dismisses the sheet and then navigates to the matching detail screen.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.ralrador.navigation.Screen
import com.ralrador.ui.viewmodel.NotificationUiState
import com.ralrador.ui.viewmodel.NotificationViewModel

internal class NotificationHistorySheetList(
    private val uiState: State<NotificationUiState>,
    private val vm: NotificationViewModel,
    private val onDismiss: () -> Unit,
    private val navController: NavController,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // The state is read when this lambda runs, so the list shows whatever allNotifications
        // holds at that moment.
        val allNotifications = uiState.value.allNotifications
        // Keyed by id, so ids must be unique within the history.
        lazyColumn.items(allNotifications, key = { it.id }) { notification ->
            NotificationItem(
                notification = notification,
                onClick = {
                    vm.onNotificationTapped(notification) { rootMd5 ->
                        onDismiss(); navController.navigate(Screen.Detail.createRoute(rootMd5))
                    }
                },
            )
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
}
