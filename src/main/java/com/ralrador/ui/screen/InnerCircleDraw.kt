/*
 * Draws a 1dp circle outline at 20% Accent alpha, centred in the draw area, with its radius half
 * the area's smaller side so it fits inside.
 */
package com.ralrador.ui.screen

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.ralrador.ui.theme.Accent

internal object InnerCircleDraw : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        drawCircle(color = Accent.copy(alpha = 0.2f), radius = size.minDimension / 2, style = Stroke(width = 1.dp.toPx()))
    }
}
