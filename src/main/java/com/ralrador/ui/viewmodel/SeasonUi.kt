/*
 * Holds a publication's episodes and nested sub-groups for display. The counts recurse through
 * subGroups, so a season with 3 episodes and one sub-group of 2 reports 5 in total.
 */
package com.ralrador.ui.viewmodel

import com.ralrador.data.local.entity.Publication

data class SeasonUi(
    val publication: Publication,
    val episodes: List<EpisodeUi> = emptyList(),
    val subGroups: List<SeasonUi> = emptyList(),
    val isExpanded: Boolean = false
) {
    val totalEpisodes: Int
        get() = episodes.size + subGroups.sumOf { it.totalEpisodes }
    
    val watchedEpisodes: Int
        get() = episodes.count { it.isWatched } + subGroups.sumOf { it.watchedEpisodes }
}
