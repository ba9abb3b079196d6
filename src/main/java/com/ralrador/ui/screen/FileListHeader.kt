/*
 * Lays out the file list's top row, which is used as a lazy-list item. It holds a menu button that
 * opens the navigation drawer, the app title, and a right-hand group with a book-count chip and an
 * optional notification bell. The shared FileListUiState is read on each composition, so the count
 * and category label follow state changes. Opening the drawer needs the supplied coroutine scope
 * because DrawerState.open suspends.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.DrawerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.ralrador.ui.theme.AccentBlue
import com.ralrador.ui.theme.BgSurface
import com.ralrador.ui.theme.TextMuted
import com.ralrador.ui.theme.TextPrimary
import com.ralrador.ui.theme.TextSecondary
import com.ralrador.ui.viewmodel.FileListUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class FileListHeader(
    private val scope: CoroutineScope,
    private val drawerState: DrawerState,
    private val navController: NavController?,
    private val uiState: State<FileListUiState>
) {
    @Composable
    operator fun invoke(listScope: LazyItemScope) {
        // With three children, SpaceBetween puts the menu button at the start and the right-hand
        // group at the end, with equal gaps on either side of the title.
        Row(
            modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 20.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // open() suspends while the drawer animates, so it is launched in the outer scope and
            // not run directly in the click callback.
            IconButton(onClick = { scope.launch { drawerState.open() } }, modifier = Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(BgSurface)) {
                Icon(Icons.Default.Menu, contentDescription = "Menu", tint = TextSecondary)
            }
            Text("RALRADOR", color = AccentBlue, fontSize = 22.sp, fontWeight = FontWeight.Black, letterSpacing = 3.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                // The chip is hidden while loading. Once loading ends it shows the books list size
                // beside the category name, for example "12" and the category's display name, and
                // "0" for an empty list.
                if (!uiState.value.isLoading) {
                    Surface(shape = RoundedCornerShape(20.dp), color = BgSurface) {
                        Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Default.Folder, contentDescription = null, tint = AccentBlue, modifier = Modifier.size(16.dp))
                            Spacer(Modifier.width(6.dp))
                            Text("${uiState.value.books.size}", color = TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                            Spacer(Modifier.width(4.dp))
                            Text(uiState.value.currentCategory.displayName, color = TextMuted, fontSize = 11.sp)
                        }
                    }
                }
                // With a null navController the bell is left out. The right-hand group then holds
                // only the chip, or nothing while loading.
                if (navController != null) NotificationBell(navController)
            }
        }
    }
}
