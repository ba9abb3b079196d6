/*
 * Adapts viewModel.onSearchQueryChange into a String-taking function, passing each query through
 * unchanged.
 */
package com.ralrador.ui.screen

import com.ralrador.ui.viewmodel.FileListViewModel

internal class SearchQueryReference(
    private val viewModel: FileListViewModel
) : (String) -> Unit {
    override fun invoke(query: String) = viewModel.onSearchQueryChange(query)
}
