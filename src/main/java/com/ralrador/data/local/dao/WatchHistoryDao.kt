package com.ralrador.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ralrador.data.local.entity.WatchHistory
import kotlinx.coroutines.flow.Flow

/**
 * watch_status is compared against the literals 'watched' and 'watching'; any other value shows
 * only in getAllFlow. upsert uses REPLACE, which rewrites the whole row, so watch_count and
 * position are never merged here. The caller passes the new totals.
 */
@Dao
interface WatchHistoryDao {

    // ── Lecture ───────────────────────────────────────────────────────────────

    /** Tous les épisodes vus, le plus récent en premier */
    @Query("SELECT * FROM watch_history ORDER BY last_watched_at DESC")
    fun getAllFlow(): Flow<List<WatchHistory>>

    /** Épisodes terminés */
    @Query("SELECT * FROM watch_history WHERE watch_status = 'watched' ORDER BY last_watched_at DESC")
    fun getWatchedFlow(): Flow<List<WatchHistory>>

    /** Épisodes en cours (pas terminés) — pour "Continuer à regarder" */
    @Query("SELECT * FROM watch_history WHERE watch_status = 'watching' ORDER BY last_watched_at DESC")
    fun getContinueWatchingFlow(): Flow<List<WatchHistory>>

    /** Vérifie si une liste d'IDs est terminée (pour les indicateurs dans les listes) */
    @Query("SELECT url_md5 FROM watch_history WHERE watch_status = 'watched' AND url_md5 IN (:episodeIds)")
    fun getStatusForEpisodesFlow(episodeIds: List<String>): Flow<List<String>>

    /** Historique d'un épisode spécifique */
    @Query("SELECT * FROM watch_history WHERE url_md5 = :urlMd5 LIMIT 1")
    suspend fun getByEpisode(urlMd5: String): WatchHistory?

    @Query("SELECT * FROM watch_history WHERE url_md5 = :urlMd5 LIMIT 1")
    fun getByEpisodeFlow(urlMd5: String): Flow<WatchHistory?>

    // ── Écriture ──────────────────────────────────────────────────────────────

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(watchHistory: WatchHistory)

    // ── Suppression ───────────────────────────────────────────────────────────

    @Query("DELETE FROM watch_history WHERE url_md5 = :urlMd5")
    suspend fun deleteByEpisode(urlMd5: String)

    /**
     * The cascade runs only from file to watch_history, so publications stay untouched.
     */
    @Query("DELETE FROM watch_history")
    suspend fun deleteAll()
}
