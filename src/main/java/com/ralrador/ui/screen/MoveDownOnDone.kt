/*
 * Keyboard action handler that ignores its scope and moves focus to the element below, so pressing
 * the action advances through stacked fields.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class MoveDownOnDone(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
