/*
 * Embeds an inflated Android layout of map controls in Compose: a GPS toggle, a logging-session
 * toggle, my-location and two zoom buttons, and an item-count label. The view tree and references
 * to its children are created once and kept with remember, with click listeners attached then.
 * Each AndroidView update pass restyles those same views from the current parameters.
 */
package app.mapscreen

import android.content.Context
import android.content.res.ColorStateList
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.widget.ImageViewCompat
import app.map.StrikeableText
import com.dalvavel.netmonitor.R

@Composable
fun MapButtonsView(
    buttonsVisible: Boolean,
    loggingActive: Boolean,
    gpsActive: Boolean,
    itemsCount: StrikeableText,
    modifier: Modifier = Modifier,
    onGpsButtonClick: () -> Unit,
    onLoggingSessionClick: () -> Unit,
    onMyLocationClick: () -> Unit,
    onZoomPlusClick: () -> Unit,
    onZoomMinusClick: () -> Unit,
) {
    // Used both to inflate the layout and, in the update block, to resolve the GPS tint color.
    val requireContext: Context = LocalContext.current
    // Inflated once; the click listeners keep the callbacks of the first composition.
    val container = remember {
        // Inflated without a parent, so root layout attributes that depend on a parent are not
        // applied here.
        val inflate = LayoutInflater.from(requireContext).inflate(R.layout.map_buttons, null, false)
        // Each lookup uses !!, so a layout lacking one of these ids throws at first composition.
        inflate.findViewById<View>(R.id.gpsButton)!!.setOnClickListener {
            onGpsButtonClick()
        }
        inflate.findViewById<View>(R.id.loggingSessionButton)!!.setOnClickListener {
            onLoggingSessionClick()
        }
        inflate
    }
    // These references point into the same container the factory returns, so changing them in
    // update changes the view on screen.
    val gpsButton = remember {
        container.findViewById<ImageView>(R.id.gpsIcon)!!
    }
    val loggingButton = remember {
        container.findViewById<ImageView>(R.id.loggingSessionIcon)!!
    }
    val myLocationButton = remember {
        val findViewById = container.findViewById<ImageView>(R.id.myLocationButton)!!
        findViewById.setOnClickListener {
            onMyLocationClick()
        }
        findViewById
    }
    val zoomPlusButton = remember {
        val findViewById = container.findViewById<ImageView>(R.id.zoomPlusButton)!!
        findViewById.setOnClickListener {
            onZoomPlusClick()
        }
        findViewById
    }
    val zoomMinusButton = remember {
        val findViewById = container.findViewById<ImageView>(R.id.zoomMinusButton)!!
        findViewById.setOnClickListener {
            onZoomMinusClick()
        }
        findViewById
    }
    val labelView = remember {
        container.findViewById<TextView>(R.id.itemsCountText)!!
    }
    // The factory hands back the remembered container rather than inflating again, so the
    // listeners and references above stay bound to the displayed view.
    AndroidView(
        factory = { container },
        modifier = modifier,
        update = {
            val color = if (gpsActive) R.color.gpsOn else R.color.gpsOff
            ImageViewCompat.setImageTintList(
                gpsButton,
                ColorStateList.valueOf(
                    requireContext.resources.getColor(
                        color,
                    ),
                ),
            )
            loggingButton.setImageResource(
                if (loggingActive) R.drawable.logging_session_active else R.drawable.logging_session_inactive,
            )
            myLocationButton.visibility = if (buttonsVisible) View.VISIBLE else View.GONE
            zoomPlusButton.visibility = if (buttonsVisible) View.VISIBLE else View.GONE
            zoomMinusButton.visibility = if (buttonsVisible) View.VISIBLE else View.GONE
            labelView.visibility = if (buttonsVisible) View.VISIBLE else View.GONE
            if (!itemsCount.isStrikethrough) {
                // Plain text replaces any earlier spanned text, so the label loses its
                // strikethrough once the flag clears.
                labelView.text =
                    itemsCount.text
            } else {
                // The span covers the whole text from 0 to its length; for the text "12" that is
                // offsets 0 to 2.
                val str = SpannableString(itemsCount.text)
                str.setSpan(
                    StrikethroughSpan(), 0, str.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                labelView.text = str
            }
        },
    )
}
