/*
 * Provides the content slots for the search sheet's buttons as composable lambdas, each delegating
 * to the Content function of a nested object. The RowScope lambdas match the content parameter of
 * Material3 buttons, and the empty one renders nothing.
 */
package app.netmonitor.search

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R

object SearchSheetComposables {
    /**
     * run puts the object in scope, so its RowScope extension Content can be called on this
     * lambda's RowScope receiver.
     */
    val textButtonContent: @Composable (RowScope.() -> Unit) = {
        TextButtonContent.run { Content() }
    }

    val emptyContent: @Composable () -> Unit = {
        EmptyContent.run { Content() }
    }

    val buttonContent: @Composable (RowScope.() -> Unit) = {
        ButtonContent.run { Content() }
    }

    object EmptyContent {
        @Composable
        fun Content() {

        }
    }


    object ButtonContent {
        // Icon followed by the upper-cased label, laid out like a standard icon button
        @Composable
        fun RowScope.Content() {
            // Nesting a Row keeps the icon and the text centred vertically against each other.
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {


                // The icon has no content description; the label text that follows it carries the
                // meaning.
                Icon(
                    painter = painterResource(
                        R.drawable.ic_search_sheet_button
                    ),
                    contentDescription = null,
                    modifier = Modifier.size(ButtonDefaults.IconSize)
                )

                Spacer(Modifier.width(ButtonDefaults.IconSpacing))

                // Kotlin's uppercase() uses invariant-locale rules, so the label is cased the same
                // way in every locale.
                Text(
                    text = stringResource(R.string.search_sheet_button).uppercase(),
                )
            }
        }
    }



    object TextButtonContent {
        @Composable
        fun RowScope.Content() {
            Text(
                text = stringResource(R.string.search_sheet_text_button).uppercase(),
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
