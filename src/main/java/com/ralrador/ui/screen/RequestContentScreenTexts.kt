package com.ralrador.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Back icon of the request content screen.
 */
@JvmField
internal val requestContentBackIcon: @Composable () -> Unit =
    {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = "Volver",
                modifier = Modifier.size(20.dp),
                tint = RcTextSecondary,
            )
        }

/**
 * Placeholder of the request text field on the request content screen.
 */
@JvmField
internal val requestContentPlaceholder: @Composable () -> Unit =
    {
            Text(
                text =
                    "Ej: Quiero ver la serie de Juan Gabriel, la película Coco, el documental de...",
                color = RcTextSecondary.copy(alpha = 0.5f),
                fontSize = 13.sp,
                lineHeight = 20.sp,
            )
        }
