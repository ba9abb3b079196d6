/*
 * Emits the featured block into a lazy list item: a fixed title, a horizontally scrolling row with
 * one PosterCard per publication in withPoster, then a bottom spacer; card taps go to onItemClick.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ralrador.data.local.entity.Publication

/**
 * Featured section: Title + horizontal LazyRow of poster cards.
 */
@Composable
internal fun LazyItemScope.FeaturedSectionItem(
    withPoster: List<Publication>,
    onItemClick: (String) -> Unit
) {
    SectionTitle("Destacados")
    Spacer(Modifier.height(12.dp))
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Keys built from urlMd5 let card state follow the publication rather than its index; two
        // publications sharing a urlMd5 would give duplicate keys, which LazyRow rejects.
        items(
            count = withPoster.size,
            key = { i -> "poster_${withPoster[i].urlMd5}" }
        ) { i ->
            PosterCard(withPoster[i], onItemClick)
        }
    }
    Spacer(Modifier.height(28.dp))
}
