package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

 /**
 * Modelo de respuesta de solicitud de recuperación del código de usuario desde el servidor
 */
data class RecoveryCodeResponse(
    @SerializedName("status") val status: Int, // Código de estado
     @SerializedName("msg") val msg: String // Mensaje de respuesta
)
