package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Modelo de usuario
 */
data class User(
    @SerializedName("id") val id: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("email") val email: String,
    @SerializedName("pass_hash") val passHash: String,
    @SerializedName("code") val code: String
)
