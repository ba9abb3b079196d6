/*
 * Draws a 1dp circle outline at 10% Accent alpha, fainter than the 20% inner ring, with radius
 * half the area's smaller side.
 */
package com.ralrador.ui.screen

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.ralrador.ui.theme.Accent

internal object OuterCircleDraw : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = with(scope) {
        drawCircle(color = Accent.copy(alpha = 0.1f), radius = size.minDimension / 2, style = Stroke(width = 1.dp.toPx()))
    }
}
