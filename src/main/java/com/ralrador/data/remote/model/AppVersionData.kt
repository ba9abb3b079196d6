/*
 * Holds the payload found under the data key of AppVersionResponse, with JSON keys mapped by
 * SerializedName.
 */
package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

data class AppVersionData(
    @SerializedName("versionCode") val versionCode: Int,
    @SerializedName("apk_update_path") val apkUpdatePath: String,
    @SerializedName("mostrar_anuncios") val mostrarAnuncios: Boolean,
    @SerializedName("count_file") val countFile: Int,
    @SerializedName("count_file_publications") val countFilePublications: Int
)
