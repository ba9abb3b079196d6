/*
 * Gives a remembered callback that opens the drawer in a coroutine on the given scope, rebuilt
 * only when the scope or drawer state changes.
 */
package com.ralrador.ui.screen

import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun rememberFileListDrawerOpen(scope: CoroutineScope, drawerState: DrawerState): () -> Unit = remember(scope, drawerState) { { scope.launch { drawerState.open() } } }
