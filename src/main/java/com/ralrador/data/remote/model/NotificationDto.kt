/*
 * One notification from either notifications endpoint. Every field is declared as a string,
 * including id and viewed.
 */
package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only viewed is nullable, so it is the only field whose type allows a null.
 */
data class NotificationDto(
    @SerializedName("id") val id: String,
    @SerializedName("code") val code: String,
    @SerializedName("description") val description: String,
    @SerializedName("trans_no") val transNo: String,
    @SerializedName("trans_type") val transType: String,
    @SerializedName("url_md5") val urlMd5: String,
    @SerializedName("user_fk_response") val userFkResponse: String,
    @SerializedName("registred_on") val registeredOn: String,
    @SerializedName("viewed") val viewed: String?
)
