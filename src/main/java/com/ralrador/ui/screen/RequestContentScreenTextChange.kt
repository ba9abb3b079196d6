/*
 * Stores every edit into requestText and clears a shown error once the text is non-blank.
 */
package com.ralrador.ui.screen

import androidx.compose.runtime.MutableState

class RequestContentScreenTextChange(
    private val requestText: MutableState<String>,
    private val textError: MutableState<String?>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        requestText.value = value
                        // The length error is also cleared on any non-blank edit, even while the
                        // text is still over 500 characters.
                        if (textError.value != null && value.isNotBlank())
                            textError.value = null
    }
}
