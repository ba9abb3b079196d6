/*
 * Wraps a NavController so that invoking it pops one back stack entry, ignoring whether a pop
 * happened.
 */
package com.ralrador.ui.screen

import androidx.navigation.NavController

class PopBackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
