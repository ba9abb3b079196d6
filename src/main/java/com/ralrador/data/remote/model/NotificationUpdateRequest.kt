package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Modelo de la solicitud de actualización de notificación al servidor
 */
data class NotificationUpdateRequest(
    @SerializedName("code") val code: String,
    @SerializedName("id_notification") val idNotification: Int,
)
