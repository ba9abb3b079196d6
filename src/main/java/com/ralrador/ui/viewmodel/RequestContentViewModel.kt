/*
 * Sends a user's content request and reports its progress through state. send checks the text
 * first, then reads the stored user's code from DataStoreManager before it calls the repository.
 * reset puts state back to Idle.
 */
package com.ralrador.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralrador.data.local.DataStoreManager
import com.ralrador.data.repository.RequestContentRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class RequestContentViewModel @Inject constructor(
    private val repository: RequestContentRepository,
    private val dataStoreManager: DataStoreManager
) : ViewModel() {

    sealed class RequestState {
        object Idle : RequestState()
        object Loading : RequestState()
        data class Success(val message: String) : RequestState()
        data class Error(val message: String) : RequestState()
    }

    private val _state = MutableStateFlow<RequestState>(RequestState.Idle)
    val state: StateFlow<RequestState> = _state.asStateFlow()

    fun send(requestText: String) {
        viewModelScope.launch {
            // Failed checks go straight to Error without passing through Loading, so blank text or
            // a missing code never reaches the repository.
            if (requestText.isBlank()) {
                _state.value = RequestState.Error("Escribe qué contenido deseas solicitar")
                return@launch
            }
            // first() takes only the currently stored value. A null user and a blank code both end
            // as the same Error.
            val code = dataStoreManager.userFlow.first()?.code
            if (code.isNullOrBlank()) {
                _state.value = RequestState.Error("No se encontró tu código de acceso")
                return@launch
            }

            _state.value = RequestState.Loading
            // The text is trimmed only here, after the isBlank check, so leading and trailing
            // whitespace is never sent.
            val result = repository.sendRequest(requestText.trim(), code)
            _state.value = if (result.isSuccess) {
                RequestState.Success(result.getOrNull() ?: "Solicitud enviada")
            } else {
                RequestState.Error(result.exceptionOrNull()?.message ?: "Error desconocido")
            }
        }
    }

    fun reset() {
        _state.value = RequestState.Idle
    }
}
