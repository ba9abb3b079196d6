/*
 * Declares the app's HTTP endpoints as Retrofit suspend functions, with paths resolved against the
 * Retrofit base URL. POST methods send their @Body object through the configured converter, and
 * GET methods send no body. Each method returns a Response wrapper, so an error status does not
 * throw. Callers must check the status code and the nullable body themselves.
 */
package com.ralrador.data.remote

import com.ralrador.data.remote.model.AdminContactResponse
import com.ralrador.data.remote.model.AppVersionResponse
import com.ralrador.data.remote.model.DeviceInfoRequest
import com.ralrador.data.remote.model.LoginRequest
import com.ralrador.data.remote.model.LoginResponse
import com.ralrador.data.remote.model.NotificationDto
import com.ralrador.data.remote.model.NotificationUpdateRequest
import com.ralrador.data.remote.model.NotificationUpdateResponse
import com.ralrador.data.remote.model.NotificationsRequest
import com.ralrador.data.remote.model.PublicationDto
import com.ralrador.data.remote.model.RecoveryCodeRequest
import com.ralrador.data.remote.model.RecoveryCodeResponse
import com.ralrador.data.remote.model.RegisterRequest
import com.ralrador.data.remote.model.RegisterResponse
import com.ralrador.data.remote.model.RequestContentRequest
import com.ralrador.data.remote.model.RequestContentResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit API service interface.
 */
interface ApiService {

    /**
     * Sends a LoginRequest; the user arrives inside LoginResponse.
     */
    @POST("api/apk_login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * Uses POST even though it fetches data, because the device details travel in the body.
     */
    @POST("api/apk_version_ralrador")
    suspend fun getAppVersion(@Body deviceInfo: DeviceInfoRequest): Response<AppVersionResponse>

    @POST("api/apk_register")
    suspend fun register(@Body request: RegisterRequest): Response<RegisterResponse>

    @POST("api/apk_recovery_code")
    suspend fun recoveryCode(@Body request: RecoveryCodeRequest): Response<RecoveryCodeResponse>

    /**
     * Takes no parameters and decodes the body straight into a list of publications.
     */
    @GET("api/apk_getDataSync")
    suspend fun getDataSync(): Response<List<PublicationDto>>

    @POST("api/apk_request_content")
    suspend fun requestContent(@Body request: RequestContentRequest): Response<RequestContentResponse>

    @GET("api/apk_admin_data")
    suspend fun getAdminContact(): Response<AdminContactResponse>

    /**
     * Uses the same request type as getAllNotifications; only the path differs, and the server
     * decides what each returns.
     */
    @POST("api/apk_notificacions")
    suspend fun getNotifications(@Body request: NotificationsRequest): Response<List<NotificationDto>>

    @POST("api/apk_notificacions_all")
    suspend fun getAllNotifications(@Body request: NotificationsRequest): Response<List<NotificationDto>>

    /**
     * Sends one NotificationUpdateRequest per call.
     */
    @POST("api/apk_notificacions_update")
    suspend fun markNotificationSeen(@Body request: NotificationUpdateRequest): Response<NotificationUpdateResponse>
}
