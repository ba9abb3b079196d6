/*
 * Plays episodes of a series from its detail screen and checks what playback leaves behind. That
 * covers the signed storage URL the player gets, the watch history written on close or at each
 * episode's end, and the progress the detail tree then shows. Each test opens season 1 first.
 * play() taps a title and returns the ExoPlayer once PlayerManager holds exactly one player with
 * that title.
 */
package com.ralrador

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.SavedStateHandle
import androidx.media3.common.Player
import com.ralrador.data.local.database.AppDatabase
import com.ralrador.player.PlayerManager
import com.ralrador.ui.viewmodel.DetailViewModel
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Detail tree and playback. */
class DetailPlayTest : StubbedAppTest() {

    private val playerManager get() = app.singleton(PlayerManager::class.java)
    private val history get() = app.singleton(AppDatabase::class.java).watchHistoryDao()

    @Before
    fun openSeason() {
        storeUser()
        launch()
        waitFor { shown("Catálogo") }
        compose.onNodeWithText("La Casa de Papel").performClick()
        waitFor { shown("Temporada 1") }
        assertTrue(shown("Temporada 2"))
        assertTrue(shown("3 episodios"))
        compose.onNodeWithText("Temporada 1").performClick()
        waitFor { shown("Episodio 3") }
    }

    private fun play(title: String): Player {
        compose.onAllNodesWithText(title)[0].performClick()
        // singleOrNull() gives null with no player or with several, so this waits until exactly
        // one player runs and it carries the title.
        runLooperUntil { playerManager.playersActivos.value.singleOrNull()?.titulo == title }
        return playerManager.playersActivos.value.single().exoPlayer
    }

    @Test
    fun episodePlaysFromASignedUrlOfTheStorage() {
        val player = play("Episodio 2")
        val url = player.currentMediaItem!!.localConfiguration!!.uri.toString()
        // X-Amz-Signature marks an S3-style presigned query string.
        assertTrue(url, url.contains("X-Amz-Signature="))
        val bytes = URL(url).openStream().use { it.readBytes() }
        // RIFF opens a WAV file, so the bytes that came back are the episode's audio.
        assertEquals("RIFF", String(bytes, 0, 4))
        assertTrue(stubs.storage.fetched.contains("series/casa/t1/e2.wav"))
        // Without its signature the storage refuses the same object.
        val unsigned = URL(url.substringBefore("?")).openConnection() as java.net.HttpURLConnection
        assertEquals(403, unsigned.responseCode)
    }

    @Test
    fun closingAfterProgressStoresWatchingAndTheEpisodeResumesFromIt() {
        val player = play("Episodio 2")
        player.pause()
        // ExoPlayer reports an unset, negative duration until the media is prepared, so the seek
        // waits for a real one.
        runLooperUntil { player.duration > 0 }
        player.seekTo(1200)
        compose.onAllNodesWithContentDescription("Cerrar")[0].performClick()
        // The history row is looked up by episode id, s-casa-t1-e2, and the loop waits for closing
        // to write it.
        runLooperUntil { runBlocking { history.getByEpisode("s-casa-t1-e2") } != null }
        val row = runBlocking { history.getByEpisode("s-casa-t1-e2") }!!
        assertEquals("watching", row.watchStatus)
        assertEquals(1200L, row.positionMs)
        // The detail tree takes the row: that episode is in progress, with its share as progress.
        val detail = DetailViewModel(app, app.singleton(AppDatabase::class.java).publicationDao(), history,
            playerManager, SavedStateHandle(mapOf("urlMd5" to "s-casa")))
        // uiState is collected on the main dispatcher, which runLooperUntil drives by idling the
        // main looper, until the checks below are done.
        val collector = CoroutineScope(Dispatchers.Main).launch { detail.uiState.collect {} }
        runLooperUntil { detail.uiState.value.seasons.firstOrNull()?.episodes?.getOrNull(1)?.isWatching == true }
        // Progress is position over duration: 1200 ms of a 6000 ms row would give 0.2.
        assertEquals(1200f / row.durationMs, detail.uiState.value.seasons[0].episodes[1].progress)
        collector.cancel()

        val resumed = play("Episodio 2")
        resumed.pause()
        runLooperUntil { resumed.currentPosition >= 1200 }
    }

    @Test
    fun eachEpisodeThatEndsIsMarkedWatchedAndTheNextOneStarts() {
        // An empty season after the last one is no episode: play stops at the series' last episode.
        insertEmptySeason()
        waitFor { shown("Temporada 3") }
        play("Episodio 2")
        // The player reports each end; play goes on through the series to its last episode.
        val chain = listOf("s-casa-t1-e2", "s-casa-t1-e3", "s-casa-t2-e1", "s-casa-t2-e2")
        // From s-casa-t1-e2 the chain crosses into season 2 at its first episode. The 30 s limit
        // leaves room for four episode ends in turn.
        runLooperUntil(30_000) { chain.all { runBlocking { history.getByEpisode(it) }?.watchStatus == "watched" } }
        // Episode 1 was never played, so it has no row.
        assertEquals(null, runBlocking { history.getByEpisode("s-casa-t1-e1") })
        // Season 1 counts e2 and e3 of its three episodes, and season 2 counts both of its two.
        waitFor { shown("2/3 vistos") && shown("2/2 vistos") }
        assertEquals("Episodio 2", playerManager.playersActivos.value.single().titulo)
        // Season 1 also has an Episodio 2, so the title alone does not show where play stopped.
        // hasNext being false places the player at the series' end.
        assertEquals(false, playerManager.hasNext)
    }
}
