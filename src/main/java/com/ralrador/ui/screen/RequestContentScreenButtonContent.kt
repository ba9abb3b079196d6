/*
 * The State value is read during composition, so each change to the view model's request state
 * recomposes this content. Only the Loading subtype is checked.
 */
package com.ralrador.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralrador.ui.viewmodel.RequestContentViewModel

// Send button content: a spinner while the request is loading, otherwise icon and label.
@Composable
fun RowScope.RequestContentScreenButtonContent(
    state: State<RequestContentViewModel.RequestState>
) {
    // This is a subtype check. Any other RequestState subtype falls through to the else branch and
    // shows the idle label.
    if (state.value is RequestContentViewModel.RequestState.Loading) {
        // The spinner is white, matching the tint of the icon and label in the other branch.
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        // The RowScope receiver lets this be called from a caller's Row-scoped content lambda.
        // This inner Row centres the icon, gap and label on both axes.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null description, accessibility services treat the icon as decorative and
            // announce only the text label.
            Icon(
                imageVector = Icons.Default.Send,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
            // This leaves a 10 dp gap between the 16 dp icon and the label.
            Spacer(Modifier.width(10.dp))
            // The label is fixed Spanish text, drawn in Black weight with 2 sp letter spacing.
            Text(
                text = "ENVIAR SOLICITUD",
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 2.sp
            )
        }
    }
}
