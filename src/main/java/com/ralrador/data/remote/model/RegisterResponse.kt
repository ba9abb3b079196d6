package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Modelo de respuesta de registro de usuario desde el servidor
 */
data class RegisterResponse(
    @SerializedName("status") val status: Int, // Código de estado
    @SerializedName("msg") val msg: String  // Mensaje de respuesta

)
