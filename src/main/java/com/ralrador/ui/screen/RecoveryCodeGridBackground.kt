/*
 * Fills the drawing area with a faint grid of 1px lines spaced 28dp apart, vertical lines first
 * and then horizontal ones. Lines start at the top-left edge and stop before the far edges.
 */
package com.ralrador.ui.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// Subtle grid
data object RecoveryCodeGridBackground : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            val gridStep = 28.dp.toPx()
            val color = Color(0x0AE50914)
            var x = 0f
            // At density 1 with a width of 100px, vertical lines fall at 0, 28, 56 and 84, with
            // none on the right edge.
            while (x < size.width) {
                drawLine(color, Offset(x, 0f), Offset(x, size.height), strokeWidth = 1f)
                x += gridStep
            }
            // Horizontal lines follow the same rule, using the height.
            var y = 0f
            while (y < size.height) {
                drawLine(color, Offset(0f, y), Offset(size.width, y), strokeWidth = 1f)
                y += gridStep
            }
        }
    }
}
