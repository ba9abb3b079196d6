/*
 * Navigation options that pop the back stack up to destination id 0, inclusively.
 */
package com.ralrador.ui.screen

import androidx.navigation.NavOptionsBuilder

internal object NavOptionsPopUp : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) = builder.run { popUpTo(0, PopUpToInclusive) }
}
