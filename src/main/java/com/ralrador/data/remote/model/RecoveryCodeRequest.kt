package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Modelo de solicitud para recuperar el código de usuario
 */
data class RecoveryCodeRequest(
    @SerializedName("email") val email: String,
    @SerializedName("phone_number") val phoneNumber: String
)
