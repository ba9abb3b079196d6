/*
 * Renders a publication's summary text as a muted, padded lazy-list item, or emits nothing when no
 * usable text exists.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrador.data.local.entity.Publication
import com.ralrador.ui.theme.TextMuted

internal class OverviewItemContent(private val publication: Publication) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
            // Blank text and the "n/A" placeholder count as missing; fall back to the description.
            val overview = publication.overview?.takeIf { it.isNotBlank() && it != "n/A" }
                ?: publication.description?.takeIf { it.isNotBlank() && it != "n/A" }
            // Only when both fields are null, blank or "n/A" is overview null; for example
            // overview "n/A" with description " " draws no Text.
            if (overview != null) {
                Text(
                    text = overview,
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                    color = TextMuted,
                    fontSize = 13.sp,
                    lineHeight = 20.sp
                )
            }
    }
}
