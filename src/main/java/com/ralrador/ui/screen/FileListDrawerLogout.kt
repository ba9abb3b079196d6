/*
 * Gives a remembered logout callback that starts closing the drawer and then calls onLogout.
 */
package com.ralrador.ui.screen

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun rememberFileListDrawerLogout(scope: CoroutineScope, onLogout: () -> Unit, drawerState: DrawerState): () -> Unit = remember(scope, onLogout, drawerState) {
    {
        scope.launch { drawerState.close() }
        // Runs as soon as the launch returns, without waiting for the drawer to finish closing.
        onLogout()
    }
}
