/*
 * Renders the WhatsApp promo banner as one lazy-list item, with 16dp of space above and 8dp below.
 * Its data comes from three observed state holders: the admin contact, a loading flag and the
 * current user.
 */
package com.ralrador.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ralrador.data.remote.model.AdminContactResponse
import com.ralrador.data.remote.model.User

internal class FileListContactBanner(
    private val context: Context,
    private val adminContact: State<AdminContactResponse?>,
    private val isLoadingContact: State<Boolean>,
    private val currentUser: State<User?>
) {
    @Composable
    operator fun invoke(listScope: LazyItemScope) {
        Spacer(Modifier.height(16.dp))
        val contact = adminContact.value
        // Reading each State's value during composition makes the banner recompose when it
        // changes. A null contact or user passes a null phone number or code down to the banner.
        WhatsAppPromoBanner(contact?.phoneNumber, isLoadingContact.value, currentUser.value?.code, context)
        Spacer(Modifier.height(8.dp))
    }
}
