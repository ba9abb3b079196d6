/*
 * Draws a grid over the full draw area: vertical lines every 28 dp from the left edge, then
 * horizontal lines every 28 dp from the top, all in one fixed colour.
 */
package com.ralrador.ui.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

object RequestContentScreenGridDraw : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        drawScope.apply {
                    val spacing = 28.dp.toPx()
                    val lineColor = Color(0x0AE50914)
                    var x = 0f
                    // The comparison is strict, so no line is drawn at x equal to the width. On a
                    // zero-width area, no vertical lines are drawn.
                    while (x < size.width) {
                        // The stroke width 1f is in pixels, not dp, so lines stay one pixel wide
                        // at every density.
                        drawLine(lineColor, Offset(x, 0f), Offset(x, size.height), 1f)
                        x += spacing
                    }
                    var y = 0f
                    while (y < size.height) {
                        drawLine(lineColor, Offset(0f, y), Offset(size.width, y), 1f)
                        y += spacing
                    }
                }
    }
}
