/*
 * Adapts viewModel.clearSearch into a no-argument function usable as a click handler.
 */
package com.ralrador.ui.screen

import com.ralrador.ui.viewmodel.FileListViewModel

internal class ClearSearchReference(
    private val viewModel: FileListViewModel
) : () -> Unit {
    override fun invoke() = viewModel.clearSearch()
}
