/*
 * Builds the body of an onboarding page from resource ids. An image fills the upper part, and a
 * scrollable text block with a title, a subtitle and a bullet list fills the lower part. The
 * title, subtitle and bullets each copy the ambient text style and override only color, size,
 * weight and spacing. Font family and any other unset properties therefore still come from the
 * surrounding theme.
 */
package onboarding.composables

import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun OnboardingTitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    val titleColor = MaterialTheme.colorScheme.onSurface
    val titleTypog = LocalTextStyle.current.copy(color = titleColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)

    Text(text = text, modifier = modifier, style = titleTypog)
}

@Composable
fun OnboardingSubtitle(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The first argument of copy is alpha, so the subtitle uses the title's onSurface color at 60%
    // opacity.
    val subtitleColor  = MaterialTheme.colorScheme.onSurface.copy(.6f)
    val subtitleTypog  = LocalTextStyle.current.copy(color = subtitleColor, fontSize = 16.sp, letterSpacing = 0.1.sp, lineHeight = 22.sp)

    Text(text = text, modifier = modifier, style = subtitleTypog)
}

@Composable
fun OnboardingBullets(
    bullets: List<String>,
    modifier: Modifier = Modifier,
) {
    // An empty list renders an empty column. spacedBy adds 12dp only between rows, not before the
    // first row or after the last.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        for (bullet in bullets) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = bullet,
                    style = LocalTextStyle.current.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 0.1.sp,
                        lineHeight = 24.sp
                    )
                )
            }
        }
    }
}

@Composable
fun OnboardingNewBaseScreenContent(
    @DrawableRes resId: Int,
    @StringRes title: Int,
    @StringRes subtitle: Int,
    @ArrayRes bullets: Int,
    modifier: Modifier = Modifier,
) {
    // The 0.45 and 0.55 weights split the height left after padding, giving the image 45% and the
    // text 55%. Weights only divide space when this column gets a bounded height from its caller.
    Column(modifier = modifier.padding(horizontal = 20.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.weight(.45f)) {
            // FillWidth scales the drawable to the box width and keeps its aspect ratio. A null
            // contentDescription leaves the image out of accessibility announcements.
            Image(
                painter = painterResource(resId),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(alignment = Alignment.Center)
                    .padding(top = 20.dp),
                contentScale = ContentScale.FillWidth
            )
        }
        // The padding comes after the weight, so the 32dp top and 20dp bottom gaps are taken out
        // of the 55% share, not added to it.
        Box(modifier = Modifier.weight(.55f).padding(top = 32.dp, bottom = 20.dp)) {
            // Vertical scrolling lets long text move within the bounded box instead of being
            // clipped.
            Column(modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                OnboardingTitle(text = stringResource(title), modifier = Modifier.padding(bottom = 16.dp))
                OnboardingSubtitle(text = stringResource(subtitle), modifier = Modifier.padding(bottom = 32.dp))

                val ctx = LocalContext.current
                // The string array is read from resources on each recomposition, and each array
                // item becomes one bullet row.
                val bulletsStr = ctx.resources.getStringArray(bullets).toList()
                OnboardingBullets(bullets = bulletsStr)
            }
        }
    }
}
