/*
 * Device and app details posted by getAppVersion. The codigo field defaults to null, so callers
 * may omit it.
 */
package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

data class DeviceInfoRequest(
    @SerializedName("device_id") val deviceId: String,
    @SerializedName("modelo") val modelo: String,
    @SerializedName("marca") val marca: String,
    @SerializedName("version_android") val versionAndroid: String,
    @SerializedName("version_apk") val versionApk: String,
    @SerializedName("codigo") val codigo: String? = null
)
