package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/*
    Modelo para la solicitud de registro de usuario al servidor
 */
data class RegisterRequest(
    @SerializedName("email") val email: String,
    @SerializedName("country") val country: String,
    @SerializedName("phone_number") val phoneNumber: String,
)
