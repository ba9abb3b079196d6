/*
 * Drives the login screen's state. loginState starts as Checking, and init runs a session check
 * against DataStoreManager that moves it to Success with the cached user or to Idle. After that,
 * login, logout and resetState move it between Loading, Success, Error and Idle. Separately, admin
 * contact details are fetched on demand through ApiService, guarded by a loading flag, and
 * currentUser mirrors the stored user flow. All work runs in viewModelScope, so it is cancelled
 * when the ViewModel is cleared.
 */
package com.ralrador.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrador.data.local.DataStoreManager
import com.ralrador.data.remote.ApiService
import com.ralrador.data.remote.model.AdminContactResponse
import com.ralrador.data.remote.model.User
import com.ralrador.data.repository.LoginRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val loginRepository: LoginRepository,
    private val dataStoreManager: DataStoreManager,
    private val apiService: ApiService
) : ViewModel() {

    sealed class LoginState {
        object Idle : LoginState()
        object Checking : LoginState() // Estado de carga inicial
        object Loading : LoginState()
        data class Success(val user: User?) : LoginState()
        data class Error(val message: String) : LoginState()
    }

    /**
     * Starts as Checking rather than Idle so the UI can wait for checkExistingSession to settle
     * the state before showing the form.
     */
    private val _loginState = MutableStateFlow<LoginState>(LoginState.Checking)
    val loginState: StateFlow<LoginState> = _loginState.asStateFlow()

    private val _adminContact = MutableStateFlow<AdminContactResponse?>(null)
    val adminContact: StateFlow<AdminContactResponse?> = _adminContact.asStateFlow()

    private val _isLoadingContact = MutableStateFlow(false)
    val isLoadingContact: StateFlow<Boolean> = _isLoadingContact.asStateFlow()

    fun loadAdminContactIfNeeded() {
        // Returns early once a contact is loaded or a fetch is running; a failed or unsuccessful
        // fetch leaves the contact null, so a later call tries again.
        if (_adminContact.value != null || _isLoadingContact.value) return
        viewModelScope.launch {
            _isLoadingContact.value = true
            try {
                val response = apiService.getAdminContact()
                if (response.isSuccessful) {
                    _adminContact.value = response.body()
                }
            } catch (e: Exception) {
                // Si falla, el contacto queda sin cargar
            } finally {
                // Cleared in finally, so the flag drops whether the call succeeds, returns an
                // error status or throws.
                _isLoadingContact.value = false
            }
        }
    }

    /**
     * Keeps collecting for 5000 ms after the last subscriber leaves, and reads null until the
     * stored user emits.
     */
    val currentUser: StateFlow<User?> = dataStoreManager.userFlow
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    init {
        checkExistingSession()
    }

    private fun checkExistingSession() {
        viewModelScope.launch {
            // Verificamos silenciosamente si hay sesión
            val isLoggedIn = dataStoreManager.isLoggedIn.first()
            if (isLoggedIn) {
                // Si hay flag de login, intentamos recuperar el usuario completo
                val cachedUser = dataStoreManager.userFlow.first()
                if (cachedUser != null) {
                    _loginState.value = LoginState.Success(cachedUser)
                } else {
                    // Flag activo pero sin datos de usuario
                    _loginState.value = LoginState.Idle
                }
            } else {
                // No hay sesión, pasamos a Idle para mostrar el formulario de login
                _loginState.value = LoginState.Idle
            }
        }
    }

    fun login(code: String) {
        viewModelScope.launch {
            _loginState.value = LoginState.Loading

            // The repository returns a Result instead of throwing, and its failure is mapped to
            // Error below.
            val result = loginRepository.login(code)

            _loginState.value = if (result.isSuccess) {
                LoginState.Success(result.getOrNull())
            } else {
                // Falls back to a fixed message when the failure carries no exception message.
                LoginState.Error(result.exceptionOrNull()?.message ?: "Error desconocido")
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            // State returns to Idle only after the repository logout has completed.
            loginRepository.logout()
            _loginState.value = LoginState.Idle
        }
    }

    /**
     * Sets Idle without touching the stored session, for example to clear an Error.
     */
    fun resetState() {
        _loginState.value = LoginState.Idle
    }
}
