/*
 * Draws a fixed 48x18dp rounded bar whose filled width follows signalBar.percent, with
 * signalBar.text centred on top. The fill colour takes one of two paths. If the bar is a
 * SignalBarWithLevelUiModel with useLevels set, the colour comes from signalLevelColors. Otherwise
 * a grey rectangle is tinted with ColorUtils.colorForPercent. The label's colour and shadow come
 * from LocalNetmonitorTheme.
 */
package app.ui.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ColorUtils
import signal.model.SignalBar
import signal.model.SignalBarWithLevelUiModel
import app.ui.theme.LocalNetmonitorTheme
import app.ui.theme.signalLevelColors
import kotlin.math.roundToInt

@Composable
fun SignalBarView(signalBar: SignalBar, modifier: Modifier = Modifier) {
    // Clipping comes before the border, so the fill cannot spill past the 2dp rounded corners and
    // the outline is drawn over its edge.
    Box(
        modifier = modifier
            .width(48.dp)
            .height(18.dp)
            .clip(RoundedCornerShape(2.dp))
            .border(1.dp, MaterialTheme.colors.onSurface, RoundedCornerShape(2.dp)),
        contentAlignment = Alignment.Center
    ) {
        // percent is used as a fraction of the width, rounded to whole pixels. For example, with
        // 96px available, 0.5 gives 48px and 0.333 gives 31.968, which rounds to 32px.
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Fill the bar in proportion to the signal strength
            val width = (size.width * signalBar.percent).roundToInt().toFloat()
            // level indexes signalLevelColors directly, so it must lie within that list's bounds
            // or the lookup throws.
            if (signalBar is SignalBarWithLevelUiModel && signalBar.useLevels) {
                drawRect(signalLevelColors[signalBar.level], size = Size(width, size.height))
            } else {
                // Modulate multiplies the light grey base by the tint. The result is the percent
                // colour with each channel scaled by 0xCC/0xFF, about 0.8.
                drawRect(
                    Color(0xFFCCCCCC),
                    size = Size(width, size.height),
                    colorFilter = ColorFilter.tint(Color(ColorUtils.colorForPercent(signalBar.percent)), BlendMode.Modulate)
                )
            }
        }
        val colors = LocalNetmonitorTheme.current
        // The Text is declared after the Canvas, so it draws on top of the fill. Centre alignment
        // with Trim.None keeps the glyphs vertically centred in the 18dp bar.
        Text(
            text = signalBar.text,
            style = LocalTextStyle.current.copy(
                color = colors.signalBarTextColor,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                shadow = Shadow(colors.signalBarTextShadowColor, Offset(1f, 1f), 2f),
                lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.None)
            )
        )
    }
}
