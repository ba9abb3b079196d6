/*
 * Holds the publication list, loading flag, error and sync message for the UI in one StateFlow fed
 * by the repository. On creation it starts collecting all publications, then launches one sync.
 * Searches and type filters swap in a different repository flow for the list, while sync results
 * change only the loading, error and message fields. Every write goes through update, which copies
 * the current state and changes only the fields that writer owns.
 */
package com.ralrador.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrador.data.repository.PublicationRepository
import com.ralrador.data.repository.SyncResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class PublicationViewModel @Inject constructor(
    private val repository: PublicationRepository
) : ViewModel() {

    internal val _uiState = MutableStateFlow(PublicationUiState())
    val uiState: StateFlow<PublicationUiState> = _uiState.asStateFlow()

    // The one collector that writes the list; a search or filter cancels the one before it.
    private var listJob: Job? = null

    init {
        observePublications()
        syncFromApi()
    }

    private fun observePublications() {
        listJob = viewModelScope.launch {
            repository.publications.collect { publications ->
                _uiState.update { it.copy(publications = publications) }
            }
        }
    }

    fun syncFromApi() {
        viewModelScope.launch {
            // Clearing the error here means each new attempt hides the previous failure while it
            // runs.
            _uiState.update { it.copy(isLoading = true, error = null) }
            // On Success a count of 12 becomes "12 registros sincronizados". On Error the message
            // is shown, and any earlier syncMessage stays in place.
            when (val result = repository.syncFromApi()) {
                is SyncResult.Success -> {
                    _uiState.update {
                        it.copy(isLoading = false, syncMessage = "${result.count} registros sincronizados")
                    }
                }
                is SyncResult.Error -> {
                    _uiState.update {
                        it.copy(isLoading = false, error = result.message)
                    }
                }
            }
        }
    }

    fun searchByName(query: String) {
        // Cancelling first stops the previous list flow from writing over these results after they
        // arrive.
        listJob?.cancel()
        listJob = viewModelScope.launch {
            repository.search(query).collect { results ->
                _uiState.update { it.copy(publications = results) }
            }
        }
    }

    fun filterByType(type: String) {
        listJob?.cancel()
        listJob = viewModelScope.launch {
            repository.getByType(type).collect { filtered ->
                _uiState.update { it.copy(publications = filtered) }
            }
        }
    }
}
