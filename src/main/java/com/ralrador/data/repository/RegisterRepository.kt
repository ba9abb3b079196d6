package com.ralrador.data.repository

import com.ralrador.data.remote.ApiService
import com.ralrador.data.remote.model.RegisterRequest
import com.ralrador.data.remote.model.RegisterResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository para el flujo de registro de nuevos usuarios.
 * Wrappea la llamada a la API en un [Result].
 */
@Singleton
class RegisterRepository @Inject constructor(
    private val apiService: ApiService
) {

    suspend fun register(
        email: String,
        country: String,
        phoneNumber: String
    ): Result<RegisterResponse> {
        return try {
            val response = apiService.register(
                RegisterRequest(email, country, phoneNumber)
            )
            if (response.isSuccessful) {
                val body = response.body()
                // Success requires an HTTP 2xx and status 1 in the body; any other status is a
                // failure.
                if (body != null && body.status == 1) {
                    Result.success(body)
                } else {
                    // Sin cuerpo o con status != 1: se usa el msg del server si lo hay.
                    val errorMsg = body?.msg ?: "Error al registrar"
                    Result.failure(Exception(errorMsg))
                }
            } else {
                // Non-2xx responses carry only the status code; the error body is not read.
                Result.failure(Exception("Error HTTP: ${response.code()}"))
            }
        } catch (e: Exception) {
            // Thrown exceptions are wrapped too, so errors reach callers through the Result.
            Result.failure(e)
        }
    }
}
