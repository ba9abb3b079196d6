package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Modelo de respuesta de solicitud de contenido desde el servidor
 */
data class RequestContentResponse(
    @SerializedName("status") val status: Int, // Código de estado
    @SerializedName("msg") val msg: String,  // Mensaje de respuesta
)
