package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Modelo de solicitud de notificaciones del usuario
 */
data class NotificationsRequest(
    @SerializedName("code") val code: String
)
