package com.ralrador.ui.viewmodel

import com.ralrador.data.local.entity.Publication
import com.ralrador.data.local.entity.WatchHistory

/**
 * An episode and its watch_history row, if any; progress is position over duration, 0 to 1.
 */
data class EpisodeUi(
    val publication: Publication,
    val history: WatchHistory? = null
) {
    val isWatched: Boolean get() = history?.watchStatus == "watched"
    val isWatching: Boolean get() = history?.watchStatus == "watching"
    val progress: Float
        get() = history?.takeIf { it.durationMs > 0 }
            ?.let { (it.positionMs.toFloat() / it.durationMs).coerceIn(0f, 1f) } ?: 0f
}
