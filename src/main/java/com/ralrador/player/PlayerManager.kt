/*
 * Runs one ExoPlayer at a time over an ordered episode list and records watch progress through the
 * DAO. playWithAutoPlay stores the session (list, index, context, URL builder), releases any
 * current players, builds and publishes a new one, and is called again with a neighbouring index
 * by the end-of-playback listener, skipNext and skipPrevious. Progress is written every five
 * seconds while playing, when a video is closed, and when an episode ends; a saved "watching"
 * position is restored after start. cerrarVideo and cerrarTodos cancel the progress loop and
 * release players.
 */
package com.ralrador.player

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.ralrador.data.local.dao.WatchHistoryDao
import com.ralrador.data.local.entity.WatchHistory
import com.ralrador.ui.viewmodel.EpisodeUi
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class PlayerManager @Inject constructor(
    private val watchHistoryDao: WatchHistoryDao
) {
    /**
     * Each playWithAutoPlay call replaces this list with a single entry; cerrarVideo and
     * cerrarTodos shrink it, and toggleFullScreen only rewrites flags.
     */
    private val _playersActivos = MutableStateFlow<List<PlayerActivo>>(emptyList())
    val playersActivos: StateFlow<List<PlayerActivo>> = _playersActivos.asStateFlow()

    /**
     * Only the latest progress loop is tracked, so it is cancelled before a new episode starts and
     * on every close.
     */
    private var progressJob: Job? = null
    /**
     * Session fields are written before switching to Main and read by skipNext, skipPrevious,
     * hasNext and hasPrevious; cerrarTodos leaves them set.
     */
    private var sessionEpisodes: List<EpisodeUi> = emptyList()
    private var sessionIndex = -1
    private var sessionContext: Context? = null
    private var sessionUrlGenerator: ((EpisodeUi) -> String)? = null

    suspend fun playWithAutoPlay(
        context: Context,
        episodes: List<EpisodeUi>,
        startIndex: Int = 0,
        forceFullScreen: Boolean = false,
        baseUrlGenerator: (EpisodeUi) -> String
    ) {
        // An index past the end returns without touching the current player; with 3 episodes,
        // ending index 2 calls this with 3, so auto-play stops there.
        if (startIndex >= episodes.size) return

        sessionEpisodes = episodes
        sessionIndex = startIndex
        sessionContext = context
        sessionUrlGenerator = baseUrlGenerator

        val episode = episodes[startIndex]
        val url = baseUrlGenerator(episode)

        // Player creation, listener wiring and release all happen on the main thread.
        withContext(Dispatchers.Main) {
            progressJob?.cancel()

            // Listeners are detached before release so a torn-down player cannot fire STATE_ENDED
            // and start another episode.
            _playersActivos.value
                .forEach { it.listener?.let { l -> it.exoPlayer.removeListener(l) }; it.exoPlayer.release() }
            _playersActivos.value = emptyList()

            // When the episode ends, mark it as watched and continue with the next one
            val listener = object : Player.Listener {
                // This listener captures the original episodes, startIndex and URL builder, not
                // the session fields.
                override fun onPlaybackStateChanged(state: Int) {
                    if (state == Player.STATE_ENDED) {
                        MainScope().launch(Dispatchers.IO) {
                            // The final position is taken from the stored duration; with no prior
                            // row, position and duration are both 0 and the count becomes 1.
                            val prev = watchHistoryDao.getByEpisode(episode.publication.urlMd5)
                            watchHistoryDao.upsert(WatchHistory(
                                urlMd5 = episode.publication.urlMd5,
                                positionMs = prev?.durationMs ?: 0L,
                                durationMs = prev?.durationMs ?: 0L,
                                watchStatus = "watched",
                                lastWatchedAt = System.currentTimeMillis(),
                                watchCount = (prev?.watchCount ?: 0) + 1
                            ))
                        }
                        // Auto-play always opens the next episode in full screen.
                        MainScope().launch {
                            playWithAutoPlay(context, episodes, startIndex + 1, true, baseUrlGenerator)
                        }
                    }
                }
            }

            // The application context is used so the player does not hold the caller's context.
            val exo = ExoPlayer.Builder(context.applicationContext).build().apply {
                setMediaItem(MediaItem.fromUri(url))
                prepare()
                playWhenReady = true
                addListener(listener)

                // Resume from the saved position if the episode was left unfinished
                MainScope().launch(Dispatchers.IO) {
                    // Only an unfinished "watching" row with a positive position causes a seek,
                    // and the seek is posted back to Main because the player is used there.
                    val saved = watchHistoryDao.getByEpisode(episode.publication.urlMd5)
                    if (saved != null && saved.watchStatus == "watching" && saved.positionMs > 0) {
                        withContext(Dispatchers.Main) { seekTo(saved.positionMs) }
                    }
                }
            }

            // The entry is keyed by the episode's urlMd5, which cerrarVideo and toggleFullScreen
            // match against.
            _playersActivos.value = listOf(
                PlayerActivo(
                    id = episode.publication.urlMd5,
                    titulo = episode.publication.name,
                    exoPlayer = exo,
                    isFullScreen = forceFullScreen,
                    listener = listener
                )
            )

            // Save playback progress every 5 seconds
            progressJob = MainScope().launch {
                while (true) {
                    delay(5000)
                    val pos = exo.currentPosition
                    // An unknown or non-positive duration becomes 0, which skips the write below.
                    val dur = exo.duration.takeIf { it > 0 } ?: 0L
                    if (pos > 0 && dur > 0) {
                        // At 90% the episode counts as watched: for a 1,200,000 ms duration,
                        // 1,080,000 ms or more gives "watched".
                        val status = if (pos >= dur * 0.9) "watched" else "watching"
                        launch(Dispatchers.IO) {
                            val prev = watchHistoryDao.getByEpisode(episode.publication.urlMd5)
                            // The watch count is kept from the previous row, or starts at 1 for a
                            // new one.
                            watchHistoryDao.upsert(WatchHistory(
                                urlMd5 = episode.publication.urlMd5,
                                positionMs = pos,
                                durationMs = dur,
                                watchStatus = status,
                                lastWatchedAt = System.currentTimeMillis(),
                                watchCount = prev?.watchCount ?: 1
                            ))
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing at the last episode or before any session has been started.
     */
    fun skipNext() {
        val nextIndex = sessionIndex + 1
        if (nextIndex >= sessionEpisodes.size) return
        val context = sessionContext ?: return
        val urlGenerator = sessionUrlGenerator ?: return
        MainScope().launch {
            playWithAutoPlay(context, sessionEpisodes, nextIndex, true, urlGenerator)
        }
    }

    fun skipPrevious() {
        val prevIndex = sessionIndex - 1
        if (prevIndex < 0) return
        val context = sessionContext ?: return
        val urlGenerator = sessionUrlGenerator ?: return
        MainScope().launch {
            playWithAutoPlay(context, sessionEpisodes, prevIndex, true, urlGenerator)
        }
    }

    /**
     * Both flags come only from the stored index and list size; hasPrevious is false at index 0
     * and true from index 1 on.
     */
    val hasNext: Boolean get() = sessionIndex + 1 < sessionEpisodes.size
    val hasPrevious: Boolean get() = sessionIndex - 1 >= 0

    fun cerrarVideo(id: String) {
        // The progress loop is cancelled even when the id matches no player.
        progressJob?.cancel()
        val activo = _playersActivos.value.find { it.id == id }
        activo?.let {
            val pos = it.exoPlayer.currentPosition
            val dur = it.exoPlayer.duration.takeIf { d -> d > 0 } ?: 0L
            if (pos > 0) {
                MainScope().launch(Dispatchers.IO) {
                    val prev = watchHistoryDao.getByEpisode(id)
                    watchHistoryDao.upsert(WatchHistory(
                        urlMd5 = id,
                        positionMs = pos,
                        durationMs = dur,
                        watchStatus = if (pos >= dur * 0.9) "watched" else "watching",
                        lastWatchedAt = System.currentTimeMillis(),
                        watchCount = prev?.watchCount ?: 1
                    ))
                }
            }
            it.listener?.let { l -> it.exoPlayer.removeListener(l) }
            it.exoPlayer.release()
        }
        // Filtering by id leaves the list unchanged when nothing matched.
        _playersActivos.value = _playersActivos.value.filter { it.id != id }
    }

    fun toggleFullScreen(id: String) {
        // At most one player is full screen, because every other entry is forced to false.
        _playersActivos.value = _playersActivos.value.map {
            if (it.id == id) it.copy(isFullScreen = !it.isFullScreen)
            else it.copy(isFullScreen = false)
        }
    }

    fun cerrarTodos() {
        progressJob?.cancel()
        // Same teardown order as in playWithAutoPlay: listener removed, then player released.
        _playersActivos.value.forEach { it.listener?.let { l -> it.exoPlayer.removeListener(l) }; it.exoPlayer.release() }
        _playersActivos.value = emptyList()
    }
}
