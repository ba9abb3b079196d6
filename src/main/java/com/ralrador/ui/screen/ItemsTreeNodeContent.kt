/*
 * Renders the season at a given index of a lazy list as a TreeNodeItem, forwarding both the season
 * toggle and episode click callbacks.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ralrador.data.local.entity.Publication
import com.ralrador.ui.viewmodel.SeasonUi

internal class ItemsTreeNodeContent(
    private val items: List<SeasonUi>,
    private val onToggleSeason: (String) -> Unit,
    private val onEpisodeClick: (Publication) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
            // Seasons are the list's top level, so depth starts at 0.
            TreeNodeItem(
                ui = items[index],
                depth = 0,
                onToggle = onToggleSeason,
                onEpisodeClick = onEpisodeClick
            )
    }
}
