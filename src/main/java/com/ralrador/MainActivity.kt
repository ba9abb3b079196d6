package com.ralrador

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.ralrador.navigation.Screen
import com.ralrador.player.PlayerManager
import com.ralrador.ui.components.GlobalMiniPlayer
import com.ralrador.ui.screen.DetailScreen
import com.ralrador.ui.screen.FileListScreen
import com.ralrador.ui.screen.LoginLoadingOverlay
import com.ralrador.ui.screen.LoginScreen
import com.ralrador.ui.screen.PopBackAction
import com.ralrador.ui.screen.RecoveryCodeScreen
import com.ralrador.ui.screen.RegisterScreen
import com.ralrador.ui.screen.RequestContentScreen
import com.ralrador.ui.viewmodel.MainUiState
import com.ralrador.ui.viewmodel.MainViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var playerManager: PlayerManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme(colorScheme = darkColorScheme()) {
                RalradorRoot(playerManager)
            }
        }
    }
}

/**
 * The start-up sync gate (MainViewModel), then the app's screens with the player over them.
 */
@Composable
fun RalradorRoot(playerManager: PlayerManager, mainViewModel: MainViewModel = hiltViewModel()) {
    val state by mainViewModel.uiState.collectAsState()
    Box(Modifier.fillMaxSize()) {
        if (state.isReady) {
            val navController = rememberNavController()
            NavHost(navController, startDestination = Screen.Login.route) {
                composable(Screen.Login.route) { LoginScreen(navController) }
                composable(Screen.Register.route) { RegisterScreen(navController) }
                composable(Screen.Recovery.route) { RecoveryCodeScreen(navController) }
                composable(Screen.RequestContent.route) { RequestContentScreen(navController) }
                composable(
                    Screen.Detail.route,
                    arguments = listOf(navArgument("urlMd5") { type = NavType.StringType })
                ) { DetailScreen(onBack = PopBackAction(navController)) }
                composable("main_app") { FileListScreen(navController) }
            }
            GlobalMiniPlayer(playerManager)
        }
        LoginLoadingOverlay(isVisible = state.isSyncing)
        UpdateDialog(state, mainViewModel)
    }
}

/** Shown only while MainUiState.updateRequired is set. */
@Composable
private fun UpdateDialog(state: MainUiState, mainViewModel: MainViewModel) {
    val update = state.updateRequired ?: return
    AlertDialog(
        onDismissRequest = {},
        title = { Text("Actualización necesaria") },
        text = {
            Column {
                Text("Hay una nueva versión de Ralrador. Debes actualizar para continuar.")
                if (state.isDownloading) {
                    LinearProgressIndicator(progress = { state.downloadProgress / 100f }, modifier = Modifier.fillMaxWidth())
                    Text("Descargando: ${state.downloadProgress}%")
                }
            }
        },
        confirmButton = {
            Button(onClick = { mainViewModel.startUpdate(update.apkUpdatePath) }, enabled = !state.isDownloading) {
                Text("Actualizar")
            }
        }
    )
}
