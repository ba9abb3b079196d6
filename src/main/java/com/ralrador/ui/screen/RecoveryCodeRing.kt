/*
 * Draws a thin circular outline centered in the drawing area, sized to fit its shorter side.
 */
package com.ralrador.ui.screen

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// Background ring
data object RecoveryCodeRing : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            drawCircle(
                color = Color(0x1AE50914),
                radius = size.minDimension / 2f,
                style = Stroke(width = 1.dp.toPx())
            )
        }
    }
}
