/*
 * Sends a content request with its code to the remote API and reports the outcome as a Result.
 * Only a successful HTTP response whose body has status 1 succeeds, carrying the server's msg;
 * everything else, including thrown exceptions, becomes a failure.
 */
package com.ralrador.data.repository

import com.ralrador.data.remote.ApiService
import com.ralrador.data.remote.model.RequestContentRequest
import com.ralrador.data.remote.model.RequestContentResponse
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository para el flujo de solicitud de contenido.
 * Envía la solicitud al servidor y wrappea la respuesta en un [Result].
 */
@Singleton
class RequestContentRepository @Inject constructor(
    private val apiService: ApiService
) {
    suspend fun sendRequest(
        request: String,
        code: String
    ): Result<String?> {
        return try {
            val response = apiService.requestContent(
                RequestContentRequest(request = request, code = code)
            )
            if (response.isSuccessful) {
                val body: RequestContentResponse? = response.body()
                if (body != null && body.status == 1) {
                    Result.success(body.msg)
                } else {
                    // A missing body or a null msg falls back to the default text; otherwise the
                    // server's msg becomes the exception message.
                    Result.failure(Exception(body?.msg ?: "Error al enviar la solicitud"))
                }
            } else {
                Result.failure(Exception("Error HTTP: ${response.code()}"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
