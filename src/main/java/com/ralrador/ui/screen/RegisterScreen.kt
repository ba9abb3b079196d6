/*
 * Builds the account registration form: an email field, a searchable country dropdown and a phone
 * field, then a submit button and a result banner. Each field's text and error message live in
 * MutableState holders remembered inside RegisterScreen. Those holders are handed to helper
 * factories that return the change, keyboard and submit callbacks. validateAll writes every error
 * holder from the utils validators and reports whether all three fields passed. The submit actions
 * receive the same holders plus the view model. The button and banner follow
 * RegisterViewModel.registerState: the button is disabled while Loading, and the banner shows the
 * Success or Error message.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.ralrador.ui.theme.Accent
import com.ralrador.ui.viewmodel.RegisterViewModel
import com.ralrador.utils.validateEmail
import com.ralrador.utils.validatePhone

// ── Paleta del registro ───────────────────────────────────────────────────────
internal val RegAccent = Accent
/**
 * Colours of the register screen; the Reg prefix keeps them apart from other screens' palettes in
 * this package. Only the background and field fill are private, and the internal ones are read
 * from other files, as the placeholders do with RegTextSecondary.
 */
internal val RegTextPrimary = Color(0xFFFFFFFF)
internal val RegTextSecondary = Color(0xFF888888)
internal val RegTextTertiary = Color(0xFF555555)
private val RegBgDark = Color(0xFF080808)
private val RegFieldBg = Color(0xFF0F0F0F)
internal val RegFieldBorder = Color(0xFF2A2A2A)
internal val RegError = Color(0xFFFF5252)

/** Países que ofrece el selector. */
internal val RegisterCountries = listOf(
    "Argentina", "Bolivia", "Chile", "Colombia", "Costa Rica", "Cuba", "Ecuador", "El Salvador",
    "España", "Estados Unidos", "Guatemala", "Honduras", "México", "Nicaragua", "Panamá",
    "Paraguay", "Perú", "Puerto Rico", "República Dominicana", "Uruguay", "Venezuela"
)

// ── Lectura y escritura de los campos ─────────────────────────────────────────
internal fun readEmail(state: MutableState<String>): String = state.value
/**
 * Thin wrappers over the field holders. Reading .value inside a composable subscribes that
 * composable to the holder, so RegisterScreen recomposes when a field changes.
 */
internal fun readCountry(state: MutableState<String>): String = state.value
internal fun readPhoneNumber(state: MutableState<String>): String = state.value
internal fun readPhoneError(state: MutableState<String?>): String? = state.value
internal fun readCountryError(state: MutableState<String?>): String? = state.value
internal fun readDropdownExpanded(state: MutableState<Boolean>): Boolean = state.value
internal fun writePhoneNumber(state: MutableState<String>, value: String) { state.value = value }
internal fun writePhoneError(state: MutableState<String?>, value: String?) { state.value = value }

/** Sets each field's error and returns true only when all three are valid. */
internal fun validateAll(
    email: MutableState<String>, emailError: MutableState<String?>,
    country: MutableState<String>, countryError: MutableState<String?>,
    phoneNumber: MutableState<String>, phoneError: MutableState<String?>
): Boolean {
    // Every check runs even after an earlier one fails, so all three fields show their errors at
    // once rather than one per submit.
    emailError.value = validateEmail(readEmail(email))
    // Country is only checked for blankness, so any non-blank string passes, even one not in
    // RegisterCountries.
    countryError.value = if (readCountry(country).isBlank()) "Selecciona tu país" else null
    writePhoneError(phoneError, validatePhone(readPhoneNumber(phoneNumber)))
    return emailError.value == null && countryError.value == null && phoneError.value == null
}

/**
 * Shared colours for the outlined fields. An error paints both the focused and unfocused borders
 * red; otherwise focus switches the border from RegFieldBorder to the accent. Container and text
 * colours are the same in both states.
 */
@Composable
internal fun regFieldColors(isError: Boolean): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = RegTextPrimary, unfocusedTextColor = RegTextPrimary,
    focusedContainerColor = RegFieldBg, unfocusedContainerColor = RegFieldBg,
    focusedBorderColor = if (isError) RegError else RegAccent,
    unfocusedBorderColor = if (isError) RegError else RegFieldBorder,
    cursorColor = RegAccent
)

/**
 * Caption above a field, followed by an error line when there is one, so the field moves down
 * while an error shows.
 */
@Composable
private fun FieldLabel(text: String, error: String?) {
    Text(text, color = RegTextTertiary, fontSize = 10.sp, fontWeight = FontWeight.Medium, letterSpacing = 1.5.sp,
        modifier = Modifier.fillMaxWidth())
    Spacer(Modifier.height(6.dp))
    if (error != null) Text(error, color = RegError, fontSize = 11.sp, modifier = Modifier.fillMaxWidth())
}

/**
 * All form state is local to this composable through remember, so it survives recomposition but is
 * reset when the screen leaves composition. The request outcome comes from the Hilt-provided
 * RegisterViewModel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RegisterScreen(
    navController: NavController,
    viewModel: RegisterViewModel = hiltViewModel()
) {
    val focusManager = LocalFocusManager.current
    // Held as State and read through .value by the submit button and the result block below.
    val registerState = viewModel.registerState.collectAsState()
    val email = remember { mutableStateOf("") }
    val emailError = remember { mutableStateOf<String?>(null) }
    val country = remember { mutableStateOf("") }
    val countryError = remember { mutableStateOf<String?>(null) }
    // countrySearch is the dropdown's filter text, kept apart from the chosen country value.
    val countrySearch = remember { mutableStateOf("") }
    val dropdownExpanded = remember { mutableStateOf(false) }
    val phoneNumber = remember { mutableStateOf("") }
    val phoneError = remember { mutableStateOf<String?>(null) }
    // Recomputed on every recomposition as a case-insensitive substring match on the trimmed
    // search. For example, "  co" keeps Colombia, Costa Rica, México and Puerto Rico, and an empty
    // search keeps all 21 countries.
    val filteredCountries = RegisterCountries.filter { it.contains(countrySearch.value.trim(), ignoreCase = true) }

    // The background canvas comes first in the Box, so the scrolling column draws over it.
    Box(Modifier.fillMaxSize().background(RegBgDark)) {
        Canvas(Modifier.fillMaxSize(), onDraw = RegCanvasGridDraw)
        // Scroll is applied before padding, so the padding scrolls with the content.
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 24.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(Modifier.fillMaxWidth()) {
                // This arrow and the "Inicia sesión" link both use PopBackAction with the same
                // navController.
                IconButton(onClick = PopBackAction(navController)) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Volver", tint = RegTextPrimary)
                }
            }
            // 96dp badge made of two stacked canvases, a full-size one and a 68dp inner one, with
            // the emoji centred on top.
            Box(Modifier.size(96.dp), contentAlignment = Alignment.Center) {
                Canvas(Modifier.fillMaxSize(), onDraw = OuterCircleDraw)
                Canvas(Modifier.size(68.dp), onDraw = InnerCircleDraw)
                Text("🎬", fontSize = 28.sp)
            }
            Spacer(Modifier.height(16.dp))
            Text("CREAR CUENTA", color = RegTextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Black, letterSpacing = 2.sp)
            Text("Regístrate para recibir tu código de acceso", color = RegTextSecondary, fontSize = 12.sp,
                textAlign = TextAlign.Center)
            Spacer(Modifier.height(24.dp))

            // The email error is read straight from .value while the other fields go through the
            // read helpers; both subscribe in the same way.
            FieldLabel("CORREO", emailError.value)
            // leadingIcon calls EmailIcon(emailError) and then invokes the lambda it returns.
            OutlinedTextField(
                value = readEmail(email), onValueChange = EmailChangeHandler(email, emailError),
                modifier = Modifier.fillMaxWidth(), placeholder = registerEmailPlaceholder, leadingIcon = { EmailIcon(emailError)() },
                isError = emailError.value != null, singleLine = true, shape = RoundedCornerShape(12.dp),
                colors = regFieldColors(emailError.value != null),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = MoveDownOnDone(focusManager))
            )
            Spacer(Modifier.height(16.dp))

            FieldLabel("PAÍS", readCountryError(countryError))
            // The box's open state comes from dropdownExpanded, and the change handler also
            // receives countrySearch.
            ExposedDropdownMenuBox(
                expanded = readDropdownExpanded(dropdownExpanded),
                onExpandedChange = DropdownExpandedChange(dropdownExpanded, countrySearch)
            ) {
                // The menu body gets the selected country, its error, the open flag, the search
                // text and the list already filtered above.
                CountryDropdownContent(country, countryError, dropdownExpanded, countrySearch, filteredCountries)
            }
            Spacer(Modifier.height(16.dp))

            FieldLabel("TELÉFONO", readPhoneError(phoneError))
            // Built here and used as the phone field's Done action. It receives the same view
            // model and holders as the button's RegisterSubmitClickAction.
            val submitOnDone = RegisterSubmitOnDoneAction(focusManager, viewModel, email, emailError, country, countryError, phoneNumber, phoneError)
            // The last field uses ImeAction.Done, while the email field uses Next.
            OutlinedTextField(
                value = readPhoneNumber(phoneNumber), onValueChange = PhoneNumberChangeHandler(phoneNumber, phoneError),
                modifier = Modifier.fillMaxWidth(), placeholder = registerPhonePlaceholder, leadingIcon = { PhoneIconContent(phoneError) },
                isError = readPhoneError(phoneError) != null, singleLine = true, shape = RoundedCornerShape(12.dp),
                colors = regFieldColors(readPhoneError(phoneError) != null),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = submitOnDone)
            )
            Spacer(Modifier.height(24.dp))

            // Disabled only while registerState is Loading; the disabled fill is the accent at 40%
            // alpha.
            Button(
                onClick = RegisterSubmitClickAction(focusManager, viewModel, email, emailError, country, countryError, phoneNumber, phoneError),
                modifier = Modifier.fillMaxWidth().height(52.dp),
                enabled = registerState.value !is RegisterViewModel.RegisterState.Loading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = RegAccent, disabledContainerColor = RegAccent.copy(0.4f)),
                content = { RegisterButtonContent(registerState)(this) }
            )

            // Success uses a fixed green and Error the screen's red; any other state draws
            // nothing.
            when (val s = registerState.value) {
                is RegisterViewModel.RegisterState.Success -> ResultText(s.message, Color(0xFF4CAF50))
                is RegisterViewModel.RegisterState.Error -> ResultText(s.message, RegError)
                else -> Unit
            }

            Spacer(Modifier.height(20.dp))
            // The Row has no fillMaxWidth; the column's CenterHorizontally alignment centres it.
            Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                Text("¿Ya tienes código? ", color = RegTextSecondary, fontSize = 12.sp)
                Text("Inicia sesión", modifier = Modifier.clickable(onClick = PopBackAction(navController)),
                    color = RegAccent, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}

/**
 * Message banner: a 16dp gap, then the text on a 10% alpha tint of its own colour with rounded
 * corners. Background comes before padding, so the tint also covers the padding.
 */
@Composable
private fun ResultText(message: String, color: Color) {
    Spacer(Modifier.height(16.dp))
    Text(message, color = color, fontSize = 13.sp, textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().background(color.copy(alpha = 0.1f), RoundedCornerShape(10.dp)).padding(12.dp))
}
