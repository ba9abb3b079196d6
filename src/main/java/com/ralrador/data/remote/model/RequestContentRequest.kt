package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Modelo de solicitud de contenido al servidor
 */
data class RequestContentRequest(
    @SerializedName("request") val request: String,
    @SerializedName("code") val code: String
)
