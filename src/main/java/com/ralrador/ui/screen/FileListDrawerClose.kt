/*
 * Gives a remembered callback that closes the drawer in a coroutine, kept across recompositions
 * until the scope or drawer state changes.
 */
package com.ralrador.ui.screen

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun rememberFileListDrawerClose(scope: CoroutineScope, drawerState: DrawerState): () -> Unit = remember(scope, drawerState) { { scope.launch { drawerState.close() } } }
