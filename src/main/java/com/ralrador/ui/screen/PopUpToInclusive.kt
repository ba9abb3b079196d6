/*
 * Pop-up-to configuration that also removes the target destination itself from the stack.
 */
package com.ralrador.ui.screen

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) = builder.run { inclusive = true }
}
