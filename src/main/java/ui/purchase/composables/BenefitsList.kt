/*
 * Renders the purchase screen's bullet lists. Both public composables build the same vertically
 * scrolling Column and hand every line to BulletWithText, which draws a small primary-colored dot
 * before the text. BenefitsWithPurchaseInfo surrounds the bullets with two info lines, so n
 * bullets give n + 2 rows. Only the first of those rows is highlighted.
 */
package ui.purchase.composables

import com.dalvavel.netmonitor.R
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Scrollable benefits list framed by two purchase info lines.
 * The first info line is highlighted, the second one closes the list.
 */
@Composable
fun BenefitsWithPurchaseInfo(
    bullets: List<String>,
    purchaseInfo1Text: String,
    purchaseInfo2Text: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its size limits the scroll viewport. The 16dp padding
    // comes after verticalScroll, so it sits inside the scrolled content and moves with the rows.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Highlighted first info line
        BulletWithText(
            text = purchaseInfo1Text,
            bulletEnabled = true,
        )

        // Benefits
        for (bullet in bullets) {
            // Benefit rows here take the default 18sp size and no highlight.
            BulletWithText(
                text = bullet,
            )
        }

        // Closing info line
        BulletWithText(
            text = purchaseInfo2Text,
        )
    }
}

/**
 * Scrollable benefits list, one bullet per line.
 */
@Composable
fun BenefitsList(
    bullets: List<String>,
    modifier: Modifier = Modifier,
) {
    // Same scroll, padding and 6dp spacing as BenefitsWithPurchaseInfo, but without the info
    // lines. An empty list leaves only the 32dp of vertical padding.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // Each string becomes one row, in list order, and duplicates are kept.
        for (bullet in bullets) {
            // The explicit 18sp equals BulletWithText's default, so both lists render the same
            // text size.
            BulletWithText(
                text = bullet,
                textFontSize = 18.sp,
            )
        }
    }
}

/**
 * Single bullet point with text.
 * With [bulletEnabled] the line gets a tinted rounded background and stronger text.
 */
@Composable
private fun BulletWithText(
    text: String,
    modifier: Modifier = Modifier,
    textFontSize: TextUnit = 18.sp,
    bulletEnabled: Boolean = false,
) {
    // wrapContentWidth(Start) lets the row shrink to its content, so the highlight covers only the
    // dot and text. The background comes before the padding, so the tint also fills the 4dp by 2dp
    // padding. The text below uses 1.2em line height, centered and untrimmed, which spreads the
    // extra space evenly around each line. Its alpha is 0.87 when highlighted and 0.75 otherwise.
    Row(
        modifier = modifier
            .wrapContentWidth(Alignment.Start)
            .let { mod ->
                if (bulletEnabled) mod.background(
                    MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
                    RoundedCornerShape(dimensionResource(R.dimen.bullet_highlight_corner_radius)),
                ) else mod
            }
            .padding(horizontal = 4.dp, vertical = 2.dp),
    ) {
        // Bullet point
        val bulletColor = MaterialTheme.colors.primary
        // The dot is centered on the row's full height, so with wrapped text it lines up with the
        // middle of the block, not the first line.
        Canvas(
            modifier = Modifier
                .size(6.dp)
                .align(Alignment.CenterVertically),
        ) {
            // Without a radius, drawCircle uses half the canvas's smaller side, so the 6dp canvas
            // gives a 3dp-radius dot that fills it.
            drawCircle(
                color = bulletColor,
                center = center,
            )
        }

        // Text content
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            color = MaterialTheme.colors.onSurface.copy(alpha = if (bulletEnabled) 0.87f else 0.75f),
            fontSize = textFontSize,
            style = LocalTextStyle.current.merge(
                TextStyle(
                    lineHeight = 1.2.em,
                    lineHeightStyle = LineHeightStyle(
                        alignment = LineHeightStyle.Alignment.Center,
                        trim = LineHeightStyle.Trim.None,
                    ),
                )
            ),
        )
    }
}
