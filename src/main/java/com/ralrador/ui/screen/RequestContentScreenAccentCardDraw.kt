/*
 * Draws a 1 dp outline in RcAccent at 0.3 alpha around the full draw area with 22 dp corners, as a
 * reusable object passed where a DrawScope callback is expected.
 */
package com.ralrador.ui.screen

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

object RequestContentScreenAccentCardDraw : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawScope.apply {
                    // The stroke is centred on the bounds, so half its width falls outside the
                    // area.
                    drawRoundRect(
                        color = RcAccent.copy(alpha = 0.3f),
                        style = Stroke(width = 1.dp.toPx()),
                        cornerRadius = CornerRadius(22.dp.toPx())
                    )
                }
    }
}
