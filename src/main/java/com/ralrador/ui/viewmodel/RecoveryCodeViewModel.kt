/*
 * Sends an account recovery request built from an email and phone number, and reports its progress
 * as one StateFlow of RecoveryState. Each call sets Loading, then Success or Error depending on
 * the HTTP result and the body's status. resetState returns the state to Idle so the UI can clear
 * an outcome it has already handled.
 */
package com.ralrador.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrador.data.remote.ApiService
import com.ralrador.data.remote.model.RecoveryCodeRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RecoveryCodeViewModel @Inject constructor(
    private val apiService: ApiService
) : ViewModel() {

    /**
     * Success and Error carry the text the UI shows.
     */
    sealed class RecoveryState {
        object Idle : RecoveryState()
        object Loading : RecoveryState()
        data class Success(val message: String) : RecoveryState()
        data class Error(val message: String) : RecoveryState()
    }

    private val _recoveryState = MutableStateFlow<RecoveryState>(RecoveryState.Idle)
    val recoveryState: StateFlow<RecoveryState> = _recoveryState.asStateFlow()

    fun sendRecoveryCode(email: String, phoneNumber: String) {
        viewModelScope.launch {
            _recoveryState.value = RecoveryState.Loading
            try {
                val request = RecoveryCodeRequest(
                    email.trim(),
                    phoneNumber.trim()
                )
                val response = apiService.recoveryCode(request)
                if (response.isSuccessful) {
                    val body = response.body()
                    // Only a body with status 1 counts as success. A 2xx response with another
                    // status, or with no body, becomes an Error that uses the server's msg when
                    // one is present.
                    if (body != null && body.status == 1) {
                        _recoveryState.value = RecoveryState.Success(body.msg)
                    } else {
                        _recoveryState.value = RecoveryState.Error(body?.msg ?: "No se pudo procesar la solicitud")
                    }
                } else {
                    // A non-2xx response shows only its code, so a 500 gives "Error del servidor
                    // (500)".
                    _recoveryState.value = RecoveryState.Error("Error del servidor (${response.code()})")
                }
            } catch (e: Exception) {
                _recoveryState.value = RecoveryState.Error("Sin conexión. Verifica tu red e intenta de nuevo.")
            }
        }
    }

    fun resetState() {
        _recoveryState.value = RecoveryState.Idle
    }
}
