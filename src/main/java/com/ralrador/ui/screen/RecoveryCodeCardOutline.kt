/*
 * Draws a 1dp outline with 20dp corners in RcCardBorder around the whole drawing area. The dp
 * values are turned into pixels with the density of the scope it is drawn in.
 */
package com.ralrador.ui.screen

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

data object RecoveryCodeCardOutline : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // With no topLeft or size given, the rectangle spans the full scope size, and the
            // stroke is centered on its edge.
            drawRoundRect(
                color = RcCardBorder,
                cornerRadius = CornerRadius(20.dp.toPx()),
                style = Stroke(width = 1.dp.toPx())
            )
        }
    }
}
