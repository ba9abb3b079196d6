/*
 * Draws a small close icon that clears the current search when tapped. The class holds the view
 * model, so callers invoke it like a composable function inside an animated-visibility block.
 */
package com.ralrador.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralrador.ui.theme.TextMuted
import com.ralrador.ui.viewmodel.FileListViewModel

internal class ClearSearchButton(
    private val viewModel: FileListViewModel
) {
    @Composable
    operator fun invoke(visibilityScope: AnimatedVisibilityScope) {
        // Each composition builds a fresh ClearSearchReference, and a click calls
        // viewModel.clearSearch(). The 16dp icon sits inside a 32dp touch box.
        IconButton(onClick = ClearSearchReference(viewModel), modifier = Modifier.size(32.dp)) { Icon(Icons.Default.Close, contentDescription = "Clear", tint = TextMuted, modifier = Modifier.size(16.dp)) }
    }
}
