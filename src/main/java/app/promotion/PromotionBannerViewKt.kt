/*
 * Draws a promotion banner card as one Compose row: an icon picked by the model's icon type, a
 * bold title over a body line that ends in a styled call-to-action, and a close button. A tap
 * anywhere on the card calls onClick, while the close button calls onCloseClick on its own. The
 * function holds no state of its own; every part is rebuilt from the model each time it
 * recomposes.
 */
package app.promotion

import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.dalvavel.netmonitor.R
import app.promotion2.PromotionBanner

@Composable
fun PromotionBannerView(
    promotionBanner: PromotionBannerUiModel,
    onCloseClick: () -> Unit,
    onClick: () -> Unit,
) {
    // The body joins the subtitle and the call-to-action with a single space, and only the
    // call-to-action part gets the primary color and underline; for example, subtitle "Faster
    // speeds" and call-to-action "Try now" render as "Faster speeds Try now" with just "Try now"
    // styled.
    val bodyText: AnnotatedString = buildAnnotatedString {
        append(promotionBanner.subtitle)
        append(" ")
        withStyle(style = SpanStyle(color = MaterialTheme.colors.primary, textDecoration = TextDecoration.Underline)) {
            append(promotionBanner.ctaText)
        }
    }
    // Modifier order matters here: the outer 8dp padding lies outside the clip, background and
    // border, the clip comes before clickable so the press ripple stays inside the rounded
    // corners, and the inner 12dp padding sits inside the clickable area.
    Row(
        modifier = Modifier
            .padding(8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(MaterialTheme.colors.surface)
            .border(1.dp, MaterialTheme.colors.onSurface.copy(alpha = .6f), RoundedCornerShape(8.dp))
            .clickable(onClick = { onClick() })
            .fillMaxWidth()
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only APP_STORE_ICON draws its image through painterResource; every other icon type falls
        // through to the else branch.
        when (promotionBanner.iconType) {
            PromotionBanner.IconType.APP_STORE_ICON -> {
                Image(
                    painter = painterResource(id = R.drawable.ic_store),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(40.dp),
                )
            }
            else -> {
                // Shown through an ImageView rather than a painter
                AndroidView(
                    factory = { context ->
                        ImageView(context).apply {
                            // The factory runs once, when the view is first created, so this image
                            // is set a single time and is not reapplied on recomposition.
                            setImageResource(R.mipmap.ic_promo)
                        }
                    },
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(40.dp),
                )
            }
        }
        // weight(1f) gives the text column whatever width is left after the fixed 40dp icon and
        // the close button, so long text wraps instead of pushing the button out of the row.
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = promotionBanner.title,
                style = TextStyle(
                    color = MaterialTheme.colors.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                ),
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = bodyText,
                style = TextStyle(
                    color = MaterialTheme.colors.onSurface.copy(alpha = .6f),
                    fontSize = 14.sp,
                ),
            )
        }
        // IconButton handles its own click, so a tap on it calls onCloseClick and not the card's
        // onClick.
        IconButton(onClick = onCloseClick, modifier = Modifier
            .padding(start = 12.dp)
            .size(24.dp), ) {
            Icon(imageVector = Icons.Filled.Close, contentDescription = null)
        }
    }
}
