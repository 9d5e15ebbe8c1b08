/*
 * Draws the graph model's points as one stroked path on a full-width 64 dp strip, in the colours
 * of the current Netmonitor theme; the first point starts the path and each later point extends
 * it.
 */
package app.ui.composables

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalNetmonitorTheme
import signal.model.SignalGraphUiModel

/**
 * Line graph of the last readings: x by position in the window of maxPointsCount, y by value within
 * the range (a flat range puts the line in the middle).
 */
@Composable
fun SignalGraphView(config: SignalGraphUiModel, modifier: Modifier = Modifier) {
    val colors = LocalNetmonitorTheme.current
    Canvas(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .background(colors.signalGraphBgColor),
    ) {
        val points = config.points
        // Without a range, only the background is drawn.
        val range = config.signalStrengthRange ?: return@Canvas
        // A maxPointsCount of 61 leaves width / 60 between points, so a full window spans the
        // whole width; a count of 1 or less divides by 1.
        val step = size.width / (config.maxPointsCount - 1).coerceAtLeast(1)
        val span = (range.max - range.min).toFloat()
        val path = Path()
        points.forEachIndexed { index, point ->
            val fraction = if (span == 0f) 0.5f else (point.signalStrength - range.min) / span
            val offset = Offset(index * step, size.height * (1f - fraction))
            if (index == 0) path.moveTo(offset.x, offset.y) else path.lineTo(offset.x, offset.y)
        }
        drawPath(path, colors.signalGraphLineColor, style = Stroke(width = 2.dp.toPx()))
    }
}
