/*
 * Draws the access-code login screen in Jetpack Compose and routes the user according to
 * LoginViewModel's state flows. LoginScreen collects loginState, adminContact and
 * isLoadingContact. A Checking state replaces the whole screen with a pulsing splash, and a
 * Success state navigates to the main_app route with the back stack cleared. Entering a code and
 * pressing the button or the keyboard's Done action calls login, and the resulting Loading, Error
 * and Success states drive the button, the field border and the message box. The help banner loads
 * the admin contact and opens a bottom sheet that builds WhatsApp and email intents from it, while
 * private helpers draw the logo, badge, dot grid and splash.
 */
package com.ralrador.ui.screen

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Key
import androidx.compose.material.icons.filled.Login
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.ralrador.R
import com.ralrador.navigation.Screen
import com.ralrador.ui.viewmodel.LoginViewModel

/**
 * Dark palette shared by every composable in the file; keeping the colors private means the theme
 * cannot be changed from outside, only here.
 */
private val BgDark      = Color(0xFF080808)
private val CardBg      = Color(0xFF111111)
private val CardBorder  = Color(0xFF222222)
private val FieldBg     = Color(0xFF0F0F0F)
private val FieldBorder = Color(0xFF2A2A2A)
private val Accent      = Color(0xFFE50914)
/**
 * This is the same red as Accent, with alpha 0x1A (26/255, about 10%).
 */
private val AccentDim   = Color(0x1AE50914)
/**
 * Text tones step down from white to mid and dark grey, and each step is used for less important
 * text (titles, hints, then labels and the version string).
 */
private val TextPrimary = Color(0xFFFFFFFF)
private val TextSecondary = Color(0xFF666666)
private val TextMuted   = Color(0xFF444444)

/**
 * ModalBottomSheet and rememberModalBottomSheetState are experimental Material 3 APIs, so the
 * whole function opts in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginScreen(
    navController: NavController,
    viewModel: LoginViewModel = hiltViewModel()
) {
    // Holds the typed code exactly as entered. It is remembered per composition and is not saved
    // across configuration changes.
    var code by remember { mutableStateOf("") }
    // These three collectAsState reads subscribe the screen to the view model, so any emission
    // recomposes the parts that read them.
    val loginState by viewModel.loginState.collectAsState()
    val adminContact by viewModel.adminContact.collectAsState()
    val isLoadingContact by viewModel.isLoadingContact.collectAsState()
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // Only controls whether the sheet is composed at all. The dismiss callback resets it, and the
    // help banner sets it.
    var showContactSheet by remember { mutableStateOf(false) }
    // Skipping the partially expanded state means the sheet opens straight to full height and has
    // only the expanded and hidden states.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Fades from 1 to 0 over 500 ms and back again, giving a one-second blink that the trailing
    // cursor glyph uses as its alpha.
    val cursorAlpha by rememberInfiniteTransition(label = "cursor")
        .animateFloat(
            initialValue = 1f, targetValue = 0f,
            animationSpec = infiniteRepeatable(tween(500, easing = LinearEasing), RepeatMode.Reverse),
            label = "blink"
        )

    // Keyed on loginState, so it restarts on every state change and acts only when the new value
    // is Success. It sits above the early return, so it also runs while the splash is shown, which
    // means a Checking-to-Success change still navigates.
    LaunchedEffect(loginState) {
        if (loginState is LoginViewModel.LoginState.Success) {
            navController.navigate("main_app") {
                // popUpTo(0) with inclusive removes every destination, including the start one, so
                // pressing Back from main_app cannot return to login.
                popUpTo(0) { inclusive = true }
                launchSingleTop = true
            }
        }
    }

    // While Checking, the splash is the only content. The return comes after all remember and
    // state reads, so their order is the same on every composition.
    if (loginState is LoginViewModel.LoginState.Checking) {
        SplashCheckingScreen()
        return
    }

    // ── Bottom sheet de contacto ────────────────────────────────────────
    if (showContactSheet) {
        // Composed only while showContactSheet is true. Its body has three outcomes: a spinner
        // while loading, buttons when a contact exists, and an error message otherwise.
        ModalBottomSheet(
            onDismissRequest = { showContactSheet = false },
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
            containerColor = CardBg
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 0.dp)
                    .padding(bottom = 40.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Drag-handle bar at the top of the sheet; the circle clip rounds both ends of the
                // 40×4 dp box.
                Box(
                    Modifier.width(40.dp)
                        .height(4.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF333333))
                )
                Spacer(Modifier.height(24.dp))
                Box(
                    Modifier.size(64.dp).clip(RoundedCornerShape(20.dp)).background(AccentDim),
                    contentAlignment = Alignment.Center
                ) { Text("🛟", fontSize = 28.sp) }
                Spacer(Modifier.height(16.dp))
                Text("¿Necesitas ayuda?", color = TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Black)
                Spacer(Modifier.height(6.dp))
                Text(
                    "Contáctanos directamente y\nte ayudamos en minutos.",
                    color = TextSecondary, fontSize = 13.sp, textAlign = TextAlign.Center, lineHeight = 19.sp
                )
                Spacer(Modifier.height(28.dp))

                // The spinner is checked first, so a stale adminContact from an earlier load is
                // hidden while a new load runs.
                if (isLoadingContact) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = Accent, strokeWidth = 2.dp
                    )
                    Spacer(Modifier.height(24.dp))
                } else if (adminContact != null) {
                    // adminContact is a delegated (by) property, which Kotlin cannot smart-cast,
                    // so the non-null value is copied into a local before its fields are used.
                    val contact = adminContact!!

                    // Botón WhatsApp / Teléfono
                    Button(
                        onClick = {
                            when {
                                // URL directa
                                contact.hasWhatsappUrl -> {
                                    // runCatching swallows any exception from startActivity, for
                                    // example when no app can handle the URL, so the tap simply
                                    // does nothing.
                                    runCatching {
                                        context.startActivity(
                                            Intent(Intent.ACTION_VIEW, Uri.parse(contact.whatsappUrl))
                                        )
                                    }
                                }

                                // wa.me directo
                                contact.hasPhone -> {
                                    val phone = contact.phoneNumber.orEmpty().trim().replace("+", "")
                                    runCatching {
                                        context.startActivity(
                                            Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$phone"))
                                        )
                                    }
                                }

                                else -> Unit
                            }
                        },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF25D366)),
                        elevation = ButtonDefaults.buttonElevation(0.dp)
                    ) {
                        // The label follows the same priority as onClick: URL first, then phone,
                        // then a fallback text whose tap does nothing.
                        Row(
                            modifier = Modifier.wrapContentWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Text("💬", fontSize = 16.sp)
                            Spacer(Modifier.width(8.dp))
                            Text(
                                if (contact.hasWhatsappUrl) "Contactar por WhatsApp"
                                else if (contact.hasPhone)  "WhatsApp: ${contact.formattedPhone}"
                                else "No hay contacto disponible",
                                fontWeight = FontWeight.Bold,
                                fontSize = 13.sp
                            )
                        }
                    }

                    Spacer(Modifier.height(12.dp))

                    // Botón Email
                    OutlinedButton(
                        onClick = {
                            if (contact.hasEmail) {
                                // Runs only when hasEmail is true; otherwise the button stays
                                // enabled but a tap has no effect.
                                runCatching {
                                    context.startActivity(
                                        Intent(Intent.ACTION_SENDTO).apply {
                                            // ACTION_SENDTO with a mailto: URI limits the chooser
                                            // to email apps, and the extras prefill the subject
                                            // and body.
                                            data = Uri.parse("mailto:${contact.email}")
                                            putExtra(Intent.EXTRA_SUBJECT, "Ayuda con Ralrador")
                                            putExtra(Intent.EXTRA_TEXT, "Hola, necesito ayuda con mi código de acceso.")
                                        }
                                    )
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(14.dp),
                        colors = ButtonDefaults.outlinedButtonColors(containerColor = FieldBg),
                        border = BorderStroke(1.dp, FieldBorder)
                    ) {
                        // Shows the raw email, or "No disponible" when it is null, independently
                        // of the hasEmail check used by onClick.
                        Text(
                            "✉️  ${contact.email ?: "No disponible"}",
                            color = TextPrimary, fontWeight = FontWeight.Medium, fontSize = 13.sp
                        )
                    }

                } else {
                    // Error o sin datos
                    Text(
                        "No se pudo cargar la información de contacto.\nIntenta más tarde.",
                        color = TextSecondary, fontSize = 13.sp, textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.height(12.dp))
                }
            }
        }
    }

    // ── UI principal ────────────────────────────────────────────────────
    Box(Modifier.fillMaxSize().background(BgDark)) {
        // Drawn first, so the dot grid sits beneath every other layer in the Box.
        CanvasGrid()

        // The infinite x is resolved to the box width, so the red glow is centred on the top-right
        // corner. Its radius of 500 is in pixels, not dp.
        Box(Modifier.fillMaxWidth().height(300.dp).align(Alignment.TopCenter)
            .background(Brush.radialGradient(listOf(Accent.copy(0.18f), Color.Transparent),
                center = Offset(Float.POSITIVE_INFINITY, 0f), radius = 500f)))

        // The system-bar paddings keep the content clear of the status and navigation bars, while
        // the background Box still fills behind them.
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(40.dp))
            LogoSection()
            Spacer(Modifier.height(32.dp))

            Card(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                shape = RoundedCornerShape(24.dp),
                colors = CardDefaults.cardColors(containerColor = CardBg),
                border = BorderStroke(1.dp, CardBorder)
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 28.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    RestrictedBadge()
                    Spacer(Modifier.height(12.dp))
                    Text("CÓDIGO DE ACCESO", color = TextPrimary, fontSize = 20.sp,
                        fontWeight = FontWeight.Black, letterSpacing = 2.sp)
                    Spacer(Modifier.height(6.dp))
                    Text("Ingresa el código proporcionado\npor tu administrador",
                        color = TextSecondary, fontSize = 12.sp, textAlign = TextAlign.Center, lineHeight = 18.sp)
                    Spacer(Modifier.height(20.dp)); HorizontalDivider(thickness = 1.dp, color = FieldBorder); Spacer(Modifier.height(20.dp))
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                        Text("CÓDIGO", color = TextMuted, fontSize = 10.sp, fontWeight = FontWeight.Medium, letterSpacing = 1.5.sp)
                    }
                    Spacer(Modifier.height(8.dp))
                    // Every keystroke is stored in code unchanged. Character capitalisation is
                    // only a keyboard hint, so pasted or lowercase text is not converted here.
                    OutlinedTextField(
                        value = code, onValueChange = { code = it },
                        modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = TextPrimary, unfocusedTextColor = TextPrimary,
                            errorTextColor = TextPrimary,
                            focusedBorderColor = Accent, unfocusedBorderColor = FieldBorder,
                            errorBorderColor = Accent,
                            focusedContainerColor = FieldBg, unfocusedContainerColor = FieldBg,
                            cursorColor = Accent,
                            focusedLeadingIconColor = Accent,
                            unfocusedLeadingIconColor = Accent.copy(alpha = 0.6f)
                        ),
                        placeholder = { Text("XXXX-XXXX-XXXX", color = TextMuted) },
                        leadingIcon = {
                            Icon(Icons.Default.Key, null, modifier = Modifier.size(18.dp))
                        },
                        trailingIcon = {
                            // Cursor parpadeante mientras el campo está vacío
                            if (code.isEmpty()) Text("|", color = Accent.copy(alpha = cursorAlpha), fontSize = 18.sp)
                        },
                        isError = loginState is LoginViewModel.LoginState.Error,
                        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Characters,
                            keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(onDone = {
                            focusManager.clearFocus()
                            if (code.isNotBlank() && loginState !is LoginViewModel.LoginState.Loading)
                                viewModel.login(code)
                        }),
                        singleLine = true
                    )
                    Spacer(Modifier.height(20.dp))
                    // onClick needs no guard of its own, because enabled already blocks blank
                    // codes and repeated taps during Loading.
                    Button(
                        onClick = { viewModel.login(code) },
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        enabled = code.isNotBlank() && loginState !is LoginViewModel.LoginState.Loading,
                        shape = RoundedCornerShape(12.dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Accent, disabledContainerColor = Accent.copy(0.4f)),
                        elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp)
                    ) {
                        // During Loading the button's contents change to a small white spinner,
                        // while enabled=false keeps it dimmed with the 40% Accent container.
                        if (loginState is LoginViewModel.LoginState.Loading) {
                            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp)
                        } else {
                            Icon(Icons.Default.Login, null, modifier = Modifier.size(18.dp))
                            Spacer(Modifier.width(8.dp))
                            Text("INGRESAR AL SISTEMA", fontWeight = FontWeight.Bold, fontSize = 13.sp, letterSpacing = 0.5.sp)
                        }
                    }

                    // Binding loginState to s lets the Error branch smart-cast and read message,
                    // which the delegated property alone would not allow.
                    when (val s = loginState) {
                        is LoginViewModel.LoginState.Error -> {
                            Spacer(Modifier.height(16.dp))
                            Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp))
                                .background(AccentDim).padding(horizontal = 16.dp, vertical = 12.dp)) {
                                Text(s.message, modifier = Modifier.fillMaxWidth(), color = Accent, fontSize = 12.sp,
                                    textAlign = TextAlign.Center, lineHeight = 18.sp)
                            }
                        }
                        is LoginViewModel.LoginState.Success -> {
                            // Usually shown only briefly, because the LaunchedEffect above
                            // navigates away on the same Success state.
                            Spacer(Modifier.height(16.dp))
                            Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp))
                                .background(Color(0xFF4CAF50).copy(0.1f)).padding(horizontal = 16.dp, vertical = 12.dp)) {
                                Text("✓ Acceso concedido", modifier = Modifier.fillMaxWidth(), color = Color(0xFF4CAF50),
                                    fontSize = 12.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center)
                            }
                        }
                        else -> Unit
                    }

                    Spacer(Modifier.height(12.dp))
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                        Text("¿No recuerdas tu código? ", color = TextSecondary, fontSize = 12.sp)
                        // Only this text is clickable, not the whole row, and it pushes the
                        // recovery route onto the stack without clearing it.
                        Text("Recupéralo aquí",
                            modifier = Modifier.clickable { navController.navigate(Screen.Recovery.route) },
                            color = Accent, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                    }
                    Spacer(Modifier.height(12.dp))

                    // Banner de ayuda: carga el contacto y abre el sheet
                    Box(Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp))
                        .background(Color(0xFF0D0D0D))
                        .clickable {
                            // The contact is loaded on the first tap (and after a failed load),
                            // before the sheet opens. The sheet reads isLoadingContact and
                            // adminContact, so it first shows the spinner and then the result.
                            viewModel.loadAdminContactIfNeeded()
                            // Set right after the load request, so the sheet opens at once instead
                            // of waiting for the contact to arrive.
                            showContactSheet = true
                        }
                        .padding(horizontal = 16.dp, vertical = 14.dp)) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                                Text("💬", fontSize = 16.sp); Spacer(Modifier.width(10.dp))
                                Column(horizontalAlignment = Alignment.Start) {
                                    Text("¿Problemas con el código?", color = Accent, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                                    Text("Contacta a tu administrador", color = TextSecondary, fontSize = 11.sp)
                                }
                            }
                            Text("›", color = TextSecondary, fontSize = 20.sp)
                        }
                    }
                }
            }

            Spacer(Modifier.height(20.dp))

            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                Text("¿No tienes cuenta? ", color = TextSecondary, fontSize = 12.sp)
                Text(
                    text = "Crear cuenta",
                    modifier = Modifier.clickable { navController.navigate(Screen.Register.route) },
                    color = Accent, fontSize = 12.sp, fontWeight = FontWeight.Medium
                )
            }
            Spacer(Modifier.weight(1f))
            Text("v1.0.0", color = TextMuted, fontSize = 11.sp); Spacer(Modifier.height(2.dp))
            Text("© 2024 Ralrador", color = Color(0xFF262626), fontSize = 10.sp)
            Spacer(Modifier.height(16.dp))
        }
    }
}

// ── Pantalla de carga inicial ───────────────────────────────────────────────

@Composable
private fun SplashCheckingScreen() {
    // Alpha oscillates between 0.7 and 1 over one second each way; the glow uses pulse × 0.1 (0.07
    // to 0.1) and the logo uses it directly.
    val pulse by rememberInfiniteTransition(label = "pulse")
        .animateFloat(0.7f, 1f, infiniteRepeatable(
            tween(1000, easing = FastOutSlowInEasing), RepeatMode.Reverse), label = "alpha")

    Box(
        modifier = Modifier.fillMaxSize().background(BgDark),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(contentAlignment = Alignment.Center) {
                // The circle radius is half the smaller side, so it fills the 110 dp box as a halo
                // behind the 80 dp logo.
                Box(Modifier.size(110.dp).drawBehind {
                    drawCircle(Accent.copy(alpha = pulse * 0.1f), radius = size.minDimension / 2)
                })
                // A null contentDescription marks the splash logo as decorative for accessibility
                // services.
                Image(painter = painterResource(R.drawable.logo_ralrador), contentDescription = null,
                    modifier = Modifier.size(80.dp).graphicsLayer(alpha = pulse))
            }
            Spacer(Modifier.height(24.dp))
            Text("RALRADOR", color = Color.White, fontSize = 28.sp, fontWeight = FontWeight.Black, letterSpacing = 4.sp)
        }
    }
}

/**
 * Stacks three translucent red circles and the clipped logo in one centred Box; where the circles
 * overlap, their alphas combine into a brighter ring near the centre.
 */
@Composable
private fun LogoSection() {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(contentAlignment = Alignment.Center) {
            Box(Modifier.size(100.dp).drawBehind {
                // In the 100 dp box, a 50 dp radius reaches the edges, and the 42 dp circle adds a
                // denser inner disc.
                drawCircle(Accent.copy(0.05f), 50.dp.toPx(), Offset(size.width/2, size.height/2))
                drawCircle(Accent.copy(0.08f), 42.dp.toPx(), Offset(size.width/2, size.height/2))
            })
            Box(Modifier.size(85.dp).drawBehind {
                // The 85 dp box has half-size 42.5 dp, so this 42 dp circle nearly fills it and
                // overlaps the 42 dp circle above.
                drawCircle(Accent.copy(0.07f), 42.dp.toPx(), Offset(size.width/2, size.height/2))
            })
            Image(painter = painterResource(R.drawable.logo_ralrador),
                contentDescription = "Logo Ralrador",
                modifier = Modifier.size(70.dp).clip(CircleShape))
        }
        Spacer(Modifier.height(16.dp))
        Text("RALRADOR", color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Black, letterSpacing = 4.sp)
        Spacer(Modifier.height(4.dp))
        Text("ACCESO EXCLUSIVO", color = Accent, fontSize = 10.sp, fontWeight = FontWeight.Medium, letterSpacing = 2.5.sp)
    }
}

/**
 * Small pill label: a dot and text on a red tint. It is only decorative and has no click handling.
 */
@Composable
private fun RestrictedBadge() {
    // drawBehind comes before padding in the chain, so the 20% Accent rectangle covers the whole
    // badge including padding. The clip before it rounds its corners.
    Box(Modifier.clip(RoundedCornerShape(6.dp)).background(AccentDim).drawBehind {
        drawRoundRect(Accent.copy(0.2f)) }.padding(horizontal = 12.dp, vertical = 5.dp),
        contentAlignment = Alignment.Center) {
        Row(modifier = Modifier.wrapContentWidth(), horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(6.dp).clip(CircleShape).background(Accent))
            Spacer(Modifier.width(6.dp))
            Text("ZONA RESTRINGIDA", color = Accent, fontSize = 9.sp, fontWeight = FontWeight.Medium, letterSpacing = 1.5.sp)
        }
    }
}

// Rejilla de puntos de fondo
@Composable
private fun CanvasGrid() {
    // Draws a dot every 52 dp from the top-left corner. For example, at 2.625 px per dp the step
    // is 136.5 px, so a 1080 px wide screen gets columns at x = 0 to 955.5, which is 8 columns.
    Box(Modifier.fillMaxSize().drawBehind {
        val grid = 52.dp.toPx(); val dot = 1.5.dp.toPx()
        var x = 0f
        // The inner loop restarts y at zero for each column, so the dots form a square lattice;
        // drawing ends once x or y reaches the canvas size.
        while (x < this.size.width) { var y = 0f
            while (y < this.size.height) { drawCircle(Color(0xFF1A1A1A), dot, Offset(x, y)); y += grid }
            x += grid }
    })
}

/**
 * Public full-screen overlay that fades in and out over 300 ms according to isVisible. It is drawn
 * on a 95% opaque background, so the content beneath is almost hidden.
 */
@Composable
fun LoginLoadingOverlay(isVisible: Boolean) {
    // AnimatedVisibility keeps the content composed until the fade-out finishes, and removes it
    // after that.
    AnimatedVisibility(visible = isVisible, enter = fadeIn(tween(300)), exit = fadeOut(tween(300))) {
        Box(modifier = Modifier.fillMaxSize().background(BgDark.copy(alpha = 0.95f)),
            contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator(color = Accent, strokeWidth = 3.dp, modifier = Modifier.size(50.dp))
                Spacer(Modifier.height(20.dp))
                Text("Preparando tu experiencia...", color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                Text("Sincronizando tu biblioteca", color = TextSecondary, fontSize = 12.sp)
            }
        }
    }
}
