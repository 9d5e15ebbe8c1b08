/*
 * Draws a translucent white, full-width status panel whose content depends on the kind of
 * LocationState. Only the Available state carries a LocationItem, which LocationItemView lays out
 * as labelled values. Every other state shows one localized message through LocationLabel. All
 * strings come from the resource ids in StringResources, so their wording is set there rather than
 * here.
 */
package app.location2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.cell.composables.LabelWithValueTextView
import app.ads.StringResources as Strings

@Composable
fun LocationStateView(locationState: LocationState) {
    Column(
        modifier = Modifier
            .background(color = Color.White.copy(alpha = 0.6f))
            .padding(2.dp)
            .fillMaxWidth(),
    ) {
        when (locationState) {
            is LocationState.Available -> LocationItemView(locationState.item)
            is LocationState.Searching -> LocationLabel(stringResource(Strings.locationSearching))
            is LocationState.Waiting -> LocationLabel(stringResource(Strings.locationWaiting))
            is LocationState.Unavailable -> LocationLabel(stringResource(Strings.locationUnavailable))
        }
    }
}

@Composable
private fun LocationLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(2.dp),
        color = Color.Black,
        fontSize = 14.sp
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LocationItemView(item: LocationItem) {
    // Lays out six fields side by side and wraps them onto further lines when the panel is too
    // narrow; the order of the calls below is the order shown.
    FlowRow(
        verticalArrangement = Arrangement.Top,
    ) {
        // Only the label colour is set here, so the value text keeps whatever styling
        // LabelWithValueTextView applies.
        LabelWithValueTextView(
            label = stringResource(Strings.latitude),
            value = item.latitude,
            modifier = Modifier.padding(horizontal = 2.dp),
            labelFontColor = Color.Black,
        )
        LabelWithValueTextView(
            label = stringResource(Strings.longitude),
            value = item.longitude,
            modifier = Modifier.padding(horizontal = 2.dp),
            labelFontColor = Color.Black,
        )
        LabelWithValueTextView(
            label = stringResource(Strings.accuracy),
            value = item.accuracy,
            modifier = Modifier.padding(horizontal = 2.dp),
            labelFontColor = Color.Black,
        )
        LabelWithValueTextView(
            label = stringResource(Strings.altitude),
            value = item.altitude,
            modifier = Modifier.padding(horizontal = 2.dp),
            labelFontColor = Color.Black,
        )
        LabelWithValueTextView(
            label = stringResource(Strings.bearing),
            value = item.bearing,
            modifier = Modifier.padding(horizontal = 2.dp),
            labelFontColor = Color.Black,
        )
        LabelWithValueTextView(
            label = stringResource(Strings.speed),
            value = item.speed,
            modifier = Modifier.padding(horizontal = 2.dp),
            labelFontColor = Color.Black,
        )
    }
    // Placed outside the FlowRow, so the caller's Column puts the fix time on its own line below
    // the wrapped fields.
    LabelWithValueTextView(
        label = stringResource(Strings.fixTime),
        value = item.fixTime,
        modifier = Modifier.padding(horizontal = 2.dp),
        labelFontColor = Color.Black,
    )
}
