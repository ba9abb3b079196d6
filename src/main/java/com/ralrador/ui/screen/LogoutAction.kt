/*
 * Function object that simply forwards each call to the supplied logout callback.
 */
package com.ralrador.ui.screen

class LogoutAction(
    private val onLogout: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onLogout()
    }
}
