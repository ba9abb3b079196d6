/*
 * Gathers device identity fields, the current app version and an optional code into the request
 * sent with the version check.
 */
package com.ralrador.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import com.ralrador.data.remote.model.DeviceInfoRequest

/**
 * Datos del dispositivo que acompañan la consulta de versión (apk_version_ralrador).
 */
object DeviceInfoHelper {

    /**
     * ANDROID_ID falls back to an empty string when the settings lookup returns null; code is
     * passed through as given, null included.
     */
    @SuppressLint("HardwareIds")
    fun build(context: Context, currentVersionCode: String, code: String?): DeviceInfoRequest =
        DeviceInfoRequest(
            deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "",
            modelo = Build.MODEL,
            marca = Build.MANUFACTURER,
            versionAndroid = Build.VERSION.RELEASE,
            versionApk = currentVersionCode,
            codigo = code
        )
}
