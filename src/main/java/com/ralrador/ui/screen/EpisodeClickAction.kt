/*
 * Binds an episode to a click callback as a no-argument function that passes on its publication.
 */
package com.ralrador.ui.screen

import com.ralrador.data.local.entity.Publication
import com.ralrador.ui.viewmodel.EpisodeUi

internal class EpisodeClickAction(
    private val onEpisodeClick: (Publication) -> Unit,
    private val episode: EpisodeUi
) : () -> Unit {
    override fun invoke(): Unit = onEpisodeClick(episode.publication)
}
