/*
 * Binds a mixed list and a click callback into a composable taking (LazyItemScope, index), the
 * shape used by index-based lazy item content.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralrador.data.local.entity.Publication

/**
 * Renders a single search result item followed by a small spacer.
 */
internal class SearchResultItemContent(
    private val items: List<Any?>,
    private val onItemClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The cast needs the element at i to be a Publication; any other value, null included,
        // throws.
        SearchResultItem(items[i] as Publication, onItemClick)
        Spacer(Modifier.height(2.dp))
    }
}
