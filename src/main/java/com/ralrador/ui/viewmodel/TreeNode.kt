package com.ralrador.ui.viewmodel

import com.ralrador.data.local.entity.Publication

/**
 * Representação genérica de uma arvore de episodios.
 * Suporta qualquer número de níveis.
 */
data class TreeNode(
    val publication: Publication,
    val children: List<TreeNode> = emptyList(),
    val episodes: List<EpisodeUi> = emptyList(),
    val isExpanded: Boolean = false
) {
    /**
     * Retorna true se este node não tem filhos nem episódios
     */
    val isLeaf: Boolean
        get() = children.isEmpty() && episodes.isEmpty()

    /**
     * Número total de episodios neste node e nos seus descendentes
     */
    val totalEpisodes: Int
        get() = episodes.size + children.sumOf { it.totalEpisodes }

    /**
     * Número de episodios assistidos neste node e nos seus descendentes
     */
    val watchedEpisodes: Int
        get() = episodes.count { it.isWatched } + children.sumOf { it.watchedEpisodes }

    /**
     * Converte TreeNode para SeasonUi SEM aplanar a estrutura.
     * Preserva a estrutura hierarquica completa.
     */
    fun toSeasonUi(): SeasonUi {
        // Preservar a arvore completa
        val seasonChildren = children.map { it.toSeasonUi() }
        // Arguments are positional, so their order must match SeasonUi's constructor: publication,
        // own episodes, converted children, expansion state. Each level passes only its own
        // episodes, never its descendants', which stay inside the converted children.
        return SeasonUi(
            publication,
            episodes,
            seasonChildren,
            isExpanded
        )
    }
}
