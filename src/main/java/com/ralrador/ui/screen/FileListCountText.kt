/*
 * Builds a remembered composable label showing the file list's item count.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrador.ui.theme.TextMuted
import com.ralrador.ui.viewmodel.FileListUiState

@Composable
internal fun rememberFileListCountText(uiState: State<FileListUiState>): @Composable () -> Unit = remember(uiState) {
    {
        // Reads uiState.value when the lambda runs, not when it is remembered, so the count
        // follows state changes; three items read "3 títulos".
        Text(text = "${uiState.value.items.size} títulos", modifier = Modifier.padding(horizontal = 10.dp, vertical = 4.dp), color = TextMuted, fontSize = 11.sp)
    }
}
