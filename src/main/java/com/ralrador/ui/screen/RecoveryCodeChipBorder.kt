/*
 * Draws a 1dp rounded outline with 12dp corners around the whole drawing area. The flag passed in
 * at construction picks RcAccent for errors or RcSuccess otherwise, both at 30% alpha.
 */
package com.ralrador.ui.screen

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class RecoveryCodeChipBorder(private val isErr: Boolean) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // The color choice is made on every draw, but isErr is fixed for the instance.
            drawRoundRect(
                color = if (isErr) RcAccent.copy(alpha = 0.3f)
                else RcSuccess.copy(alpha = 0.3f),
                cornerRadius = CornerRadius(12.dp.toPx()),
                style = Stroke(width = 1.dp.toPx())
            )
        }
    }
}
