package com.ralrador.data.repository

import com.ralrador.data.local.DataStoreManager
import com.ralrador.data.remote.ApiService
import com.ralrador.data.remote.model.LoginRequest
import com.ralrador.data.remote.model.User
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * Repositorio de autenticación.
 * Realiza la llamada de login y persiste el usuario en DataStore.
 */
@Singleton
class LoginRepository @Inject constructor(
    private val apiService: ApiService,
    private val dataStoreManager: DataStoreManager
) {

    /**
     * Intenta autenticar al usuario con el código proporcionado.
     * @return Result<User> — success si login OK, failure con mensaje si error
     */
    suspend fun login(code: String): Result<User> {
        // Every Exception, from the request or from saving, becomes a failure instead of
        // propagating.
        return try {
            val response = apiService.login(LoginRequest(code))

            if (response.isSuccessful) {
                val body = response.body()
                // A null body also fails this check and falls to the else branch with the generic
                // message.
                if (body?.status == 1) {
                    val user = body.user
                    if (user != null) {
                        // Persistir usuario antes de retornar
                        dataStoreManager.saveUser(user)
                        // Reached only after saveUser completes. If saving throws, the catch
                        // returns a failure instead.
                        Result.success(user)
                    } else {
                        Result.failure(Exception("Usuario no encontrado en la respuesta"))
                    }
                } else {
                    Result.failure(Exception(body?.message ?: "Error en el login"))
                }
            } else {
                Result.failure(Exception("Error HTTP: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Obtiene el usuario actualmente logueado desde DataStore (primer valor del flujo).
     */
    suspend fun getCurrentUser(): User? {
        // Reads a single value and does not keep observing later changes.
        return dataStoreManager.userFlow.first()
    }

    /**
     * Cierra sesión borrando el usuario guardado.
     */
    suspend fun logout() {
        dataStoreManager.clearUser()
    }
}
