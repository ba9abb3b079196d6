/*
 * Holds ready-made composable lambdas for the register form. Each one draws a single `Text` in
 * `RegTextSecondary`, so callers can pass it wherever a `@Composable () -> Unit` is expected.
 * `@JvmField` exposes each value as a plain field instead of through a getter.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Static composable lambdas used by the register screen.
 */
@JvmField
internal val registerEmailPlaceholder: @Composable () -> Unit =
    {
            Text(
                "ejemplo@correo.com",
                color = RegTextSecondary.copy(alpha = 0.5f),
                fontSize = 13.sp,
            )
        }

/**
 * Hint for the country selector, using the same half-alpha, 13sp style as the email hint.
 */
@JvmField
internal val registerCountryPlaceholder: @Composable () -> Unit =
    {
            Text(
                "Seleccionar país...",
                color = RegTextSecondary.copy(alpha = 0.5f),
                fontSize = 13.sp,
            )
        }

/**
 * Globe emoji drawn with 4dp start padding so it does not touch the leading edge.
 */
@JvmField
internal val registerGlobeIcon: @Composable () -> Unit =
    {
            Text("🌎", modifier = Modifier.padding(start = 4.dp), fontSize = 14.sp)
        }

/**
 * Search hint drawn at 12sp, one step smaller than the other hints.
 */
@JvmField
internal val registerCountrySearchPlaceholder: @Composable () -> Unit =
    {
            Text(
                "Buscar país...",
                color = RegTextSecondary.copy(alpha = 0.5f),
                fontSize = 12.sp,
            )
        }

/**
 * Drawn at full `RegTextSecondary` opacity, unlike the half-alpha hints.
 */
@JvmField
internal val registerNoResultsText: @Composable () -> Unit =
    {
            Text(
                text = "Sin resultados",
                color = RegTextSecondary,
                fontSize = 13.sp,
            )
        }

/**
 * Phone hint whose example is ten digits with no prefix.
 */
@JvmField
internal val registerPhonePlaceholder: @Composable () -> Unit =
    {
            Text(
                "Ej: 8100000000",
                color = RegTextSecondary.copy(alpha = 0.5f),
                fontSize = 13.sp,
            )
        }
