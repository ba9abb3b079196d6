/*
 * Holds the main screen's state in one StateFlow. A sync check runs on creation, and an APK update
 * can be started later. checkSync turns each SyncState result into UI flags. startUpdate feeds
 * download progress into the same state. Both run in viewModelScope, so they are cancelled when
 * the ViewModel is cleared.
 */
package com.ralrador.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrador.data.sync.SyncManager
import com.ralrador.data.sync.SyncState
import com.ralrador.data.update.ApkInstaller
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class MainViewModel @Inject constructor(
    private val syncManager: SyncManager,
    private val apkInstaller: ApkInstaller
) : ViewModel() {

    /**
     * The mutable flow stays private so that only this class changes the state, and observers get
     * the read-only uiState.
     */
    private val _uiState = MutableStateFlow(MainUiState())
    val uiState: StateFlow<MainUiState> = _uiState.asStateFlow()

    init {
        // Starting the check here means a new screen gets one sync per ViewModel instance, not one
        // per configuration change.
        checkSync()
    }

    fun checkSync() {
        viewModelScope.launch {
            // Clearing error first stops a message from an earlier failed check from showing while
            // a retry runs.
            _uiState.update { it.copy(isSyncing = true, error = null) }
            val result = syncManager.checkAndSync()
            
            // A failed sync still sets isReady along with the message; only UpdateRequired
            // leaves it unchanged.
            when (result) {
                is SyncState.UpToDate -> _uiState.update { it.copy(isReady = true, isSyncing = false) }
                is SyncState.Synced -> _uiState.update { it.copy(isReady = true, isSyncing = false) }
                is SyncState.UpdateRequired -> _uiState.update { it.copy(updateRequired = result.data, isSyncing = false) }
                is SyncState.Error -> _uiState.update { it.copy(isReady = true, error = result.message, isSyncing = false) }
            }
        }
    }

    fun startUpdate(apkUrl: String) {
        viewModelScope.launch {
            // Progress goes back to 0 on each call, so a second update does not show the old
            // percentage.
            _uiState.update { it.copy(isDownloading = true, downloadProgress = 0) }
            // Each value p from the installer's callback overwrites downloadProgress.
            apkInstaller.downloadAndInstall(apkUrl) { p ->
                _uiState.update { it.copy(downloadProgress = p) }
            }
        }
    }
}
