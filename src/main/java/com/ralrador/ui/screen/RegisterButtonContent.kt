/*
 * Renders the inner content of a register button from the shared register state: a small white
 * spinner while the state is Loading, otherwise the label REGISTRARME followed by a forward arrow.
 * The state is read during composition, so the content switches as soon as the view model's state
 * changes, with no extra wiring needed by the caller.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrador.ui.viewmodel.RegisterViewModel

internal class RegisterButtonContent(private val registerState: State<RegisterViewModel.RegisterState>) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Only Loading shows the spinner; every other state, including errors or success, shows
        // the label.
        if (registerState.value is RegisterViewModel.RegisterState.Loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = Color.White,
                strokeWidth = 2.dp
            )
        } else {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                Text("REGISTRARME", color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Black, letterSpacing = 2.sp)
                Spacer(Modifier.width(10.dp))
                // The arrow is 80% opaque white so it sits slightly behind the label text.
                Icon(Icons.Default.ArrowForward, null, Modifier.size(18.dp), tint = Color.White.copy(alpha = 0.8f))
            }
        }
    }
}
