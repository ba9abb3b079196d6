/*
 * Sealed result of the notification fetches: Success carries the received list, Error carries a
 * failure message.
 */
package com.ralrador.data.repository

import com.ralrador.data.remote.model.NotificationDto

/**
 * Resultado de operaciones del repositorio.
 */
sealed class NotificationResult {
    /**
     * The list is empty when a successful response had no body.
     */
    data class Success(val notifications: List<NotificationDto>) : NotificationResult()
    data class Error(val message: String) : NotificationResult()
}
