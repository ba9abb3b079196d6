/*
 * Stores one playback record per episode, keyed by the episode's url_md5. The foreign key means a
 * record can exist only for an existing file row and is deleted along with that row. Position,
 * duration, status and count start at the defaults shown, and WatchHistoryDao.upsert replaces the
 * whole record.
 */
package com.ralrador.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "watch_history",
    foreignKeys = [
        ForeignKey(
            entity        = Publication::class,
            parentColumns = ["url_md5"],
            childColumns  = ["url_md5"],
            onDelete      = ForeignKey.CASCADE
        )
    ],
    indices = [Index("url_md5")]
)
/**
 * lastWatchedAt defaults to the time the object is built, not when it is saved. watchStatus must
 * be exactly "watching" or "watched" for the DAO's status queries to find the row.
 */
data class WatchHistory(
    @PrimaryKey @ColumnInfo(name = "url_md5") val urlMd5: String,
    @ColumnInfo(name = "position_ms")         val positionMs: Long = 0L,
    @ColumnInfo(name = "duration_ms")         val durationMs: Long = 0L,
    /** "watching" | "watched" */
    @ColumnInfo(name = "watch_status")        val watchStatus: String = "watching",
    @ColumnInfo(name = "last_watched_at")     val lastWatchedAt: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "watch_count")         val watchCount: Int = 1
)
