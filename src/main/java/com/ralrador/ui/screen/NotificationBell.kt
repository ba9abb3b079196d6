package com.ralrador.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.ralrador.data.remote.model.NotificationDto
import com.ralrador.ui.theme.AccentBlue
import com.ralrador.ui.theme.BgSurface
import com.ralrador.ui.theme.TextMuted
import com.ralrador.ui.theme.TextPrimary
import com.ralrador.ui.theme.TextSecondary
import com.ralrador.ui.viewmodel.NotificationViewModel

/**
 * The bell of the catalog header: unread count, the sheet of new notifications and the history.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationBell(
    navController: NavController,
    viewModel: NotificationViewModel = hiltViewModel()
) {
    val uiState = viewModel.uiState.collectAsState()
    val showSheet = remember { mutableStateOf(false) }
    val showHistory = remember { mutableStateOf(false) }
    // unreadCount reads the state snapshot; reading uiState first recomposes the badge on change.
    val unread = uiState.value.let { viewModel.unreadCount }

    BadgedBox(badge = { if (unread > 0) Badge { Text("$unread") } }) {
        IconButton(onClick = { showSheet.value = true }) {
            Icon(Icons.Default.Notifications, contentDescription = "Notificaciones", tint = TextSecondary)
        }
    }

    if (showSheet.value) {
        val openDetail = remember(navController) { NotificationBellDetailNavigator(navController, showSheet) }
        ModalBottomSheet(onDismissRequest = { showSheet.value = false }, containerColor = BgSurface) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("Notificaciones", color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.weight(1f))
                TextButton(onClick = LoadNotificationsAction(viewModel, showHistory)) { Text("Historial", color = AccentBlue) }
            }
            if (uiState.value.notifications.isEmpty()) {
                Text("No tienes notificaciones nuevas", color = TextMuted, modifier = Modifier.padding(24.dp))
            }
            LazyColumn(content = NotificationBottomSheetList(uiState.value.notifications) { notification ->
                viewModel.onNotificationTapped(notification, openDetail)
            })
        }
    }

    if (showHistory.value) {
        val close = CloseNotifHistoryAction({ showSheet.value = false }, showHistory)
        ModalBottomSheet(onDismissRequest = close, containerColor = BgSurface) {
            Text("Historial", color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(horizontal = 16.dp))
            LazyColumn(content = NotificationHistorySheetList(uiState, viewModel, close, navController))
        }
    }
}

@Composable
internal fun NotificationItem(notification: NotificationDto, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A dot marks the ones not yet viewed.
        Box(Modifier.size(8.dp).clip(CircleShape).background(if (notification.viewed == null) AccentBlue else BgSurface))
        Spacer(Modifier.width(12.dp))
        Column {
            Text(notification.description, color = TextPrimary, fontSize = 14.sp)
            Text(notification.registeredOn, color = TextMuted, fontSize = 11.sp)
        }
    }
}
