package com.ralrador.ui.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/**
 * Placeholder of the request text field on the request content screen.
 */
@JvmField
internal val requestContentLambda2: @Composable () -> Unit =
    {
            Text(
                text =
                    "Ej: Quiero ver la serie de Juan Gabriel, la película Coco, el documental de...",
                color = RcTextSecondary.copy(alpha = 0.5f),
                fontSize = 13.sp,
                lineHeight = 20.sp,
            )
        }
