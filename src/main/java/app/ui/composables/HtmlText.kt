/*
 * Renders an HTML string in Compose through a TextView that HtmlCompat fills with legacy-mode
 * spans.
 */
package app.ui.composables

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat

@Composable
fun HtmlText(
    html: String,
    linkify: Boolean = true,
    color: Int? = null
) {
    // There is no update block, so html, color and linkify are read only when the view is built.
    AndroidView(
        factory = { context -> createTextView(html, color, linkify, context) }
    )
}

private fun createTextView(
    html: String,
    color: Int?,
    linkify: Boolean,
    context: Context
): TextView {
    return TextView(context).apply {
        text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        if (color != null) {
            setTextColor(color)
        }
        // Size is fixed at 16sp, and each line takes 1.2 times its normal height.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setLineSpacing(0f, 1.2f)
        // LinkMovementMethod makes link spans respond to taps; without it they only display.
        if (linkify) {
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
