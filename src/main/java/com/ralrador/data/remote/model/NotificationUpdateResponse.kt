package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/*
    Modelo de respuesta de actualización de una notificación desde el servidor
 */
data class NotificationUpdateResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("msg") val msg: String
)
