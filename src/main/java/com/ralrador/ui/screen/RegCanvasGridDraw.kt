/*
 * Paints a full-area grid of 1px lines in one fixed colour.
 */
package com.ralrador.ui.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// Faint background grid: vertical and horizontal lines every 28dp
internal object RegCanvasGridDraw : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        val spacing = 28.dp.toPx(); val lineColor = Color(0x0AE50914)
        // Lines start at 0 and stop before the width: with a 28px spacing and 100px width, lines
        // fall at 0, 28, 56 and 84.
        var x = 0f; while (x < size.width) { drawLine(lineColor, Offset(x,0f), Offset(x,size.height), 1f); x += spacing }
        var y = 0f; while (y < size.height) { drawLine(lineColor, Offset(0f,y), Offset(size.width,y), 1f); y += spacing }
    }
}
