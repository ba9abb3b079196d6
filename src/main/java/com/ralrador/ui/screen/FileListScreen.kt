package com.ralrador.ui.screen

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.ralrador.data.local.entity.Publication
import com.ralrador.navigation.Screen
import com.ralrador.ui.theme.AccentBlue
import com.ralrador.ui.theme.BgSurface
import com.ralrador.ui.theme.TextMuted
import com.ralrador.ui.theme.TextPrimary
import com.ralrador.ui.theme.TextSecondary
import com.ralrador.ui.viewmodel.FileListViewModel
import com.ralrador.ui.viewmodel.LoginViewModel

private val BgCatalog = Color(0xFF0D1117)
private val WhatsAppGreen = Color(0xFF25D366)

/** A publication with a poster goes to the featured row; the poster is its imageTmdb. */
private val Publication.hasPoster: Boolean get() = !imageTmdb.isNullOrBlank()

@Composable
fun FileListScreen(
    navController: NavController,
    viewModel: FileListViewModel = hiltViewModel(),
    loginViewModel: LoginViewModel = hiltViewModel()
) {
    val uiState = viewModel.uiState.collectAsState()
    val adminContact = loginViewModel.adminContact.collectAsState()
    val isLoadingContact = loginViewModel.isLoadingContact.collectAsState()
    val currentUser = loginViewModel.currentUser.collectAsState()
    val loginState by loginViewModel.loginState.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val countText = rememberFileListCountText(uiState)
    val onItemClick: (String) -> Unit = remember(navController) {
        { urlMd5 -> navController.navigate(Screen.Detail.createRoute(urlMd5)) }
    }

    LaunchedEffect(Unit) { loginViewModel.loadAdminContactIfNeeded() }

    // Login is opened once logout has cleared the stored user (the view model is then Idle), so
    // the login screen does not find the old session.
    var loggingOut by remember { mutableStateOf(false) }
    LaunchedEffect(loggingOut, loginState) {
        if (loggingOut && loginState is LoginViewModel.LoginState.Idle) {
            navController.navigate(Screen.Login.route, NavOptionsPopUp)
        }
    }
    val logout = remember { LogoutAction { loggingOut = true; loginViewModel.logout() } }

    ModalNavigationDrawer(
        drawerState = drawerState,
        drawerContent = {
            ModalDrawerSheet(drawerContainerColor = BgSurface) {
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    Text("RALRADOR", color = AccentBlue, fontSize = 20.sp, fontWeight = FontWeight.Black,
                        modifier = Modifier.weight(1f))
                    IconButton(onClick = rememberFileListDrawerClose(scope, drawerState)) {
                        Icon(Icons.Default.Close, contentDescription = "Cerrar menú", tint = TextSecondary)
                    }
                }
                NavigationDrawerItem(
                    label = { Text("Solicitar contenido") }, selected = false,
                    onClick = rememberFileListDrawerRequestContent(scope, navController, drawerState)
                )
                NavigationDrawerItem(
                    label = { Text("Cerrar sesión") }, selected = false,
                    onClick = rememberFileListDrawerLogout(scope, logout, drawerState)
                )
            }
        }
    ) {
        val state = uiState.value
        val header = remember(drawerState) { FileListHeader(scope, drawerState, navController, uiState) }
        LazyColumn(Modifier.fillMaxSize().background(BgCatalog)) {
            item { header(this) }
            item {
                OutlinedTextField(
                    value = state.searchQuery,
                    onValueChange = SearchQueryReference(viewModel),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                    placeholder = { Text("Buscar títulos...", color = TextMuted) },
                    leadingIcon = { Icon(Icons.Default.Search, contentDescription = null, tint = TextMuted) },
                    trailingIcon = {
                        AnimatedVisibility(visible = state.searchQuery.isNotEmpty()) { ClearSearchButton(viewModel)(this) }
                    },
                    singleLine = true,
                    shape = RoundedCornerShape(14.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = TextPrimary, unfocusedTextColor = TextPrimary,
                        focusedContainerColor = BgSurface, unfocusedContainerColor = BgSurface,
                        focusedBorderColor = AccentBlue, unfocusedBorderColor = BgSurface
                    )
                )
            }
            val items: List<Any?> = state.items
            if (state.isSearching) {
                items(
                    count = items.size,
                    key = SearchItemKeyWrapper({ "search_${it.urlMd5}" }, items),
                    contentType = SearchItemContentTypeWrapper(SearchNullContentType, items)
                ) { i -> SearchResultItemContent(items, onItemClick)(this, i) }
            } else {
                val (withPoster, noPoster) = state.items.partition { it.hasPoster }
                if (withPoster.isNotEmpty()) item { FeaturedSectionItem(withPoster, onItemClick) }
                item { SectionTitle("Catálogo") }
                items(
                    count = noPoster.size,
                    key = NoPosterItemKey(NoPosterKey, noPoster),
                    contentType = NoPosterItemContentType(NoPosterNullContentType, noPoster)
                ) { i -> NoPosterItemContent(noPoster, onItemClick)(this, i) }
            }
            item { countText() }
            item { FileListContactBanner(context, adminContact, isLoadingContact, currentUser)(this) }
        }
    }
}

@Composable
internal fun SectionTitle(text: String) {
    Text(text, color = TextPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp))
}

@Composable
internal fun PosterCard(publication: Publication, onItemClick: (String) -> Unit) {
    Column(Modifier.width(120.dp).clickable { onItemClick(publication.urlMd5) }) {
        AsyncImage(
            model = publication.imageTmdb,
            contentDescription = publication.name,
            placeholder = ColorPainter(BgSurface),
            error = ColorPainter(BgSurface),
            contentScale = ContentScale.Crop,
            modifier = Modifier.width(120.dp).height(176.dp).clip(RoundedCornerShape(12.dp))
        )
        Spacer(Modifier.height(6.dp))
        Text(publication.name, color = TextPrimary, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

@Composable
internal fun NoPosterItem(publication: Publication, onItemClick: (String) -> Unit) {
    PublicationRow(publication, onItemClick)
}

@Composable
internal fun SearchResultItem(publication: Publication, onItemClick: (String) -> Unit) {
    PublicationRow(publication, onItemClick)
}

@Composable
private fun PublicationRow(publication: Publication, onItemClick: (String) -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp).clip(RoundedCornerShape(12.dp))
            .background(BgSurface).clickable { onItemClick(publication.urlMd5) }.padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.size(36.dp).clip(RoundedCornerShape(10.dp)).background(AccentBlue.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center) {
            Icon(Icons.Default.PlayArrow, contentDescription = null, tint = AccentBlue)
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(publication.name, color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium,
                maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(publication.type, color = TextMuted, fontSize = 11.sp)
        }
    }
}

/**
 * Invites the user to ask for content on WhatsApp; the message carries the user's code.
 */
@Composable
internal fun WhatsAppPromoBanner(phone: String?, isLoading: Boolean, code: String?, context: Context) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp).clip(RoundedCornerShape(16.dp))
            .background(WhatsAppGreen.copy(alpha = 0.12f))
            .clickable(enabled = !phone.isNullOrBlank()) {
                val number = phone.orEmpty().trim().replace("+", "")
                val text = Uri.encode("Hola, mi código es ${code.orEmpty()}")
                runCatching {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$number?text=$text"))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("💬", fontSize = 22.sp)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text("¿No encuentras lo que buscas?", color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            Text("Escríbenos por WhatsApp · Tu código: ${code ?: "—"}", color = TextSecondary, fontSize = 12.sp)
        }
        if (isLoading) CircularProgressIndicator(Modifier.size(18.dp), color = WhatsAppGreen, strokeWidth = 2.dp)
    }
}
