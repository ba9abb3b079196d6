package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Modelo de solicitud de login con el código de acceso
 */
data class LoginRequest(
    @SerializedName("code") val code: String
)
