package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Gson can leave these non-null fields null when a key is missing.
 */
data class AdminContactResponse(
    @SerializedName("email") val email: String,
    @SerializedName("phone") val phone: String
)
