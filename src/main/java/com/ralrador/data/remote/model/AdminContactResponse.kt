package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves a field null when its key is missing, so each is nullable; the has* flags say which
 * ones the contact sheet can use.
 */
data class AdminContactResponse(
    @SerializedName("email") val email: String?,
    @SerializedName("phone") val phoneNumber: String?,
    @SerializedName("whatsapp_url") val whatsappUrl: String? = null
) {
    val hasWhatsappUrl: Boolean get() = !whatsappUrl.isNullOrBlank()
    val hasPhone: Boolean get() = !phoneNumber.isNullOrBlank()
    val hasEmail: Boolean get() = !email.isNullOrBlank()

    /** The number as shown: trimmed, with one leading "+". */
    val formattedPhone: String get() = "+" + phoneNumber.orEmpty().trim().removePrefix("+")
}
