/*
 * Gives a remembered callback that closes the drawer and moves to the request-content screen.
 */
package com.ralrador.ui.screen

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.ralrador.navigation.Screen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun rememberFileListDrawerRequestContent(scope: CoroutineScope, navController: NavController?, drawerState: DrawerState): () -> Unit = remember(scope, navController, drawerState) {
    {
        scope.launch { drawerState.close() }
        // Navigation starts without waiting for the drawer to close; with a null navController
        // only the drawer closes.
        navController?.navigate(Screen.RequestContent.route)
    }
}
