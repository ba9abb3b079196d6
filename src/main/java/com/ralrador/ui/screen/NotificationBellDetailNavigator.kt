/*
 * Function object that hides the notification sheet and then opens the detail route for a given
 * root MD5.
 */
package com.ralrador.ui.screen

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.ralrador.navigation.Screen

internal class NotificationBellDetailNavigator(
    private val navController: NavController,
    private val showSheet: MutableState<Boolean>,
) : (String) -> Unit {
    override fun invoke(rootMd5: String) {
        // The flag is cleared before navigating, so the sheet is already closed when the detail
        // screen is pushed.
        showSheet.value = false
        navController.navigate(Screen.Detail.createRoute(rootMd5))
    }
}
