package com.ralrador.ui.components

import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import com.ralrador.player.PlayerActivo
import com.ralrador.player.PlayerManager

/**
 * The players of PlayerManager over every screen: a bar at the bottom, or the whole screen.
 */
@Composable
fun GlobalMiniPlayer(playerManager: PlayerManager) {
    val players by playerManager.playersActivos.collectAsState()
    Box(Modifier.fillMaxSize()) {
        for (activo in players) {
            key(activo.id) {
                if (activo.isFullScreen) FullScreenPlayer(activo, playerManager)
                else MiniBar(activo, playerManager, Modifier.align(Alignment.BottomCenter))
            }
        }
    }
}

@Composable
private fun Video(player: ExoPlayer, modifier: Modifier) {
    AndroidView(
        factory = { context -> SurfaceView(context).also { player.setVideoSurfaceView(it) } },
        onRelease = { player.clearVideoSurfaceView(it) },
        modifier = modifier.background(Color.Black)
    )
}

@Composable
private fun MiniBar(activo: PlayerActivo, playerManager: PlayerManager, modifier: Modifier) {
    Row(
        modifier.fillMaxWidth().navigationBarsPadding().padding(8.dp).clip(RoundedCornerShape(12.dp))
            .background(Color(0xFF1C1C1C)).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Video(activo.exoPlayer, Modifier.width(112.dp).height(63.dp).clip(RoundedCornerShape(8.dp)))
        Spacer(Modifier.width(10.dp))
        Text(activo.titulo, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Medium,
            maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
        IconButton(onClick = { playerManager.toggleFullScreen(activo.id) }, content = MiniPlayerIcons.fullScreenIcon)
        IconButton(onClick = { playerManager.cerrarVideo(activo.id) }, content = MiniPlayerIcons.closeIcon)
    }
}

@Composable
private fun FullScreenPlayer(activo: PlayerActivo, playerManager: PlayerManager) {
    Box(Modifier.fillMaxSize().background(Color.Black)) {
        Video(activo.exoPlayer, Modifier.fillMaxSize())
        Row(Modifier.fillMaxWidth().statusBarsPadding().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(activo.titulo, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f).padding(start = 8.dp))
            IconButton(onClick = { playerManager.toggleFullScreen(activo.id) }, content = MiniPlayerIcons.exitFullScreenIcon)
            IconButton(onClick = { playerManager.cerrarVideo(activo.id) }, content = MiniPlayerIcons.closeIcon)
        }
        Row(Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(16.dp)) {
            IconButton(onClick = playerManager::skipPrevious, enabled = playerManager.hasPrevious, content = MiniPlayerIcons.previousIcon)
            Spacer(Modifier.width(32.dp))
            IconButton(onClick = playerManager::skipNext, enabled = playerManager.hasNext, content = MiniPlayerIcons.nextIcon)
        }
    }
}
