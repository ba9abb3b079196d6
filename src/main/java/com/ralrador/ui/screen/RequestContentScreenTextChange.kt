package com.ralrador.ui.screen

import androidx.compose.runtime.MutableState

class RequestContentScreenTextChange(
    private val requestText: MutableState<String>,
    private val textError: MutableState<String?>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        requestText.value = it
                        // A shown error clears only once the text is non-blank; typing just
                        // whitespace keeps it.
                        if (textError.value != null && it.isNotBlank())
                            textError.value = null
    }
}
