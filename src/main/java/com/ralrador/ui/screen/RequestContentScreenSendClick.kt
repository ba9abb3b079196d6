/*
 * Handles the send action: it clears focus, then validates the shared request text and either
 * writes a message into textError or passes the text to the view model.
 */
package com.ralrador.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import com.ralrador.ui.viewmodel.RequestContentViewModel

class RequestContentScreenSendClick(
    private val focusManager: FocusManager,
    private val viewModel: RequestContentViewModel,
    private val requestText: MutableState<String>,
    private val textError: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        focusManager.clearFocus()
                    // Blank input is checked first, so whitespace-only text gets the empty-input
                    // message. For example, 501 characters sets the length error and nothing is
                    // sent.
                    when {
                        requestText.value.isBlank() ->
                            textError.value = "Escribe qué contenido deseas solicitar"
                        requestText.value.length > 500 ->
                            textError.value = "Máximo 500 caracteres"
                        else -> viewModel.send(requestText.value)
                    }
    }
}
