/*
 * Builds an account-recovery screen that collects an optional email and an optional ten-digit
 * phone number, checks them locally and then hands them to RecoveryCodeViewModel.sendRecoveryCode.
 * Field text and three error messages live in remembered Compose state, while the outcome comes
 * back through viewModel.recoveryState, whose Loading, Success and Error cases drive the button, a
 * result banner, a full-screen overlay and a return-to-login link. Editing either field clears
 * that field's error and the general error and calls viewModel.resetState(), so a fresh attempt
 * starts from whatever state that call sets. The send button and the phone keyboard's Done action
 * run the same two-step check: first at least one field must be filled, then each filled field
 * must validate. The DrawScope helpers at the end only paint decorative gradients and accent bars.
 */
package com.ralrador.ui.screen

import android.util.Patterns
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.ralrador.navigation.Screen
import com.ralrador.ui.viewmodel.RecoveryCodeViewModel

// ── Paleta ────────────────────────────────────────────────────────────────────
private val RcBgDark      = Color(0xFF080808)
private val RcCardBg      = Color(0xFF111111)
internal val RcCardBorder  = Color(0xFF222222)
private val RcFieldBg     = Color(0xFF0F0F0F)
private val RcFieldBorder = Color(0xFF2A2A2A)

internal val RcAccent      = Color(0xFFE50914)
private val RcAccentDim   = Color(0x1AE50914)

private val RcTextPrimary   = Color.White
internal val RcTextSecondary = Color(0xFF666666)
internal val RcTextMuted     = Color(0xFF444444)

internal val RcSuccess    = Color(0xFF4CAF50)
private val RcSuccessDim = Color(0x1A4CAF50)

// ── Pantalla ──────────────────────────────────────────────────────────────────
@Composable
fun RecoveryCodeScreen(
    navController: NavController,
    viewModel: RecoveryCodeViewModel = hiltViewModel()
) {
    // remember keeps the typed text across recompositions but not across activity recreation, so a
    // rotation starts both fields empty again.
    var email       by remember { mutableStateOf("") }
    var phoneNumber by remember { mutableStateOf("") }

    // Each holder uses null for "no error", and every error style below (icon tint, border color,
    // message visibility) tests for != null.
    val emailError   = remember { mutableStateOf<String?>(null) }
    val phoneError   = remember { mutableStateOf<String?>(null) }
    val generalError = remember { mutableStateOf<String?>(null) }

    // Each new value the view model emits recomposes the screen, which re-derives isLoading and
    // isSuccess below.
    val recoveryState by viewModel.recoveryState.collectAsState()
    val focusManager  = LocalFocusManager.current

    // Loading disables the button, swaps its label for a spinner and shows the overlay at the end
    // of the outer Box.
    val isLoading = recoveryState is RecoveryCodeViewModel.RecoveryState.Loading
    // Success keeps the button disabled but colors it green, and reveals the "Volver al login"
    // link.
    val isSuccess = recoveryState is RecoveryCodeViewModel.RecoveryState.Success

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(RcBgDark),
        contentAlignment = Alignment.TopStart
    ) {
        // This layer is a sibling of the scrolling Column rather than part of it, so the
        // background gradients stay fixed while the form scrolls.
        Box(Modifier.fillMaxSize().drawBehind { drawRecoveryBackground() })

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(56.dp))

            // popBackStack returns to whatever destination opened this screen.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Botón regresar
                IconButton(
                    onClick = { navController.popBackStack() },
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(RcCardBg)
                ) {
                    Icon(
                        imageVector        = Icons.Default.ArrowBack,
                        contentDescription = "Regresar",
                        tint               = RcTextSecondary,
                        modifier           = Modifier.size(18.dp)
                    )
                }
            }

            Spacer(Modifier.height(32.dp))

            // The 72dp box paints its glow via drawRecoveryLogo, and the 56dp tile is laid over it
            // so the drawn rings show around the tile's edges.
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .drawBehind { drawRecoveryLogo() },
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(RoundedCornerShape(18.dp))
                        .background(RcAccentDim),
                    contentAlignment = Alignment.Center
                ) {
                    Text("🔑", fontSize = 26.sp)
                }
            }

            Spacer(Modifier.height(20.dp))

            Text(
                text          = "Recuperar código",
                color         = RcTextPrimary,
                fontSize      = 24.sp,
                fontWeight    = FontWeight.Black,
                letterSpacing = 0.5.sp
            )

            Spacer(Modifier.height(8.dp))

            Text(
                text      = "Ingresa tu correo o teléfono registrado.\nCon uno de los dos es suficiente.",
                color     = RcTextSecondary,
                fontSize  = 13.sp,
                textAlign = TextAlign.Center,
                lineHeight = 19.sp
            )

            Spacer(Modifier.height(36.dp))

            // ── Card del formulario ───────────────────────────────────────────
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(20.dp))
                    .background(RcCardBg)
                    .drawBehind { drawRecoveryCard() }
                    .padding(24.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(horizontalAlignment = Alignment.Start) {

                    // ── CAMPO EMAIL ───────────────────────────────────────────
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment     = Alignment.CenterVertically
                    ) {
                        Text(
                            "CORREO ELECTRÓNICO",
                            color      = RcTextSecondary,
                            fontSize   = 10.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 1.5.sp
                        )
                        Text("opcional", color = RcTextMuted, fontSize = 10.sp)
                    }

                    Spacer(Modifier.height(8.dp))

                    // Each keystroke clears only the email error plus the general error, so a
                    // phone error stays until the phone field is edited; resetState is called so a
                    // previous Success or Error banner can go away once the state changes.
                    OutlinedTextField(
                        value         = email,
                        onValueChange = {
                            email        = it
                            emailError.value   = null
                            generalError.value = null
                            viewModel.resetState()
                        },
                        modifier      = Modifier.fillMaxWidth(),
                        placeholder   = { Text("correo@ejemplo.example", color = RcTextMuted, fontSize = 14.sp) },
                        leadingIcon   = {
                            Icon(Icons.Default.Email, null,
                                modifier = Modifier.size(18.dp),
                                tint     = if (emailError.value != null) RcAccent else RcTextSecondary)
                        },
                        isError       = emailError.value != null,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction    = ImeAction.Next
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = { focusManager.moveFocus(FocusDirection.Down) }
                        ),
                        singleLine = true,
                        shape      = RoundedCornerShape(12.dp),
                        colors     = OutlinedTextFieldDefaults.colors(
                            focusedTextColor         = RcTextPrimary,
                            unfocusedTextColor       = RcTextPrimary,
                            focusedContainerColor    = RcFieldBg,
                            unfocusedContainerColor  = RcFieldBg,
                            errorContainerColor      = RcFieldBg,
                            cursorColor              = RcAccent,
                            focusedBorderColor       = if (emailError.value != null) RcAccent else RcTextMuted,
                            unfocusedBorderColor     = if (emailError.value != null) RcAccent.copy(0.5f) else RcFieldBorder,
                            errorBorderColor         = RcAccent
                        )
                    )

                    // The "?: ''" fallback matters because AnimatedVisibility keeps composing this
                    // Text during its exit animation, when emailError.value is already null.
                    AnimatedVisibility(visible = emailError.value != null) {
                        Text(
                            emailError.value ?: "",
                            color    = RcAccent,
                            fontSize = 11.sp,
                            modifier = Modifier.padding(start = 4.dp, top = 4.dp)
                        )
                    }

                    Spacer(Modifier.height(20.dp))

                    // ── CAMPO TELÉFONO ────────────────────────────────────────
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment     = Alignment.CenterVertically
                    ) {
                        Text(
                            "TELÉFONO (10 DÍGITOS)",
                            color      = RcTextSecondary,
                            fontSize   = 10.sp,
                            fontWeight = FontWeight.Medium,
                            letterSpacing = 1.5.sp
                        )
                        Text("opcional", color = RcTextMuted, fontSize = 10.sp)
                    }

                    Spacer(Modifier.height(8.dp))

                    // The filter runs before the value is stored, so the state never holds
                    // non-digits or more than ten characters. Example: pasting "(55) 1234-56789"
                    // yields the eleven digits "55123456789", and take(10) keeps "5512345678".
                    OutlinedTextField(
                        value         = phoneNumber,
                        onValueChange = {
                            // Solo dígitos, máx 10
                            phoneNumber = it.filter(Char::isDigit).take(10)
                            phoneError.value   = null
                            generalError.value = null
                            viewModel.resetState()
                        },
                        modifier      = Modifier.fillMaxWidth(),
                        placeholder   = { Text("0000000000", color = RcTextMuted, fontSize = 14.sp) },
                        leadingIcon   = {
                            Icon(Icons.Default.Phone, null,
                                modifier = Modifier.size(18.dp),
                                tint     = if (phoneError.value != null) RcAccent else RcTextSecondary)
                        },
                        // Contador de dígitos al final
                        trailingIcon  = {
                            Text(
                                "${phoneNumber.length}/10",
                                color    = if (phoneNumber.length == 10) RcSuccess else RcTextMuted,
                                fontSize = 11.sp,
                                modifier = Modifier.padding(end = 12.dp)
                            )
                        },
                        isError       = phoneError.value != null,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                            imeAction    = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                                generalError.value = null
                                if (email.isBlank() && phoneNumber.isBlank()) {
                                    // The Done action repeats the button's checks with if/else
                                    // instead of an early return, so pressing Done on the keyboard
                                    // can submit without touching the button.
                                    generalError.value = "Ingresa tu correo o teléfono para continuar"
                                } else {
                                    // Both validators always run, so both fields can show errors
                                    // at once; a blank field validates to null. Example: email
                                    // "a@b" with an empty phone sets only emailError and nothing
                                    // is sent.
                                    emailError.value = validateEmail(email)
                                    phoneError.value = validatePhone(phoneNumber)
                                    if (emailError.value == null && phoneError.value == null) {
                                        // The raw strings are passed, including an empty one and
                                        // the email without the trim that validateEmail applies
                                        // only for matching.
                                        viewModel.sendRecoveryCode(email, phoneNumber)
                                    }
                                }
                            }
                        ),
                        singleLine = true,
                        shape      = RoundedCornerShape(12.dp),
                        colors     = OutlinedTextFieldDefaults.colors(
                            focusedTextColor         = RcTextPrimary,
                            unfocusedTextColor       = RcTextPrimary,
                            focusedContainerColor    = RcFieldBg,
                            unfocusedContainerColor  = RcFieldBg,
                            errorContainerColor      = RcFieldBg,
                            cursorColor              = RcAccent,
                            focusedBorderColor       = if (phoneError.value != null) RcAccent else RcTextMuted,
                            unfocusedBorderColor     = if (phoneError.value != null) RcAccent.copy(0.5f) else RcFieldBorder,
                            errorBorderColor         = RcAccent
                        )
                    )

                    // Same exit-animation reason for the "?: ''" fallback as on the email error.
                    AnimatedVisibility(visible = phoneError.value != null) {
                        Text(
                            phoneError.value ?: "",
                            color    = RcAccent,
                            fontSize = 11.sp,
                            modifier = Modifier.padding(start = 4.dp, top = 4.dp)
                        )
                    }

                    Spacer(Modifier.height(28.dp))

                    // ── ERROR GENERAL ─────────────────────────────────────────
                    AnimatedVisibility(visible = generalError.value != null) {
                        // The 12dp spacer sits inside the animated block, so the gap above the
                        // button only appears together with the warning banner.
                        Column {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(10.dp))
                                    .background(RcAccentDim)
                                    .padding(horizontal = 14.dp, vertical = 10.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text("⚠️", fontSize = 14.sp)
                                    Spacer(Modifier.width(8.dp))
                                    // The fallback covers the fade-out, when generalError has
                                    // already been set back to null.
                                    Text(generalError.value ?: "", color = RcAccent, fontSize = 12.sp, lineHeight = 17.sp)
                                }
                            }
                            Spacer(Modifier.height(12.dp))
                        }
                    }

                    // ── Botón enviar ──────────────────────────────────────────
                    Button(
                        onClick = {
                            focusManager.clearFocus()
                            generalError.value = null

                            // Necesita al menos uno
                            if (email.isBlank() && phoneNumber.isBlank()) {
                                // Clearing generalError first and setting it here means a repeated
                                // empty submit keeps the banner rather than toggling it.
                                generalError.value = "Ingresa tu correo o teléfono para continuar"
                                // return@Button leaves only the onClick lambda, skipping field
                                // validation and the send call.
                                return@Button
                            }

                            emailError.value = validateEmail(email)
                            phoneError.value = validatePhone(phoneNumber)

                            // Solo enviar si los campos que sí se llenaron son válidos
                            if (emailError.value == null && phoneError.value == null) {
                                // Reached only when every filled field passed; an empty field
                                // counts as passing because its validator returns null.
                                viewModel.sendRecoveryCode(email, phoneNumber)
                            }
                        },
                        modifier  = Modifier.fillMaxWidth().height(52.dp),
                        enabled   = !isLoading && !isSuccess,
                        shape     = RoundedCornerShape(14.dp),
                        colors    = ButtonDefaults.buttonColors(
                            containerColor         = RcAccent,
                            disabledContainerColor = if (isSuccess) RcSuccess else RcAccent.copy(0.4f)
                        ),
                        elevation = ButtonDefaults.buttonElevation(0.dp)
                    ) {
                        // The button's enabled flag is false during Loading and Success; while
                        // loading, its dimmed red container shows this white spinner, and on
                        // Success the disabled container turns green with the confirmation label.
                        if (isLoading) {
                            CircularProgressIndicator(
                                modifier    = Modifier.size(20.dp),
                                color       = Color.White,
                                strokeWidth = 2.dp
                            )
                        } else {
                            Text(
                                text          = if (isSuccess) "✓  Código enviado" else "Enviar código",
                                fontSize      = 15.sp,
                                fontWeight    = FontWeight.Bold,
                                letterSpacing = 0.5.sp
                            )
                        }
                    }
                }
            }

            Spacer(Modifier.height(16.dp))

            // ── Mensaje de resultado ──────────────────────────────────────────
            AnimatedVisibility(
                visible = recoveryState is RecoveryCodeViewModel.RecoveryState.Success ||
                        recoveryState is RecoveryCodeViewModel.RecoveryState.Error,
                enter   = fadeIn() + slideInVertically(initialOffsetY = { -it / 2 }),
                exit    = fadeOut()
            ) {
                // The banner's style and text come from the same recoveryState that controls its
                // visibility; enter slides in from half its own height above, e.g. a 60px banner
                // starts 30px up.
                val isError = recoveryState is RecoveryCodeViewModel.RecoveryState.Error
                // Binding the state to s gives a stable value the branches can smart-cast, which a
                // by-delegated property does not allow. During fade-out after the state leaves
                // Success or Error, the else branch supplies an empty message.
                val message = when (val s = recoveryState) {
                    is RecoveryCodeViewModel.RecoveryState.Success -> s.message
                    is RecoveryCodeViewModel.RecoveryState.Error   -> s.message
                    else -> ""
                }
                // drawBehind comes after clip and background, so the colored bar from
                // drawResultBorder is painted over the tinted fill and trimmed by the 12dp
                // corners.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(12.dp))
                        .background(if (isError) RcAccentDim else RcSuccessDim)
                        .drawBehind { drawResultBorder(isError) }
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(if (isError) "⚠️" else "✅", fontSize = 16.sp)
                        Spacer(Modifier.width(10.dp))
                        Text(
                            message,
                            color      = if (isError) RcAccent else RcSuccess,
                            fontSize   = 13.sp,
                            lineHeight = 18.sp
                        )
                    }
                }
            }

            // ── Volver al login ───────────────────────────────────────────────
            AnimatedVisibility(visible = isSuccess) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(Modifier.height(16.dp))
                    // popUpTo(0) with inclusive = true pops the whole back stack before Login is
                    // pushed, so pressing Back on Login does not return to this screen.
                    TextButton(onClick = {
                        navController.navigate(Screen.Login.route) { popUpTo(0) { inclusive = true } }
                    }) {
                        Text("Volver al login", color = RcAccent, fontSize = 13.sp)
                    }
                }
            }

            Spacer(Modifier.weight(1f))

            Text("© 2024 Ralrador", color = Color(0xFF262626), fontSize = 10.sp)

            Spacer(Modifier.height(24.dp))
        }

        // ── Overlay de carga ──────────────────────────────────────────────────
        if (isLoading) {
            // Declared after the Column inside the outer Box, so it is drawn over the whole form
            // with a 60% black scrim while the request is loading.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    CircularProgressIndicator(
                        modifier    = Modifier.size(48.dp),
                        color       = RcAccent,
                        strokeWidth = 3.dp
                    )
                    Spacer(Modifier.height(16.dp))
                    Text("Enviando solicitud...", color = Color.White, fontSize = 14.sp)
                }
            }
        }
    }
}

// ── Helper de validación ──────────────────────────────────────────────────────
private fun validateEmail(value: String): String? = when {
    // A blank email is treated as not provided, which lets the phone alone satisfy the form.
    value.isBlank() -> null  // vacío se acepta como opcional
    // The value is trimmed only for this match, so surrounding spaces pass validation.
    // Patterns.EMAIL_ADDRESS is Android's built-in email pattern.
    !Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches() -> "Ingresa un correo válido"
    else -> null
}

/**
 * The phone field only ever stores digits and caps them at ten, so in practice this only rejects
 * lengths 1 to 9. Example: "55123" has five digits and gets the error.
 */
private fun validatePhone(value: String): String? = when {
    value.isBlank()     -> null
    value.length != 10  -> "Debe tener exactamente 10 dígitos"
    else                -> null
}

// ── Drawers ───────────────────────────────────────────────────────────────────

private fun DrawScope.drawRecoveryBackground() {
    // The first gradient spreads from the top-left corner over 0.6 of the longer side, e.g. 1404px
    // on a 1080×2340 canvas, and ends in RcBgDark so it blends into the outer Box's fill.
    drawRect(brush = Brush.radialGradient(
        listOf(Color(0xFF1C1010).copy(0.9f), RcBgDark),
        center = Offset(0f, 0f), radius = size.maxDimension * 0.6f
    ))
    // The second gradient starts at the bottom-right corner with radius 0.5 of the longer side
    // (1170px in the same example) and fades to transparent, so the first layer shows through
    // beyond it.
    drawRect(brush = Brush.radialGradient(
        listOf(Color(0xFF0A0E1C).copy(0.8f), Color.Transparent),
        center = Offset(size.width, size.height), radius = size.maxDimension * 0.5f
    ))
}

private fun DrawScope.drawRecoveryLogo() {
    // In the 72dp box, r is 36dp. The gradients are centered explicitly on (cx, cy), while
    // drawCircle centers each circle on the canvas by default.
    val cx = size.width / 2; val cy = size.height / 2; val r = size.minDimension / 2
    // The glow radius of 2.5r (90dp) reaches well past the 72dp box, since drawBehind here is not
    // clipped.
    drawCircle(brush = Brush.radialGradient(
        listOf(RcAccent.copy(0.12f), Color.Transparent),
        Offset(cx, cy), r * 2.5f), radius = r * 2.5f)
    // A translucent accent disc of radius r fills the whole box; the 56dp tile on top covers its
    // middle, leaving a ring visible at the edges.
    drawCircle(color = RcAccent.copy(0.3f), radius = r)
    // The inner disc, of radius 0.85r (about 30.6dp), is slightly wider than the tile's 28dp
    // half-width, so a thin rim of it shows just outside the tile.
    drawCircle(brush = Brush.radialGradient(
        listOf(RcAccent.copy(0.8f), RcAccent),
        Offset(cx, cy), r * 0.85f), radius = r * 0.85f)
}

/**
 * Draws a 4dp accent bar down the card's left edge over the full height. Because the card's
 * modifier clips before drawBehind and pads after it, the bar follows the card's 20dp corners and
 * ignores the inner 24dp padding.
 */
private fun DrawScope.drawRecoveryCard() {
    drawRoundRect(
        color        = RcAccent,
        topLeft      = Offset.Zero,
        size         = Size(4.dp.toPx(), size.height),
        cornerRadius = CornerRadius(20.dp.toPx())
    )
}

/**
 * Draws a 3dp bar on the banner's left edge, red for Error and green for Success, matching the
 * banner's own tint and text color.
 */
private fun DrawScope.drawResultBorder(isError: Boolean) {
    drawRoundRect(
        color        = if (isError) RcAccent else RcSuccess,
        topLeft      = Offset.Zero,
        size         = Size(3.dp.toPx(), size.height),
        cornerRadius = CornerRadius(3.dp.toPx())
    )
}
