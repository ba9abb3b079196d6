/*
 * Drives account registration for a screen. register launches a coroutine that sets registerState
 * to Loading, then to Success or Error depending on the repository's Result. resetState puts it
 * back to Idle. Observers only get the read-only registerState view.
 */
package com.ralrador.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ralrador.data.repository.RegisterRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val registerRepository: RegisterRepository
) : ViewModel() {

    sealed class RegisterState {
        object Idle : RegisterState()
        object Loading : RegisterState()
        data class Error(val message: String) : RegisterState()
        data class Success(val message: String) : RegisterState()
    }

    private val _registerState = MutableStateFlow<RegisterState>(RegisterState.Idle)
    val registerState: StateFlow<RegisterState> = _registerState.asStateFlow()

    fun register(email: String, country: String, phoneNumber: String) {
        viewModelScope.launch {
            _registerState.value = RegisterState.Loading
            val result = registerRepository.register(email, country, phoneNumber)
            _registerState.value = if (result.isSuccess) {
                // On success, a null message from the repository falls back to a fixed Spanish
                // confirmation. On failure, a missing exception message falls back to a generic
                // error text.
                RegisterState.Success(result.getOrNull()?.msg ?: "Cuenta creada exitosamente")
            } else {
                RegisterState.Error(result.exceptionOrNull()?.message ?: "Error desconocido")
            }
        }
    }

    fun resetState() {
        _registerState.value = RegisterState.Idle
    }
}
