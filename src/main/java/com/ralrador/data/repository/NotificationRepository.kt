package com.ralrador.data.repository

import com.ralrador.data.local.DataStoreManager
import com.ralrador.data.local.dao.PublicationDao
import com.ralrador.data.remote.ApiService
import com.ralrador.data.remote.model.NotificationUpdateRequest
import com.ralrador.data.remote.model.NotificationsRequest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.firstOrNull

/**
 * Repositorio de notificaciones.
 * Hace las llamadas a la API y gestiona el marcado como leído.
 */
@Singleton
class NotificationRepository @Inject constructor(
    private val apiService: ApiService,
    private val dataStoreManager: DataStoreManager,
    private val publicationDao: PublicationDao
) {

    /**
     * Obtiene nuevas notificaciones del servidor.
     */
    suspend fun fetchNotifications(): NotificationResult {
        // With no stored user, no request is made.
        val user = dataStoreManager.userFlow.firstOrNull()
            ?: return NotificationResult.Error("Usuario no autenticado")

        return try {
            val response = apiService.getNotifications(NotificationsRequest(user.code))
            if (response.isSuccessful) {
                // A null body is treated as an empty list and reported as Success.
                NotificationResult.Success(response.body() ?: emptyList())
            } else {
                NotificationResult.Error("Error del servidor: ${response.code()}")
            }
        } catch (e: Exception) {
            // An exception without a message falls back to a generic network text.
            NotificationResult.Error(e.message ?: "Error de red")
        }
    }

    /**
     * Obtiene todas las notificaciones del servidor (para la lista).
     */
    suspend fun fetchAllNotifications(): NotificationResult {
        val user = dataStoreManager.userFlow.firstOrNull()
            ?: return NotificationResult.Error("Usuario no autenticado")

        return try {
            val response = apiService.getAllNotifications(NotificationsRequest(user.code))
            if (response.isSuccessful) {
                NotificationResult.Success(response.body() ?: emptyList())
            } else {
                NotificationResult.Error("Error del servidor: ${response.code()}")
            }
        } catch (e: Exception) {
            NotificationResult.Error(e.message ?: "Error de red")
        }
    }

    /**
     * Marca una notificación como vista en el servidor.
     * @param notificationId id de la notificación
     */
    suspend fun markAsSeen(notificationId: Int): Boolean {
        val user = dataStoreManager.userFlow.firstOrNull() ?: return false
        return try {
            val response = apiService.markNotificationSeen(
                NotificationUpdateRequest(user.code, notificationId)
            )
            // True only when the HTTP call succeeds and the body reports status 1. A null body or
            // an exception gives false.
            response.isSuccessful && response.body()?.status == 1
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Busca en Room el urlMd5 raíz de una publicación descargada.
     *
     * Algoritmo:
     * 1. Carga la publicación por su urlMd5.
     * 2. Sube la jerarquía (máx 10 niveles) siguiendo parentId hasta llegar a
     *    una publicación cuyo parentId sea null → esa es la raíz.
     * 3. Devuelve el urlMd5 de la raíz encontrada.
     *
     * Si no existe entrada en Room (publicación no descargada), devuelve
     * el urlMd5 de entrada tal cual.
     *
     * @param urlMd5 MD5 de la publicación hija
     * @return urlMd5 de la publicación raíz
     */
    suspend fun resolveRootUrlMd5(urlMd5: String): String {
        var current = publicationDao.getById(urlMd5) ?: return urlMd5
        var depth = 0
        // Sube la jerarquía hasta encontrar parentId == null (raíz definitiva)
        while (current.parentId != null && depth < 10) {
            // If a parent is missing from Room, the walk stops and the last publication found is
            // returned.
            current = publicationDao.getById(current.parentId!!) ?: break
            depth++
        }
        return current.urlMd5
    }
}
