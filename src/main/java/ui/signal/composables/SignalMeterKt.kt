/*
 * Draws a circular signal-strength gauge for a SignalMeterState on a Compose Canvas. SignalMeter
 * takes the dBm range from the state's level thresholds, or -100..0 without them, and sizes the
 * canvas from the container. It works out every radius as a fraction of one base radius. The
 * DrawScope helpers receive these values and map each dBm value to an angle with the same formula,
 * startAngle + (value - min) * sweepAngle / (max - min). Later draw calls paint over earlier ones:
 * ticks and labels come first, then the coloured threshold arc, the pointer and magnifier, the
 * background image and finally the numeric text.
 */
package ui.signal.composables

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.netmonitor.R
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.collections.immutable.ImmutableList
import ui.signal.SignalMeterState
import app.ui.theme.LocalNetmonitorTheme
import app.ui.theme.appFontFamily
import app.ui.theme.signalLevelColors

@Composable
fun SignalMeter(
    state: SignalMeterState,
    modifier: Modifier = Modifier,
) {
    // Only the Available state carries a reading. For every other state, dbm, the level and the
    // quality text stay null, and the pointer, magnifier and text are skipped.
    val available = state as? SignalMeterState.Available
    val dbm = available?.dbm
    val dbmLevel = available?.dbmLevel
    val signalQuality = dbmLevel?.let { getSignalQuality(it) }
    // Lost keeps its thresholds, so a lost signal still shows the coloured arc and background
    // image with no pointer. Other states have no thresholds and fall back to the -100..0 scale.
    val dbmLevelThresholds = when (state) {
        is SignalMeterState.Available -> state.dbmLevelThresholds
        is SignalMeterState.Lost -> state.dbmLevelThresholds
        else -> null
    }
    // A non-null threshold list must not be empty, since first() and last() throw on an empty
    // list. Its first and last entries become the ends of the scale.
    val min = dbmLevelThresholds?.first() ?: -100
    val max = dbmLevelThresholds?.last() ?: 0
    val signalValueTextStyle = LocalTextStyle.current.copy(
        color = MaterialTheme.colorScheme.primary,
        fontSize = 28.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
    )
    val signalQualityTextStyle = LocalTextStyle.current.copy(
        color = LocalNetmonitorTheme.current.signalMeterQualityTextColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = appFontFamily,
    )
    // labelColor is shared by the ticks, the tick labels and the pointer, so a disabled meter
    // draws its whole scale at 30% alpha.
    val labelColor = when (state) {
        is SignalMeterState.Disabled -> MaterialTheme.colorScheme.primary.copy(alpha = 0.3f)
        else -> MaterialTheme.colorScheme.primary
    }
    val labelTextStyle = LocalTextStyle.current.copy(
        color = labelColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium,
    )
    val tickTextStyle = LocalTextStyle.current.copy(
        color = MaterialTheme.colorScheme.primary,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
    )
    val mainBgColor = MaterialTheme.colorScheme.background
    val lineColor = LocalNetmonitorTheme.current.signalMeterMagnifierCircleStrokeColor
    val accentColor = LocalNetmonitorTheme.current.signalMeterMagnifierCircleGradientColor
    val textMeasurer = rememberTextMeasurer()
    val signalBgImage = ImageBitmap.imageResource(R.drawable.signal_bg)
    BoxWithConstraints(
        modifier = modifier,
    ) {
        val density = LocalDensity.current
        // The meter center splits the canvas height into an upper part of 1.6 and a lower part of 1;
        // the canvas width is twice the upper part
        val upperHeightRatio = 1.5999999f
        // heightRatio is about 2.6, which gives a width-to-height ratio of about 3.2 / 2.6 ≈ 1.23.
        val heightRatio = 1 + upperHeightRatio
        val semicircleAspectRatio = 2 * upperHeightRatio / heightRatio

        // Determine the largest canvas size with that aspect ratio that fits into the container
        val containerAspectRatio = maxWidth / maxHeight
        // A container narrower than 1.23:1 is width-bound. For 300 x 400 dp the ratio is 0.75,
        // which is smaller, so the canvas is 300 dp wide and about 244 dp high; a wider container
        // is height-bound instead.
        val (canvasWidthDp, canvasHeightDp) = if (semicircleAspectRatio >= containerAspectRatio) {
            maxWidth to maxWidth / semicircleAspectRatio
        } else {
            maxHeight * semicircleAspectRatio to maxHeight
        }

        // All the numbers are based on the radius
        val radius: Float = with(density) { canvasWidthDp.toPx() } / 3.4f
        val pointerTriangleSizePx = radius * 0.14f
        val arcInnerRadiusPx = radius * 0.8f
        val arcCenterRadiusPx = radius * 0.9f
        // Tick labels sit at 1.25 × radius, outside the major ticks, which end at 1.1 × radius.
        val tickTextRadiusPx = radius * 1.25f
        val magnifierCircleRadiusPx = radius * 0.3f
        val magnifierCircleCenterPx = radius * 1.3f
        // The centre's y leaves one part of the 2.6 parts of the height below it, so a 260 px high
        // canvas puts the centre at 160 px.
        val centerPx: Offset = Offset(
            x = with(density) { maxWidth.toPx() } / 2,
            y = with(density) { canvasHeightDp.toPx() } / heightRatio * upperHeightRatio,
        )

        // Angles follow the Canvas convention: clockwise from the positive x axis, with y pointing
        // down. The scale runs from 165° (left, slightly below the centre) over the top to 375°,
        // which is 15° (right, slightly below), leaving a 150° gap at the bottom.
        val startAngle = 165f
        val sweepAngle = 210f
        // ticksCount is the value spacing of major ticks and labels, every 10 dB, and
        // ticksAlternationCount is the spacing of minor ticks; neither is a number of ticks.
        val ticksCount = 10
        val ticksAlternationCount = 2

        // With thresholds from -120 to -40, a reading of -80 targets 40 × 210 / 80 + 165 = 270°,
        // straight up. The target isn't clamped, so readings outside min..max move the pointer
        // past the arc ends. The animation state exists only while dbm is non-null, so after a gap
        // the first reading appears at its angle instead of animating from the old one. A damping
        // ratio of 0.5 lets the pointer overshoot before settling.
        val tipAngleState = if (dbm != null) {
            animateFloatAsState(
                targetValue = (dbm - min) * sweepAngle / (max - min) + startAngle,
                animationSpec = spring(dampingRatio = 0.5f, stiffness = 400f),
                label = "pointer tip",
            )
        } else {
            null
        }

        Canvas(
            modifier = Modifier
                .width(canvasWidthDp)
                .height(canvasHeightDp),
        ) {
            drawTicks(
                centerPx,
                radius,
                min,
                max,
                ticksAlternationCount,
                ticksCount,
                startAngle,
                sweepAngle,
                labelColor,
            )
            drawTickLabels(
                centerPx,
                tickTextRadiusPx,
                min,
                max,
                ticksCount,
                startAngle,
                sweepAngle,
                textMeasurer,
                labelTextStyle,
            )
            if (dbmLevelThresholds != null) {
                drawDbmLevelThresholdsArc(
                    dbmLevelThresholds,
                    centerPx,
                    arcCenterRadiusPx,
                    startAngle,
                    sweepAngle,
                )
            }
            if (tipAngleState != null) {
                // The pointer and the magnifier both use this one animated angle, so they move
                // together.
                val tipAngle = tipAngleState.value
                drawPointerTip(
                    centerPx = centerPx,
                    tipAngle = tipAngle,
                    tipRadiusPx = arcInnerRadiusPx,
                    pointerTriangleSizePx = pointerTriangleSizePx,
                    color = labelColor,
                )
                // dbm is non-null here because tipAngleState exists only when dbm does.
                drawMagnifierCircle(
                    dbm = dbm!!,
                    centerPx = centerPx,
                    tipAngle = tipAngle,
                    circleRadiusPx = magnifierCircleRadiusPx,
                    magnifierCircleCenterPx = magnifierCircleCenterPx,
                    textMeasurer = textMeasurer,
                    textStyle = tickTextStyle,
                    mainBgColor = mainBgColor,
                    lineColor = lineColor,
                    accentColor = accentColor,
                )
            }
            // The background image is drawn after the pointer and magnifier, so it paints over
            // them where they overlap. The text drawn next stays on top of it.
            if (state is SignalMeterState.Available || state is SignalMeterState.Lost) {
                drawSignalBgImage(
                    image = signalBgImage,
                    centerPx = centerPx,
                    radiusPx = radius,
                )
            }
            if (dbm != null && signalQuality != null) {
                drawSignalText(
                    dbm = dbm,
                    signalQuality = signalQuality,
                    centerPx = centerPx,
                    textMeasurer = textMeasurer,
                    signalTextStyle = signalValueTextStyle,
                    qualityTextStyle = signalQualityTextStyle,
                )
            }
        }
    }
}

/**
 * Maps a level index to its quality label. dbmLevel must be 0..4; any other value indexes past the
 * five-entry list and throws IndexOutOfBoundsException. The function is composable because
 * stringResource reads the current resources.
 */
@Composable
fun getSignalQuality(dbmLevel: Int): String =
    stringResource(
        listOf(
            R.string.signal_quality_none,
            R.string.signal_quality_poor,
            R.string.signal_quality_moderate,
            R.string.signal_quality_good,
            R.string.signal_quality_great,
        )[dbmLevel],
    )

/**
 * Draws one arc segment per pair of neighbouring thresholds on the circle of radius
 * arcCenterRadiusPx. Segment i is coloured signalLevelColors[i], so signalLevelColors needs at
 * least one entry fewer than the threshold list. Lists with fewer than two entries draw nothing.
 */
fun DrawScope.drawDbmLevelThresholdsArc(
    dbmLevelThresholds: ImmutableList<Int>,
    centerPx: Offset,
    arcCenterRadiusPx: Float,
    startAngle: Float,
    sweepAngle: Float,
) {
    // Butt caps end each segment flat at its angle, and the 2° overlap below hides the seam
    // between neighbours.
    val arcStroke =
        Stroke(width = 4.dp.toPx(), cap = StrokeCap.Butt)
    for (i in 0 until dbmLevelThresholds.lastIndex) {
        val totalRange = dbmLevelThresholds.last() - dbmLevelThresholds.first()
        val normalizedInnerAngle = (dbmLevelThresholds[i] - dbmLevelThresholds.first()) * sweepAngle
        // Each segment is widened by 2 degrees, centered on its range, so neighbouring segments overlap
        val adjustedInnerSweepAngle =
            (dbmLevelThresholds[i + 1] - dbmLevelThresholds[i]) * sweepAngle / totalRange + 2f
        // With thresholds [-120, -100, -80, -40] (a range of 80), segment 0 starts at 165 + 0 - 1
        // = 164° and sweeps 20 × 210 / 80 + 2 = 54.5°, ending at 218.5°. Segment 1 starts at 165 +
        // 52.5 - 1 = 216.5°, overlapping it by 2°.
        drawArc(
            color = signalLevelColors[i],
            startAngle = startAngle + normalizedInnerAngle / totalRange - 2f / 2,
            sweepAngle = adjustedInnerSweepAngle,
            useCenter = false,
            topLeft = Offset(
                centerPx.x - arcCenterRadiusPx,
                centerPx.y - arcCenterRadiusPx,
            ),
            size = Size(2 * arcCenterRadiusPx, 2 * arcCenterRadiusPx),
            style = arcStroke,
        )
    }
}

/**
 * Draws the circle showing the current dBm value outside the scale. Its centre sits on the tip
 * angle at magnifierCircleCenterPx from the meter centre, so it follows the same animated angle as
 * the pointer.
 */
fun DrawScope.drawMagnifierCircle(
    dbm: Int,
    centerPx: Offset,
    tipAngle: Float,
    circleRadiusPx: Float,
    magnifierCircleCenterPx: Float,
    textMeasurer: TextMeasurer,
    textStyle: TextStyle,
    mainBgColor: Color,
    lineColor: Color,
    accentColor: Color,
) {
    val borderSize = 0.24.dp.toPx()
    val radians = Math.toRadians(tipAngle.toDouble())
    val magnifierCircleCenter = Offset(
        centerPx.x + cos(radians).toFloat() * magnifierCircleCenterPx,
        centerPx.y + sin(radians).toFloat() * magnifierCircleCenterPx,
    )
    // A stroke is centred on its radius, so this ring of width borderSize lies between
    // circleRadiusPx + borderSize/2 and circleRadiusPx + 1.5 × borderSize, just outside the disc
    // filled next.
    drawCircle(
        color = lineColor,
        radius = circleRadiusPx + borderSize,
        center = magnifierCircleCenter,
        style = Stroke(width = borderSize),
    )
    // The opaque background fill hides the ticks and labels drawn earlier under the circle.
    drawCircle(
        color = mainBgColor,
        radius = circleRadiusPx,
        center = magnifierCircleCenter,
    )
    // At 20% alpha, a vertical gradient from accentColor at the top edge to transparent at the
    // bottom tints the disc.
    drawCircle(
        brush = Brush.linearGradient(
            colors = listOf(accentColor, Color.Transparent),
            start = Offset(magnifierCircleCenter.x, magnifierCircleCenter.y - circleRadiusPx),
            end = Offset(magnifierCircleCenter.x, magnifierCircleCenter.y + circleRadiusPx),
        ),
        radius = circleRadiusPx,
        center = magnifierCircleCenter,
        alpha = 0.2f,
    )
    val textLayoutResult = textMeasurer.measure(
        text = dbm.toString(),
        style = textStyle,
    )
    // Text size is in integer pixels, so halving it truncates, and the value is centred on the
    // circle to within half a pixel.
    drawText(
        textLayoutResult = textLayoutResult,
        topLeft = Offset(
            magnifierCircleCenter.x - textLayoutResult.size.width / 2,
            magnifierCircleCenter.y - textLayoutResult.size.height / 2,
        ),
    )
}

/**
 * Draws an equilateral triangle whose apex touches the circle of radius tipRadiusPx at tipAngle.
 * Its base lies nearer the centre, so the triangle points outward at the scale.
 */
fun DrawScope.drawPointerTip(
    centerPx: Offset,
    tipAngle: Float,
    tipRadiusPx: Float,
    pointerTriangleSizePx: Float,
    color: Color,
) {
    val radians = Math.toRadians(tipAngle.toDouble())
    // tipBasePoint is the triangle's apex, on the circle of radius tipRadiusPx.
    val tipBasePoint = Offset(
        centerPx.x + cos(radians).toFloat() * tipRadiusPx,
        centerPx.y + sin(radians).toFloat() * tipRadiusPx,
    )
    // Equilateral triangle pointing outwards from the center
    val triangleHeightPx = sqrt(3f) / 2f * pointerTriangleSizePx
    val triangleBaseHalfPx = pointerTriangleSizePx / 2f
    // Stepping back toward the centre by the triangle height gives the midpoint of the base. With
    // a 14 px side the height is about 12.1 px, so an apex at 80 px puts the base at about 67.9
    // px.
    val perpendicularPoint1 = Offset(
        tipBasePoint.x - cos(radians).toFloat() * triangleHeightPx,
        tipBasePoint.y - triangleHeightPx * sin(radians).toFloat(),
    )
    // (sin, -cos) is perpendicular to the radial direction (cos, sin), so points 2 and 3 lie half
    // a side to either side of the base midpoint.
    val perpendicularPoint2 = Offset(
        perpendicularPoint1.x + sin(radians).toFloat() * triangleBaseHalfPx,
        perpendicularPoint1.y - cos(radians).toFloat() * triangleBaseHalfPx,
    )
    val perpendicularPoint3 = Offset(
        perpendicularPoint1.x - sin(radians).toFloat() * triangleBaseHalfPx,
        perpendicularPoint1.y + triangleBaseHalfPx * cos(radians).toFloat(),
    )
    // perpendicularPoint1 only locates the base; it is not a vertex of the path.
    val indicatorPath = Path().apply {
        moveTo(tipBasePoint.x, tipBasePoint.y)
        lineTo(perpendicularPoint2.x, perpendicularPoint2.y)
        lineTo(perpendicularPoint3.x, perpendicularPoint3.y)
        close()
    }
    drawPath(
        path = indicatorPath,
        color = color,
    )
}

/**
 * Scales the image to a square of side 2 × radiusPx centred on the meter centre. Sizes and offsets
 * are truncated to whole pixels: a radius of 100.7 px gives a 201 px square with a half-size of
 * 100 px.
 */
fun DrawScope.drawSignalBgImage(
    image: ImageBitmap,
    centerPx: Offset,
    radiusPx: Float,
) {
    val sizePx = (2 * radiusPx).toInt()
    val halfSizePx = sizePx / 2
    drawImage(
        image = image,
        dstOffset = IntOffset(
            x = (centerPx.x - halfSizePx).toInt(),
            y = (centerPx.y - halfSizePx).toInt(),
        ),
        dstSize = IntSize(
            width = sizePx,
            height = sizePx,
        ),
    )
}

/**
 * Draws the reading as "<dbm> dBm" with its quality label underneath, both centred horizontally.
 * The value's top edge sits on the centre line, so the text fills the area below the centre, and
 * the value's measured height pushes the label down.
 */
fun DrawScope.drawSignalText(
    dbm: Int,
    signalQuality: String,
    centerPx: Offset,
    textMeasurer: TextMeasurer,
    signalTextStyle: TextStyle,
    qualityTextStyle: TextStyle,
) {
    val signalTextLayoutResult = textMeasurer.measure(
        text = "$dbm dBm",
        style = signalTextStyle,
    )
    val signalQualityTextLayoutResult = textMeasurer.measure(
        text = signalQuality,
        style = qualityTextStyle,
    )
    drawText(
        textLayoutResult = signalTextLayoutResult,
        topLeft = Offset(
            centerPx.x - signalTextLayoutResult.size.width / 2,
            centerPx.y,
        ),
    )
    drawText(
        textLayoutResult = signalQualityTextLayoutResult,
        topLeft = Offset(
            centerPx.x - signalQualityTextLayoutResult.size.width / 2,
            centerPx.y + signalTextLayoutResult.size.height,
        ),
    )
}

/**
 * Labels every multiple of 10 inside min..max at tickTextRadiusPx, using the same value-to-angle
 * mapping as the ticks and the pointer.
 */
fun DrawScope.drawTickLabels(
    centerPx: Offset,
    tickTextRadiusPx: Float,
    min: Int,
    max: Int,
    ticksCount: Int,
    startAngle: Float,
    sweepAngle: Float,
    textMeasurer: TextMeasurer,
    textStyle: TextStyle,
) {
    val step = ticksCount.toFloat()
    // Rounding the ends inward keeps the labels inside the range. For min -113 and max -47, -11.3
    // rounds up to -110 and -4.7 down to -50, giving seven labels from -110 to -50; the default
    // -100..0 gives eleven.
    val firstTickValue = ceil(min / step).toInt() * 10
    val lastTickValue = floor(max / step).toInt() * 10
    // If no multiple of 10 lies in the range, as with -47..-41 (which gives -40 and -50), the
    // first value exceeds the last and the loop draws nothing.
    for (tickValue in firstTickValue..lastTickValue step ticksCount) {
        val rad = Math.toRadians((startAngle + (tickValue - min) * sweepAngle / (max - min)).toDouble())
        val tickCenter = Offset(
            centerPx.x + cos(rad).toFloat() * tickTextRadiusPx,
            centerPx.y + sin(rad).toFloat() * tickTextRadiusPx,
        )
        val textLayoutResult = textMeasurer.measure(
            text = tickValue.toString(),
            style = textStyle,
        )
        drawText(
            textLayoutResult = textLayoutResult,
            topLeft = Offset(
                tickCenter.x - textLayoutResult.size.width / 2,
                tickCenter.y - textLayoutResult.size.height / 2,
            ),
        )
    }
}

/**
 * Walks every integer dBm value from min to max. It draws a major tick on multiples of ticksCount,
 * a shorter minor tick on other multiples of ticksAlternationCount, and nothing on the rest. For
 * -100..0 that is 101 steps, with 11 major and 40 minor ticks.
 */
fun DrawScope.drawTicks(
    centerPx: Offset,
    radiusPx: Float,
    min: Int,
    max: Int,
    ticksAlternationCount: Int,
    ticksCount: Int,
    startAngle: Float,
    sweepAngle: Float,
    color: Color,
) {
    val minorTickPx = 1.dp.toPx()
    val majorTickPx = 1.dp.toPx()
    val minorTickLengthPx = radiusPx * 0.05f
    val majorTickLengthPx = radiusPx * 0.1f
    for (i in min..max) {
        val rad = Math.toRadians((startAngle + (i - min) * sweepAngle / (max - min)).toDouble())
        // Both kinds of tick start inside the radius, at 0.95 × radiusPx; only their outer ends
        // differ.
        val start = Offset(
            centerPx.x + cos(rad).toFloat() * (radiusPx - minorTickLengthPx),
            centerPx.y + (radiusPx - minorTickLengthPx) * sin(rad).toFloat(),
        )
        // Kotlin's % keeps the sign of the dividend, and a negative multiple such as -100 still
        // gives 0, so negative values are classified the same way as positive ones.
        if (i % ticksCount == 0) {
            // Major ticks reach beyond the radius
            val end = Offset(
                centerPx.x + cos(rad).toFloat() * (radiusPx + majorTickLengthPx),
                centerPx.y + (radiusPx + majorTickLengthPx) * sin(rad).toFloat(),
            )
            drawLine(
                color = color,
                start = start,
                end = end,
                strokeWidth = majorTickPx,
            )
        } else if (i % ticksAlternationCount == 0) {
            // Minor ticks end exactly on the radius.
            val end = Offset(
                centerPx.x + cos(rad).toFloat() * radiusPx,
                centerPx.y + sin(rad).toFloat() * radiusPx,
            )
            drawLine(
                color = color,
                start = start,
                end = end,
                strokeWidth = minorTickPx,
            )
        }
    }
}
