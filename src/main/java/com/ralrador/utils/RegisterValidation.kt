package com.ralrador.utils

import android.util.Patterns

// Register's field checks: null is valid, and every field is required.

fun validateEmail(value: String): String? = when {
    value.isBlank() -> "Ingresa tu correo"
    !Patterns.EMAIL_ADDRESS.matcher(value.trim()).matches() -> "Ingresa un correo válido"
    else -> null
}

fun validatePhone(value: String): String? = when {
    value.isBlank() -> "Ingresa tu número de teléfono"
    value.trim().length < 7 -> "Ingresa un número válido"
    else -> null
}
