/*
 * Fills a lazy list with one row per notification, each followed by an inset divider. Taps on a
 * row pass that notification to the supplied callback.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralrador.data.remote.model.NotificationDto

internal class NotificationBottomSheetList(
    private val notifications: List<NotificationDto>,
    private val onItemClick: (NotificationDto) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Rows are keyed by id, so ids must be unique, because lazy lists reject duplicate keys.
        lazyColumn.items(notifications, key = { it.id }) { notification ->
            NotificationItem(notification = notification, onClick = { onItemClick(notification) })
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
        }
    }
}
