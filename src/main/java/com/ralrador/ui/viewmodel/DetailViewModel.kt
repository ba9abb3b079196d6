/*
 * Builds the detail screen state for one publication by watching its database row, watching its
 * children recursively to form a tree, and joining that tree with watch-history rows and the set
 * of expanded nodes. A change to the publication, to a child list at any depth, to history or to
 * expansion re-emits a fresh DetailUiState through uiState, which stays shared while collected and
 * for five seconds after. toggleSeason changes only the expanded set. onPlayClick reads the latest
 * uiState value, flattens its tree into a play order and hands it to the player manager. An
 * exception anywhere upstream ends the stream with a state carrying its message.
 */
package com.ralrador.ui.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ralrador.data.local.dao.PublicationDao
import com.ralrador.data.local.dao.WatchHistoryDao
import com.ralrador.data.local.entity.Publication
import com.ralrador.data.local.entity.WatchHistory
import com.ralrador.player.PlayerManager
import com.ralrador.utils.generarUrlTemporal
import java.net.URLDecoder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The injected Application is kept so that playback can be started with an application context.
 */
@HiltViewModel
class DetailViewModel @Inject constructor(
    private val application: Application,
    private val dao: PublicationDao,
    private val watchHistoryDao: WatchHistoryDao,
    private val playerManager: PlayerManager,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    /**
     * The navigation argument arrives URL-encoded and is decoded as UTF-8; checkNotNull throws
     * during construction if the argument is absent.
     */
    private val urlMd5: String = URLDecoder.decode(
        checkNotNull(savedStateHandle.get<String>("urlMd5")), "UTF-8"
    )


    // Solo el estado de expandidos es mutable, el árbol es reactivo
    private val _expandedNodes = MutableStateFlow<Set<String>>(emptySet())

    // uiState reactivo a cambios en la BD
    val uiState: StateFlow<DetailUiState> = dao.getByIdFlow(urlMd5)
        .flatMapLatest { publication ->
            if (publication == null) {
                // A missing row yields a finished state with an error instead of an empty tree;
                // because the row is watched, a later insert replaces it.
                flowOf(DetailUiState(isLoading = false, error = "Contenido no encontrado"))
            } else {
                // flatMapLatest cancels the previous history and expansion subscriptions whenever
                // the tree changes, so episodeIds always matches the current tree.
                buildTreeFlow(publication.urlMd5).flatMapLatest { rawTree ->
                    // Reaccionar a cambios en watch history para los episodios del árbol
                    val episodeIds = collectAllEpisodeIds(rawTree)
                    // Every history row of the tree's episodes, watched or in progress.
                    watchHistoryDao.getAllFlow().map { rows -> rows.map { it.urlMd5 }.filter { it in episodeIds } }
                        .flatMapLatest { ids ->
                            // Cuando hay un cambio en watch history, reconstruir el árbol
                            // con los datos frescos de WatchHistory
                            val historyMap = mutableMapOf<String, WatchHistory>()
                            // The history map is rebuilt once per history emission, with one
                            // lookup per id; ids whose lookup returns null are left out of the
                            // map.
                            for (id in ids) {
                                watchHistoryDao.getByEpisode(id)?.let { historyMap[id] = it }
                            }
                            // Toggling expansion reuses rawTree and the cached historyMap, so it
                            // repeats no database lookups.
                            _expandedNodes.map { expanded ->
                                DetailUiState(
                                    publication = publication,
                                    seasons = rawTree.map { buildSeasonUi(it, historyMap, expanded) },
                                    isLoading = false
                                )
                            }
                        }
                }
            }
        }
        .catch { e ->
            e.printStackTrace()
            // catch covers only the stages above it, so after this state is emitted the stream
            // completes and no further database changes are shown.
            emit(DetailUiState(isLoading = false, error = e.message))
        }
        .stateIn(
            scope    = viewModelScope,
            started  = SharingStarted.WhileSubscribed(5_000),
            initialValue = DetailUiState(isLoading = true)
        )

    // ── Árbol reactivo ───────────────────────────────────────────────

    /**
     * Construye el árbol de forma reactiva:
     * si un folder hijo cambia la BD, los hijos de ese folder se actualizan.
     */
    private fun buildTreeFlow(parentId: String): Flow<List<TreeNodeRaw>> =
        dao.getChildrenFlow(parentId).flatMapLatest { children ->
            if (children.isEmpty()) {
                // Leaves emit an empty list at once, because combine on the parent waits until
                // every child flow has emitted at least once.
                flowOf(emptyList())
            } else {
                // Para cada hijo recursivamente construimos su subárbol reactivo
                val childFlows: List<Flow<TreeNodeRaw>> = children.map { child ->
                    buildTreeFlow(child.urlMd5).map { grandChildren ->
                        TreeNodeRaw(publication = child, children = grandChildren)
                    }
                }
                // Combinamos todos los flujos de hijos en uno
                combine(childFlows) { it.toList() }
            }
        }

    /**
     * Depth-first, descent stops at an episode node. Example: a season holding episodes A and B
     * plus a sub-group holding C gives [A, B, C].
     */
    private fun collectAllEpisodeIds(nodes: List<TreeNodeRaw>): List<String> =
        nodes.flatMap { node ->
            if (node.isEpisode) listOf(node.publication.urlMd5)
            else collectAllEpisodeIds(node.children)
        }

    /**
     * Direct episode children become EpisodeUi with their history row, if any. Other children
     * become nested SeasonUi. The original order of mixed episodes and folders is split into these
     * two lists.
     */
    private fun buildSeasonUi(
        node: TreeNodeRaw,
        historyMap: Map<String, WatchHistory>,
        expanded: Set<String>
    ): SeasonUi {
        fun buildSubGroupUi(n: TreeNodeRaw): SeasonUi = buildSeasonUi(n, historyMap, expanded)

        // Root entries that are themselves episodes also pass through here and come out with empty
        // episodes and subGroups.
        val episodes = node.children
            .filter { it.isEpisode }
            .map { child -> EpisodeUi(child.publication, historyMap[child.publication.urlMd5]) }

        val subGroups = node.children
            .filter { !it.isEpisode }
            .map { buildSubGroupUi(it) }

        return SeasonUi(node.publication, episodes, subGroups, expanded.contains(node.publication.urlMd5))
    }

    fun toggleSeason(nodeId: String) {
        // update applies the change atomically. Example: {} becomes {"s1"}, and toggling "s1"
        // again gives {}.
        _expandedNodes.update { set -> if (nodeId in set) set - nodeId else set + nodeId }
    }

    fun onPlayClick(episode: Publication) {
        // The play order comes from the tree last emitted to uiState, not from a new database
        // read.
        val all = collectAllEpisodesFromState(uiState.value.seasons)

        val index = all.indexOfFirst { it.publication.urlMd5 == episode.urlMd5 }

        val episodesToPlay: List<EpisodeUi>
        val startIndex: Int

        // An episode not found in the current tree is played alone, starting at position 0.
        if (index == -1) {
            // Evento standalone (sin lista)
            episodesToPlay = listOf(
                EpisodeUi(
                    publication = episode
                )
            )
            startIndex = 0
        } else {
            // Evento normal dentro de la serie/temporada
            episodesToPlay = all
            startIndex = index
        }

        Log.d("PLAYER","onPlayClick: ${episode.name} | index=$startIndex | total=${episodesToPlay.size}")

        viewModelScope.launch {
            // The generator runs for each episode. Without an encoded key it returns an empty
            // string; otherwise it uses the publication's region, defaulting to "us-central-1".
            playerManager.playWithAutoPlay(
                context = application,
                episodes = episodesToPlay,
                startIndex = startIndex,
                forceFullScreen = true,
                baseUrlGenerator = { ep ->
                    ep.publication.s3KeyEncode64
                        ?.let { key ->
                            generarUrlTemporal(
                                key,
                                ep.publication.region ?: "us-central-1"
                            )
                        }
                        ?: ""
                }
            )
        }
    }

    private fun collectAllEpisodesFromState(seasons: List<SeasonUi>): List<EpisodeUi> {
        val result = mutableListOf<EpisodeUi>()

        fun collect(items: List<SeasonUi>) {
            for (season in items) {
                // An item with no episodes or subgroups that is itself an episode is added as one
                // playable entry. This keeps root-level episodes, which are also built as SeasonUi,
                // in the play order; an empty folder or season adds nothing.
                if (season.episodes.isEmpty() && season.subGroups.isEmpty() && TreeNodeRaw(season.publication).isEpisode) {
                    // Event dentro del árbol raw
                    result.add(
                        EpisodeUi(
                            publication = season.publication
                        )
                    )
                } else {
                    // A season's own episodes come before those of its sub-groups, which are then
                    // walked depth-first in order.
                    result.addAll(season.episodes)
                    collect(season.subGroups)
                }
            }
        }

        collect(seasons)
        return result
    }

    /**
     * children defaults to empty, so a node can be wrapped just to evaluate isEpisode on its
     * publication.
     */
    private data class TreeNodeRaw(
        val publication: Publication,
        val children: List<TreeNodeRaw> = emptyList()
    ) {
        /**
         * Listed container types are never episodes, even if they carry media. Any other type
         * counts as an episode only if it has a key, a file or a url. Example: " Season " gives
         * false, and "video" with a url gives true.
         */
        val isEpisode: Boolean get() {
            val type = publication.type.lowercase().trim()

            // Si es un tipo conocido NO episodio
            val isContainerType = type in setOf(
                "folder", "serie", "movie",
                "collection", "season", "group","categoria"
            )

            if (isContainerType) return false

            return publication.s3KeyEncode64 != null || publication.file != null || publication.url != null
        }
    }
}
