/*
 * Reply to login: status, message read from msg, and the User.
 */
package com.ralrador.data.remote.model

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("status") val status: Int,
    @SerializedName("msg") val message: String,
    @SerializedName("user") val user: User
)
