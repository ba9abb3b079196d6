/*
 * A string callback that accepts any value and does nothing with it.
 */
package com.ralrador.ui.screen

internal object NoOpStringHandler : (String) -> Unit {
    override fun invoke(value: String) = Unit
}
