/*
 * Renders a form screen where the user writes a free-text request for content and submits it
 * through RequestContentViewModel. The typed text and the inline validation message live in
 * remembered local state. The submission status comes from the view model's state and drives the
 * button's enabled flag and label, the feedback card below the button, and the reset of the form.
 * Control runs from the send button, which validates locally and only then calls viewModel.send,
 * to the view model, whose next state value recomposes the screen. A Success value clears the text
 * and error through a keyed effect, Loading disables the button, and Success or Error shows a card
 * with the state's message.
 */
package com.ralrador.ui.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronLeft
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.ralrador.ui.viewmodel.RequestContentViewModel

// ─── Paleta local ────────────────────────────────────────────────────────────
private val RcBgDark       = Color(0xFF0A0A0A)
/**
 * Container color shared by the back button's square and the form card, so both surfaces match.
 */
private val RcCardBg       = Color(0xFF111111)
/**
 * Used for the focused, unfocused and error container states alike, so the field background does
 * not change when validation fails.
 */
private val RcFieldBg      = Color(0xFF0F0F0F)   // fondo del campo de texto
/**
 * Border of the text field only while it is unfocused and no validation message is set.
 */
private val RcFieldBorder  = Color(0xFF2A2A2A)
// RcAccent, RcCardBorder, RcTextSecondary and RcTextMuted are shared with RecoveryCodeScreen.kt.
private val RcAccentDim    = Color(0x1AE50914)
/**
 * Used for the headline and for the field's typed text in its focused, unfocused and error states.
 */
private val RcTextPrimary  = Color(0xFFFFFFFF)

// ─── Composable principal ─────────────────────────────────────────────────────

/**
 * Pantalla **Solicitar Contenido**.
 *
 * Permite al usuario registrar una solicitud de contenido.
 *
 * @param navController Controlador de navegación para volver atrás.
 * @param viewModel     [RequestContentViewModel] inyectado automáticamente por Hilt.
 */
@Composable
fun RequestContentScreen(
    navController: NavController,
    viewModel: RequestContentViewModel = hiltViewModel()
) {
    // collectAsState subscribes while this composable is in composition, and each new state value
    // recomposes every reader below: the effect key, the button's enabled flag and label, and the
    // feedback visibility.
    val state         by viewModel.state.collectAsState()
    // Used to drop focus from the text field, which also hides the soft keyboard. This happens
    // both when send is tapped and after a successful send.
    val focusManager  = LocalFocusManager.current
    // Remembered so the scroll offset survives recomposition; it backs the verticalScroll on the
    // main column.
    val scrollState   = rememberScrollState()

    // Estado local del formulario
    var requestText by remember { mutableStateOf("") }
    // Null means no validation message. Only the send button sets it, and only when the text is
    // blank. A non-blank edit, a valid send or a Success state clears it.
    var textError   by remember { mutableStateOf<String?>(null) }

    // Limpiar el formulario tras un envío exitoso
    LaunchedEffect(state) {
        // LaunchedEffect restarts whenever its state key changes and runs this check once per new
        // value. Only Success resets the form, so Error keeps the typed text for another attempt
        // and Loading leaves it untouched.
        if (state is RequestContentViewModel.RequestState.Success) {
            // The text is cleared here rather than in the button handler, so it stays in the field
            // if the send ends in Error.
            requestText = ""
            textError   = null
            // Focus was already cleared when send was tapped; this clears it again in case the
            // field regained focus while the request was Loading.
            focusManager.clearFocus()
        }
    }

    // Root layer that paints the dark background. Its children stack in order, so the glow is
    // drawn before the scrolling column and sits behind it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(RcBgDark)
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawBehind { }
        )

        // Resplandor en el tope
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(220.dp)
                .align(Alignment.TopCenter)
                .background(
                    brush = Brush.radialGradient(
                        colors = listOf(RcAccent.copy(alpha = 0.12f), Color.Transparent),
                        center = Offset(Float.POSITIVE_INFINITY, 0f),
                        radius = 500f
                    )
                )
        )

        // statusBarsPadding and navigationBarsPadding come before verticalScroll, so the scrolling
        // viewport itself sits between the system bars instead of content scrolling beneath them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding()
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Top gap below the status bar inset.
            Spacer(Modifier.height(16.dp))

            // ── Botón volver ──────────────────────────────────────────────────
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 40dp rounded square drawn behind the IconButton. Its width matches the
                // trailing 40dp spacer in this row, so the title is balanced between equal fixed
                // widths on both sides.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(RcCardBg)
                        .drawBehind {
                            // A default linearGradient runs from the box's top-left corner to its
                            // bottom-right. The outline is therefore fully visible at the top-left
                            // and fades to transparent at the opposite corner. 12.dp.toPx()
                            // converts the clip's corner radius to pixels so the stroke follows
                            // the clipped shape.
                            drawRoundRect(
                                brush = Brush.linearGradient(
                                    colors = listOf(RcCardBorder, RcCardBorder.copy(alpha = 0f))
                                ),
                                cornerRadius  = CornerRadius(12.dp.toPx()),
                                style         = Stroke(1.dp.toPx())
                            )
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Pops the current destination off the back stack. popBackStack returns a
                    // Boolean that is ignored here, so a tap with nothing to pop has no visible
                    // effect.
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(
                            Icons.Default.ChevronLeft,
                            contentDescription = "Volver",
                            tint = RcAccent,
                            modifier = Modifier.size(24.dp)
                        )
                    }
                }
                // This spacer and the one after the title share the leftover width equally. With
                // 40dp fixed at each end, the title lands at the row's horizontal center.
                Spacer(Modifier.weight(1f))
                // Screen title drawn in the accent color with wide letter spacing.
                Text(
                    text = "SOLICITAR",
                    color = RcAccent,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Black,
                    letterSpacing = 2.sp
                )
                Spacer(Modifier.weight(1f))
                // espacio para centrar el título
                Spacer(Modifier.size(40.dp))
            }

            // Gap between the header row and the decorative icon.
            Spacer(Modifier.height(32.dp))

            // ── Icono decorativo ──────────────────────────────────────────────
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clip(RoundedCornerShape(22.dp))
                    .background(RcAccent.copy(alpha = 0.12f))
                    .drawBehind {
                        // Same fading-outline technique as the back button, with a thinner 0.5dp
                        // stroke and a 22dp radius that matches this box's clip.
                        drawRoundRect(
                            brush        = Brush.linearGradient(listOf(RcAccent, Color.Transparent)),
                            cornerRadius = CornerRadius(22.dp.toPx()),
                            style        = Stroke(0.5.dp.toPx())
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                // The icon is decorative only, so contentDescription is null and accessibility
                // services skip it.
                Icon(
                    Icons.Default.Send,
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    tint     = RcAccent
                )
            }

            Spacer(Modifier.height(20.dp))

            // Headline above the form.
            Text(
                text  = "¿Qué quieres ver?",
                color = RcTextPrimary,
                fontSize = 22.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 1.sp
            )

            Spacer(Modifier.height(6.dp))

            // The explicit line break sets where the centered subtitle first wraps, whatever the
            // screen width.
            Text(
                text  = "Cuéntanos qué película, serie o\ncontenido te gustaría encontrar aquí",
                color = RcTextSecondary,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp
            )

            Spacer(Modifier.height(28.dp))

            // ── Tarjeta del formulario ────────────────────────────────────────
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                shape  = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = RcCardBg),
                border = BorderStroke(1.dp, RcCardBorder)
            ) {
                // Inner padding of the form. The label, field, counter row, button and feedback
                // below all stack in this column.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 28.dp)
                ) {
                    // Etiqueta
                    Text(
                        text  = "TU SOLICITUD",
                        color = RcTextMuted,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 1.5.sp
                    )

                    // The field below stores every edit as given and can only clear textError,
                    // never set it. A non-blank value such as "a" removes the message, while a
                    // blank edit such as " " keeps whatever message was already there.
                    // heightIn(min = 140.dp) with maxLines = 8 gives a tall multi-line box that
                    // grows up to eight lines and then scrolls inside itself.
                    Spacer(Modifier.height(10.dp))

                    // Campo de texto multilinea
                    OutlinedTextField(
                        value         = requestText,
                        onValueChange = { value ->
                            requestText = value
                            textError   = if (value.isNotBlank()) null else textError
                        },
                        modifier      = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 140.dp),
                        placeholder   = {
                            Text(
                                text  = "Ej. La película Oppenheimer en HD...\nLa serie The Last of Us temporada 2...\nJuegos de PlayStation 5 en español...",
                                color = RcTextMuted,
                                fontSize      = 13.sp,
                                lineHeight    = 20.sp
                            )
                        },
                        isError       = textError != null,
                        maxLines      = 8,
                        shape         = RoundedCornerShape(14.dp),
                        colors        = OutlinedTextFieldDefaults.colors(
                            focusedTextColor          = RcTextPrimary,
                            unfocusedTextColor        = RcTextPrimary,
                            errorTextColor            = RcTextPrimary,
                            focusedContainerColor     = RcFieldBg,
                            unfocusedContainerColor   = RcFieldBg,
                            errorContainerColor       = RcFieldBg,
                            cursorColor               = RcAccent,
                            focusedBorderColor        = if (textError != null) Color(0xFFFF5252) else RcAccent,
                            unfocusedBorderColor      = if (textError != null) Color(0xFFFF5252).copy(alpha = 0.6f) else RcFieldBorder,
                            errorBorderColor          = Color(0xFFFF5252)
                        )
                    )

                    // Error y contador de caracteres
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Error inline
                        if (textError != null) {
                            // Shown only while textError is set. With SpaceBetween on the parent
                            // row, this group sits at the start and the counter at the end.
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // A 5dp dot, made by clipping to a circle before the fill color is
                                // applied.
                                Box(
                                    modifier = Modifier
                                        .size(5.dp)
                                        .clip(CircleShape)
                                        .background(Color(0xFFFF5252))
                                )
                                Spacer(Modifier.width(6.dp))
                                // The !! is required because textError is a delegated local var,
                                // which Kotlin cannot smart-cast. The enclosing if has just
                                // checked it for null in this same composition.
                                Text(
                                    text  = textError!!,
                                    color = Color(0xFFFF5252),
                                    fontSize = 11.sp
                                )
                            }
                        } else {
                            // With no error, this weighted spacer takes the free width so the
                            // counter stays pinned to the end of the row.
                            Spacer(Modifier.weight(1f))
                        }
                        // Shows the raw character count, spaces and line breaks included, against
                        // the fixed text 500. The color switches only above 450: a count of 450
                        // stays muted and 451 turns to the accent.
                        Text(
                            text  = "${requestText.length}/500",
                            color = if (requestText.length > 450) RcAccent else RcTextMuted,
                            fontSize = 11.sp
                        )
                    }

                    // Gap between the counter row and the send button.
                    Spacer(Modifier.height(24.dp))

                    // ── Botón enviar ──────────────────────────────────────────
                    Button(
                        onClick  = {
                            focusManager.clearFocus()
                            if (requestText.isNotBlank()) {
                                // The text is sent exactly as typed. isNotBlank rejects only empty
                                // or whitespace-only values, so "  Dune " passes with its spaces
                                // intact. Clearing the error first removes any leftover message.
                                textError = null
                                // send starts the request. The view model then reports progress
                                // through state: Loading disables the button, and Success or Error
                                // shows the feedback card.
                                viewModel.send(requestText)
                            } else {
                                // Reached for input such as "" or "   \n". Setting the message
                                // marks the field as isError and shows the inline text under it.
                                textError = "Debes escribir tu solicitud antes de enviar"
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        enabled  = state !is RequestContentViewModel.RequestState.Loading,
                        shape    = RoundedCornerShape(12.dp),
                        colors   = ButtonDefaults.buttonColors(
                            containerColor         = RcAccent,
                            disabledContainerColor = RcAccent.copy(alpha = 0.4f)
                        ),
                        elevation = ButtonDefaults.buttonElevation(
                            defaultElevation  = 0.dp,
                            pressedElevation  = 0.dp
                        )
                    ) {
                        // The button is disabled while state is Loading, so a second tap cannot
                        // call send again while this progress label shows.
                        if (state is RequestContentViewModel.RequestState.Loading) {
                            // The progress contents use the dark background color so they read
                            // against the accent-filled button, as the idle icon and label do.
                            CircularProgressIndicator(
                                modifier    = Modifier.size(18.dp),
                                color       = RcBgDark,
                                strokeWidth = 2.dp
                            )
                            Spacer(Modifier.width(10.dp))
                            Text(
                                text       = "ENVIANDO...",
                                color      = RcBgDark,
                                fontSize   = 13.sp,
                                fontWeight = FontWeight.Black,
                                letterSpacing = 1.5.sp
                            )
                        } else {
                            // Idle content, shown for every state except Loading. That includes
                            // Success and Error, so the user can send another request.
                            Icon(
                                Icons.Default.Send,
                                contentDescription = null,
                                tint     = RcBgDark,
                                modifier = Modifier.size(15.dp)
                            )
                            Spacer(Modifier.width(8.dp))
                            Text(
                                text       = "ENVIAR SOLICITUD",
                                color      = RcBgDark,
                                fontSize   = 13.sp,
                                fontWeight = FontWeight.Black,
                                letterSpacing = 1.5.sp
                            )
                        }
                    }

                    // ── Feedback según estado ─────────────────────────────────
                    AnimatedVisibility(
                        visible = state is RequestContentViewModel.RequestState.Success ||
                                state is RequestContentViewModel.RequestState.Error,
                        enter   = fadeIn(),
                        exit    = fadeOut()
                    ) {
                        // Copying the delegated state into a local lets Kotlin smart-cast s in
                        // each branch to reach message. The else arm covers any other state, such
                        // as Loading, by drawing nothing.
                        when (val s = state) {
                            is RequestContentViewModel.RequestState.Success -> {
                                // The spacer sits inside the animated content, so the gap fades in
                                // and out together with the card.
                                Column {
                                    Spacer(Modifier.height(16.dp))
                                    // Tarjeta de éxito
                                    Card(
                                        modifier = Modifier.fillMaxWidth(),
                                        shape    = RoundedCornerShape(14.dp),
                                        colors   = CardDefaults.cardColors(
                                            containerColor = Color(0xFF0D1F0D)
                                        ),
                                        border   = BorderStroke(1.dp, Color(0xFF2ECC71).copy(alpha = 0.5f))
                                    ) {
                                        // Top alignment keeps the dot level with the first line of
                                        // text when the message wraps over several lines.
                                        Row(
                                            modifier          = Modifier
                                                .fillMaxWidth()
                                                .padding(16.dp),
                                            verticalAlignment = Alignment.Top
                                        ) {
                                            // Small status dot, clipped to a circle and filled
                                            // with the success color.
                                            Box(
                                                modifier = Modifier
                                                    .size(8.dp)
                                                    .clip(CircleShape)
                                                    .background(Color(0xFF2ECC71))
                                                    .padding(top = 4.dp)
                                            )
                                            Spacer(Modifier.width(12.dp))
                                            Column {
                                                // Fixed title; the line below shows the message
                                                // carried by the Success state.
                                                Text(
                                                    text       = "Solicitud enviada",
                                                    color      = Color(0xFF2ECC71),
                                                    fontSize   = 13.sp,
                                                    fontWeight = FontWeight.Bold
                                                )
                                                Spacer(Modifier.height(3.dp))
                                                Text(
                                                    text      = s.message,
                                                    color     = Color(0xFF7BBF8E),
                                                    fontSize  = 11.sp,
                                                    lineHeight = 16.sp
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            is RequestContentViewModel.RequestState.Error -> {
                                // Same card layout as the success case, with the error palette and
                                // no status dot.
                                Column {
                                    Spacer(Modifier.height(16.dp))
                                    // Tarjeta de error
                                    Card(
                                        modifier = Modifier.fillMaxWidth(),
                                        shape    = RoundedCornerShape(14.dp),
                                        colors   = CardDefaults.cardColors(
                                            containerColor = Color(0xFF1F0D0D)
                                        ),
                                        border   = BorderStroke(1.dp, Color(0xFFFF6B6B).copy(alpha = 0.5f))
                                    ) {
                                        Row(
                                            modifier          = Modifier
                                                .fillMaxWidth()
                                                .padding(16.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // weight(1f) gives the text column all the width left
                                            // in the row, so long messages wrap inside the card.
                                            Column(modifier = Modifier.weight(1f)) {
                                                Text(
                                                    text       = "Error al enviar",
                                                    color      = Color(0xFFFF6B6B),
                                                    fontSize   = 13.sp,
                                                    fontWeight = FontWeight.Bold
                                                )
                                                Spacer(Modifier.height(3.dp))
                                                // Shows the message carried by the Error state. The
                                                // typed text stays in the field above, because only
                                                // Success clears the form.
                                                Text(
                                                    text      = s.message,
                                                    color     = Color(0xFFBF7B7B),
                                                    fontSize  = 11.sp,
                                                    lineHeight = 16.sp
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                            else -> Unit
                        }
                    }
                }
            }

            // Bottom margin so the last card keeps some space below it when the column is scrolled
            // to the end.
            Spacer(Modifier.height(32.dp))
        }
    }
}
