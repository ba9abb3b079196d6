/*
 * Renders the detail view of a publication as one scrolling list: a poster header, a metadata row
 * with the overview, and an expandable tree of seasons, sub-groups and episodes. DetailScreen
 * reads the view model's UI state and picks a loading spinner, an error message or the content.
 * The content passes the seasons to TreeNodeItem, which calls itself for nested groups and hands
 * leaves to EpisodeItem. Expansion and watch progress come in from the state objects and are not
 * kept by these composables. A tap on a group sends its urlMd5 to toggleSeason, a tap on an
 * episode sends its Publication to onPlayClick, and the screen redraws from the next state
 * emitted.
 */
package com.ralrador.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ralrador.data.local.entity.Publication
import com.ralrador.ui.viewmodel.DetailViewModel
import com.ralrador.ui.viewmodel.EpisodeUi
import com.ralrador.ui.viewmodel.SeasonUi

// ── Paleta ────────────────────────────────────────────────────────────────────

private val BgDark        = Color(0xFF0F0F0F)
/**
 * Group cards get lighter with depth: TreeNodeItem uses BgCard at depth 0, BgCardL2 at depth 1 and
 * BgCardL3 at depth 2 and below.
 */
private val BgCard        = Color(0xFF1A1A1A)
private val BgCardL2      = Color(0xFF222222)  // nivel 2
private val BgCardL3      = Color(0xFF2A2A2A)  // nivel 3
private val AccentRed     = Color(0xFFE50914)
private val TextPrimary   = Color(0xFFFFFFFF)
private val TextMuted     = Color(0xFF9E9E9E)
private val StarYellow    = Color(0xFFFFC107)
private val Divider       = Color(0xFF2A2A2A)
private val GreenWatch    = Color(0xFF4CAF50)
/**
 * Track colour drawn under the red fill of an episode's progress bar.
 */
private val ProgressBg    = Color(0xFF3A3A3A)

// ── DetailScreen ──────────────────────────────────────────────────────────────

@Composable
fun DetailScreen(
    viewModel: DetailViewModel = hiltViewModel(),
    onBack: () -> Unit,
) {
    // collectAsStateWithLifecycle collects the flow only while the lifecycle is at least STARTED,
    // and each new state recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    Box(modifier = Modifier.fillMaxSize().background(BgDark)) {
        // The branches are checked in order, so isLoading wins even when an error or publication
        // is also set. When all three checks fail, only the dark background is drawn.
        when {
            state.isLoading -> {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = AccentRed
                )
            }
            state.error != null -> {
                Text(
                    text = state.error!!,
                    color = TextMuted,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
            state.publication != null -> {
                DetailContent(
                    publication = state.publication!!,
                    seasons = state.seasons,
                    onToggleSeason = viewModel::toggleSeason,
                    onBack = onBack,
                    onEpisodeClick = viewModel::onPlayClick,
                )
            }
        }
    }
}

// ── Contenido principal ───────────────────────────────────────────────────────

@Composable
private fun DetailContent(
    publication: Publication,
    seasons: List<SeasonUi>,
    onToggleSeason: (String) -> Unit,
    onBack: () -> Unit,
    onEpisodeClick: (Publication) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {

        // The header, info, seasons and footer all live in the same LazyColumn, so they scroll
        // together as one list.
        LazyColumn(
            modifier = Modifier.fillMaxSize()
        ) {
            item { ParentHeader(publication = publication) }

            item { ParentInfo(publication = publication) }

            // ── Árbol de temporadas ───────────────────────────────────────────
            when {
                // With no seasons, the header and footer are skipped and only the empty message is
                // shown.
                seasons.isEmpty() -> item { EmptySeasons() }
                else -> {
                    item { SeasonsHeader() }
                    // Every season starts the tree at depth 0. The same two callbacks are passed
                    // down unchanged to every nested level.
                    items(seasons) { season ->
                        TreeNodeItem(
                            ui = season,
                            depth = 0,
                            onToggle = onToggleSeason,
                            onEpisodeClick = onEpisodeClick,
                        )
                    }
                    // The footer is only a 96dp spacer, which lets the last season scroll clear of
                    // the bottom edge.
                    item { SeasonsFooter() }
                }
            }
        }

        // ── Botón atrás — overlay ─────────────────────────────────────────────
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(12.dp)
                .size(40.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(Color(0x88000000))
                .clickable { onBack() },
            contentAlignment = Alignment.Center,
        ) {
            // The back button is declared after the LazyColumn inside the same Box, so it draws on
            // top and stays fixed in the corner while the list scrolls.
            Icon(Icons.Default.ArrowBack, contentDescription = "Volver", tint = Color.White)
        }
    }
}

// ── Nodo del árbol — recursivo ────────────────────────────────────────────────

@Composable
internal fun TreeNodeItem(
    ui: SeasonUi,
    depth: Int,
    onToggle: (String) -> Unit,
    onEpisodeClick: (Publication) -> Unit,
    episodeIndex: Int = 0,
) {
    // A node with neither sub-groups nor episodes is drawn as a single episode row rather than a
    // group. Its number comes from episodeIndex: the third leaf sub-group (idx 2) shows "03", and
    // a leaf season at depth 0 keeps the default 0 and shows "01".
    val isEpisode = ui.subGroups.isEmpty() && ui.episodes.isEmpty()

    if (isEpisode) {
        // The EpisodeUi is built from the publication alone, so its other fields keep their
        // constructor defaults.
        EpisodeItem(
            ui = EpisodeUi(publication = ui.publication),
            number = episodeIndex + 1,
            onPlay = { onEpisodeClick(ui.publication) }
        )
        return
    }

    // Any depth above 1 falls into else, so all deeper levels share BgCardL3 and 13sp text.
    val bg = when (depth) {
        0 -> BgCard
        1 -> BgCardL2
        else -> BgCardL3
    }
    val textSize = when (depth) {
        0 -> 15.sp
        1 -> 14.sp
        else -> 13.sp
    }
    val watched: Int = ui.watchedEpisodes
    val total: Int   = ui.totalEpisodes

    // The two start paddings add up: depth 0 gets 0 + 16 = 16dp, depth 1 gets 12dp and depth 2
    // gets 24dp. clip comes before background and clickable, so both the fill and the ripple
    // follow the rounded corners. The whole card, including its expanded children, calls onToggle
    // with the node's urlMd5.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = (depth * 12).dp, top = if (depth == 0) 4.dp else 2.dp,
                end   = 16.dp, bottom = 2.dp)
            .padding(start = if (depth == 0) 16.dp else 0.dp)
            .clip(RoundedCornerShape(if (depth == 0) 10.dp else 8.dp))
            .background(bg)
            .clickable { onToggle(ui.publication.urlMd5) }
    ) {
        // ── Fila de categoría ─────────────────────────────────────────────────
        Row(
            modifier          = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text       = ui.publication.name,
                    color      = TextPrimary,
                    fontSize   = textSize,
                    fontWeight = FontWeight.Bold,
                )
                Row(
                    verticalAlignment     = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The count label appears only when total > 0, so a group with no counted
                    // episodes shows just its name.
                    if (total > 0) {
                        Text(
                            text     = "$total episodios",
                            color    = TextMuted,
                            fontSize = 11.sp
                        )
                    }
                    // The badge turns green only when watched equals total: 10/10 is green and
                    // 3/10 is red. A group with nothing watched shows no badge.
                    if (watched > 0) {
                        Surface(
                            shape = RoundedCornerShape(4.dp),
                            color = if (watched == total) GreenWatch.copy(alpha = 0.2f)
                            else AccentRed.copy(alpha = 0.15f)
                        ) {
                            Text(
                                text       = "$watched/$total vistos",
                                modifier   = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                                color      = if (watched == total) GreenWatch else AccentRed,
                                fontSize   = 10.sp,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            }
            // The arrow reads isExpanded from the SeasonUi. A tap only calls onToggle, so the
            // arrow flips only when a new SeasonUi arrives with the flag changed.
            Icon(
                imageVector = if (ui.isExpanded) Icons.Default.KeyboardArrowUp
                else Icons.Default.KeyboardArrowDown,
                contentDescription = null,
                tint = TextMuted
            )
        }

        // ── Hijos: animados ───────────────────────────────────────────────────
        AnimatedVisibility(
            visible = ui.isExpanded,
            enter   = expandVertically(animationSpec = tween(200)) + fadeIn(animationSpec = tween(200)),
            exit    = shrinkVertically(animationSpec = tween(200)) + fadeOut(animationSpec = tween(200))
        ) {
            // Children are composed only while expanded or while the 200ms expand/fade animation
            // runs. Collapsing a group removes its whole subtree from composition.
            Column {
                // Separador superior y subgrupos
                HorizontalDivider(color = Divider, thickness = 0.5.dp)
                // Sub-groups recurse one level deeper and are drawn before any direct episodes.
                // Each gets its position as episodeIndex, which numbers it only if it turns out to
                // be a leaf.
                ui.subGroups.forEachIndexed { idx, subGroup ->
                    TreeNodeItem(
                        ui             = subGroup,
                        depth          = depth + 1,
                        onToggle       = onToggle,
                        onEpisodeClick = onEpisodeClick,
                        episodeIndex   = idx,
                    )
                }
                // Episodios directos
                ui.episodes.forEachIndexed { idx, episode ->
                    EpisodeItem(
                        ui = episode,
                        number = idx + 1,
                        onPlay = { onEpisodeClick(episode.publication) }
                    )
                    // lastIndex is size - 1, so dividers go between episodes and never after the
                    // last one. A single episode gets none.
                    if (idx < ui.episodes.lastIndex) {
                        HorizontalDivider(
                            color     = Divider,
                            thickness = 0.5.dp,
                            modifier  = Modifier.padding(start = 16.dp)
                        )
                    }
                }
            }
        }
    }
}


// ── Item de episodio ──────────────────────────────────────────────────────────

@Composable
private fun EpisodeItem(
    ui: EpisodeUi,
    number: Int,
    onPlay: () -> Unit
) {
    // The whole row, the progress bar included, is one click target that calls onPlay.
    Column(modifier = Modifier.fillMaxWidth().clickable { onPlay() }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Número o check
            Box(modifier = Modifier.width(28.dp), contentAlignment = Alignment.Center) {
                // A watched episode shows a green check instead of its number.
                if (ui.isWatched) {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = "Visto",
                        tint = GreenWatch,
                        modifier = Modifier.size(20.dp)
                    )
                } else {
                    Text(
                        text = "%02d".format(number),
                        color = if (ui.isWatching) AccentRed else TextMuted,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(Modifier.width(10.dp))

            // Info
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = ui.publication.name,
                    color = if (ui.isWatched) TextMuted else TextPrimary,
                    fontSize = 13.sp,
                    fontWeight = if (ui.isWatching) FontWeight.Bold else FontWeight.Medium,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                // A null or blank playtime draws no duration line, so the title sits alone.
                ui.publication.playtime?.takeIf { it.isNotBlank() }?.let { dur ->
                    Text(text = dur, color = TextMuted, fontSize = 11.sp)
                }
            }

            // The play icon is muted only for a watched episode that is not in progress. Watching
            // takes priority, so an episode flagged as both watching and watched stays red.
            Icon(
                imageVector = Icons.Default.PlayArrow,
                contentDescription = "Reproducir",
                tint = if (ui.isWatching) AccentRed else if (ui.isWatched) TextMuted else AccentRed,
                modifier = Modifier.size(28.dp)
            )
        }

        // Barra de progreso — solo para el episodio en curso
        if (ui.isWatching && ui.progress > 0f) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 8.dp)
                    .height(3.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .background(ProgressBg)
            ) {
                // fillMaxWidth takes progress as a fraction of the track: 0.4 fills 40% of the
                // width between the 16dp side paddings.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(ui.progress)
                        .fillMaxHeight()
                        .background(AccentRed)
                )
            }
        }
    }
}

// ── Cabecera, información y marco del árbol ──────────────────────────────────

@Composable
private fun ParentHeader(publication: Publication) {
    // The poster (imageTmdb) over a plain card colour, which also stands in while it loads or
    // when there is none.
    Box(modifier = Modifier.fillMaxWidth().height(240.dp).background(BgCard)) {
        // A null or blank imageTmdb skips the image, leaving the BgCard fill visible.
        if (!publication.imageTmdb.isNullOrBlank()) {
            AsyncImage(
                model = publication.imageTmdb,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
        // The overlay fades from transparent at the top to BgDark at the bottom, which blends the
        // poster into the screen background behind the title.
        Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(Color.Transparent, BgDark))))
        // The title falls back to name when it is null.
        Text(
            text = publication.title ?: publication.name,
            color = TextPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Black,
            modifier = Modifier.align(Alignment.BottomStart).padding(horizontal = 20.dp, vertical = 12.dp)
        )
    }
}

/**
 * ParentInfo is an extension on LazyItemScope because it passes that scope on, as this, to
 * whatever OverviewItemContent(publication) returns.
 */
@Composable
private fun LazyItemScope.ParentInfo(publication: Publication) {
    Row(
        modifier = Modifier.padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // take(4) keeps the first four characters, so "2019-05-01" shows "2019", and a shorter
        // string is shown whole. Each optional field is skipped when null, while the upper-cased
        // type is always shown.
        publication.releaseDate?.take(4)?.let { Text(it, color = TextMuted, fontSize = 12.sp) }
        publication.voteAverage?.let { Text("★ $it", color = StarYellow, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
        publication.classification?.let { Text(it, color = TextMuted, fontSize = 12.sp) }
        Text(publication.type.uppercase(), color = AccentRed, fontSize = 11.sp, fontWeight = FontWeight.Bold)
    }
    OverviewItemContent(publication)(this)
}

@Composable
private fun SeasonsHeader() {
    Text(
        text = "Temporadas y episodios",
        color = TextPrimary,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 8.dp)
    )
}

@Composable
private fun SeasonsFooter() {
    Spacer(Modifier.height(96.dp))
}

/**
 * Shown in place of the whole season tree, header and footer included, when the season list is
 * empty.
 */
@Composable
private fun EmptySeasons() {
    Text(
        text = "No hay episodios disponibles",
        color = TextMuted,
        fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth().padding(32.dp)
    )
}
