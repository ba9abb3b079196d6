/*
 * Wraps the version reply: status and msg beside its data payload.
 */
package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

data class AppVersionResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("msg") val msg: String,
    @SerializedName("data") val data: AppVersionData
)
