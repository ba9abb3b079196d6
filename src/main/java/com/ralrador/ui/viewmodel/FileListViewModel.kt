/*
 * Exposes the catalogue list as a StateFlow combined from the DAO's root publications and a text
 * query. Changing the query updates the query flow. A blank query shows every root, and any other
 * query switches to the DAO's search results for the trimmed text.
 */
package com.ralrador.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ralrador.data.local.dao.PublicationDao
import com.ralrador.data.local.entity.Publication
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

enum class FileCategory(val displayName: String) { TODOS("títulos") }

/**
 * books are the root publications; items are what the list shows: books, or while a query is
 * typed, the roots that match it.
 */
data class FileListUiState(
    val books: List<Publication> = emptyList(),
    val items: List<Publication> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = true,
    val currentCategory: FileCategory = FileCategory.TODOS
) {
    /**
     * Whitespace-only queries count as not searching, which matches the blank check inside
     * flatMapLatest.
     */
    val isSearching: Boolean get() = searchQuery.isNotBlank()
}

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class FileListViewModel @Inject constructor(
    private val dao: PublicationDao
) : ViewModel() {

    private val query = MutableStateFlow("")

    /**
     * Started eagerly, so the list loads before the UI collects; isLoading becomes false on the
     * first combined emission. flatMapLatest cancels the previous search flow whenever the query
     * changes.
     */
    val uiState: StateFlow<FileListUiState> = combine(
        dao.getRootsFlow(),
        query.flatMapLatest { q -> if (q.isBlank()) flowOf(null) else dao.searchRootsFlow(q.trim()) },
        query
    ) { roots, results, q ->
        FileListUiState(books = roots, items = results ?: roots, searchQuery = q, isLoading = false)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, FileListUiState())

    fun onSearchQueryChange(query: String) {
        this.query.value = query
    }

    fun clearSearch() {
        query.value = ""
    }
}
