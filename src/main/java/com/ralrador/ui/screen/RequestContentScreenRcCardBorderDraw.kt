/*
 * Outlines the full draw area with a 1 dp RcCardBorder stroke and 12 dp corners, as a single
 * object reused as a DrawScope callback.
 */
package com.ralrador.ui.screen

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

object RequestContentScreenRcCardBorderDraw : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // apply makes drawScope the receiver, so toPx and the default size resolve against it.
        drawScope.apply {
                drawRoundRect(
                    color = RcCardBorder,
                    style = Stroke(width = 1.dp.toPx()),
                    cornerRadius = CornerRadius(12.dp.toPx())
                )
            }
    }
}
