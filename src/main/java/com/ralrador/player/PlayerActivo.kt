/*
 * Bundles an identified, titled ExoPlayer with its full-screen flag and an optional listener.
 */
package com.ralrador.player

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

data class PlayerActivo(
    val id: String,
    val titulo: String,
    val exoPlayer: ExoPlayer,
    val isFullScreen: Boolean = false,
    val listener: Player.Listener? = null
)
