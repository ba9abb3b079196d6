/*
 * Holds five composable lambdas, each drawing one Material icon tinted white, with a fixed size
 * and a Spanish content description. Callers invoke them inside a composition; they keep no state
 * and need no call order.
 */
package com.ralrador.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.SkipPrevious
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Shared white icons used by the mini player and its full-screen controls.
object MiniPlayerIcons {
    /**
     * Drawn at 20 dp, the same as closeIcon, so the two small buttons match.
     */
    internal val fullScreenIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Fullscreen,
            contentDescription = "Pantalla completa",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }

    /**
     * Screen readers announce this description for the close action.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Close,
            contentDescription = "Cerrar",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }

    /**
     * Drawn at 28 dp, like the previous and next icons, so it is larger than the 20 dp ones.
     */
    internal val exitFullScreenIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.FullscreenExit,
            contentDescription = "Minimizar",
            modifier = Modifier.size(28.dp),
            tint = Color.White
        )
    }

    /**
     * Shares the 28 dp size with nextIcon, so the pair stays symmetric.
     */
    internal val previousIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.SkipPrevious,
            contentDescription = "Anterior",
            modifier = Modifier.size(28.dp),
            tint = Color.White
        )
    }

    /**
     * Mirrors previousIcon in size and tint.
     */
    internal val nextIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.SkipNext,
            contentDescription = "Siguiente",
            modifier = Modifier.size(28.dp),
            tint = Color.White
        )
    }
}
