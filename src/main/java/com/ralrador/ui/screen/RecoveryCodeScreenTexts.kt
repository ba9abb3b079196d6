/*
 * Holds ready-built composable lambdas for the recovery code screen: a back arrow icon, an
 * instruction line, a phone field placeholder and a back-to-login label. Each is a top-level val,
 * so the same lambda instance is passed on every recomposition instead of a new one. @JvmField
 * exposes each one as a plain static field. The label takes a RowScope receiver, which matches a
 * Material Button content slot. Colours come from RcTextSecondary and RcTextMuted.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Static composable lambdas used by the recovery code screen.
 */
@JvmField
internal val recoveryBackIcon: @Composable () -> Unit =
    {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Volver al inicio de sesión",
                modifier = Modifier.size(20.dp),
                tint = RcTextSecondary,
            )
        }

/**
 * Instruction shown with the phone field, in the secondary colour at 13sp, the same size as the
 * back-to-login label.
 */
@JvmField
internal val recoveryPhoneInstructions: @Composable () -> Unit =
    {
            Text(
                text =
                    "Ingresa tu número registrado para recuperar tu código de acceso al portal",
                color = RcTextSecondary,
                fontSize = 13.sp,
            )
        }

/**
 * Placeholder of the phone number field.
 */
@JvmField
internal val recoveryPhonePlaceholder: @Composable () -> Unit =
    {
            Text(
                text = "8100000000",
                color = RcTextMuted,
                fontSize = 14.sp,
            )
        }

/**
 * Label of the button that returns to the login screen.
 */
@JvmField
internal val recoveryBackToLoginLabel: @Composable RowScope.() -> Unit =
    {
            Text(
                text = "← Volver al inicio de sesión",
                color = RcTextSecondary,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }
