/*
 * Renders one NetworkInfoUiModel as a stack of label/value rows, with an optional SIM slot badge
 * overlaid in the top-end corner. NetworkInfoView places a Column of rows inside a Box, so the
 * badge can be aligned over the rows rather than taking a row of its own. Each row splits its
 * width between label and value by weight. The MCC/MNC, network type and state rows are always
 * shown. The bandwidth and duplex rows appear only when their fields are non-null, and the
 * operator name and roaming flag add extra text after their row's value.
 */
package ui.cell.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalvavel.netmonitor.R
import app.cell.ui.NetworkInfoUiModel

/**
 * The two weights only matter as a ratio, and every row uses the same pair so labels line up in
 * one column; with the defaults 3f and 7f, labels take 3/10 of each row's width and values take
 * 7/10.
 */
@Composable
fun NetworkInfoView(
    item: NetworkInfoUiModel,
    modifier: Modifier = Modifier,
    labelWeight: Float = 3f,
    valueWeight: Float = 7f,
) {
    // The Box lets SimSlotView, emitted after the Column, be drawn on top of the rows at
    // Alignment.TopEnd without shifting them.
    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                NetworkInfoLabelText(
                    text = stringResource(R.string.cell_mcc_mnc_label),
                    modifier = Modifier.weight(labelWeight),
                )
                Row(
                    modifier = Modifier.weight(valueWeight),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // MCC and MNC are separate texts with a 4dp gap between them, so MCC "310" and
                    // MNC "260" read as "310 260".
                    NetworkInfoValueText(
                        text = item.mcc,
                    )
                    NetworkInfoValueText(
                        text = item.mnc,
                        modifier = Modifier.padding(start = 4.dp),
                    )
                    // The operator name is added only when non-null, wrapped in parentheses after
                    // the MNC.
                    item.networkOperatorName?.let {
                        NetworkInfoValueText(
                            text = "($it)",
                            modifier = Modifier.padding(start = 4.dp)
                        )
                    }
                    // Every value area ends with this 18dp spacer, slightly wider than the 16dp
                    // SIM icon that can sit at the row's top end.
                    Spacer(modifier = Modifier.width(18.dp))
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                NetworkInfoLabelText(
                    stringResource(R.string.cell_network_type_label),
                    modifier = Modifier.weight(labelWeight),
                )
                Row(
                    modifier = Modifier.weight(valueWeight),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    NetworkInfoValueText(
                        item.networkType,
                    )
                    Spacer(modifier = Modifier.width(18.dp))
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                NetworkInfoLabelText(
                    stringResource(R.string.cell_state_label),
                    modifier = Modifier.weight(labelWeight),
                )
                Row(
                    modifier = Modifier.weight(valueWeight),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    NetworkInfoValueText(
                        item.state,
                    )
                    // A literal "(Roaming)" follows the state text only while isNetworkRoaming is
                    // true.
                    if (item.isNetworkRoaming) {
                        NetworkInfoValueText(
                            text = "(Roaming)",
                            modifier = Modifier.padding(start = 4.dp)
                        )
                    }
                    Spacer(modifier = Modifier.width(18.dp))
                }
            }
            // The whole bandwidth row, label included, is skipped when cellBandwidths is null; its
            // label is literal text rather than a string resource.
            item.cellBandwidths?.let {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    NetworkInfoLabelText(
                        text = "Bandwidth",
                        modifier = Modifier.weight(labelWeight),
                    )
                    Row(
                        modifier = Modifier.weight(valueWeight),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        NetworkInfoValueText(
                            text = it,
                        )
                        Spacer(modifier = Modifier.width(18.dp))
                    }
                }
            }
            // As with bandwidth, a null duplexMode removes the entire row instead of showing an
            // empty value.
            item.duplexMode?.let {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    NetworkInfoLabelText(
                        text = stringResource(R.string.cell_duplex_mode_label),
                        modifier = Modifier.weight(labelWeight),
                    )
                    Row(
                        modifier = Modifier.weight(valueWeight),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        NetworkInfoValueText(
                            text = it,
                        )
                        Spacer(modifier = Modifier.width(18.dp))
                    }
                }
            }
        }
        // The badge is drawn only when simSlot is non-null; align comes from the enclosing Box
        // scope.
        item.simSlot?.let {
            SimSlotView(
                simSlot = it,
                modifier = Modifier.align(Alignment.TopEnd),
            )
        }
    }
}

/**
 * Draws a 16dp SIM icon with the slot text centred on top of it, both in the theme's onBackground
 * colour.
 */
@Composable
private fun SimSlotView(
    simSlot: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier.padding(top = 2.dp),
    ) {
        // The icon is decorative, so it has a null content description, and it is tinted so it
        // follows light and dark themes.
        Image(
            painter = painterResource(R.drawable.ic_sim),
            contentDescription = null,

            modifier = Modifier
                .size(16.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onBackground),
        )
        // The text is centred over the icon and then moved 2dp down by its top padding. At 10sp
        // with Trim.Both, the extra line-height space above the first line and below the last is
        // removed, so the font's own padding does not push the centred text off the icon.
        Text(
            text = simSlot,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(top = 2.dp),
            style = LocalTextStyle.current.copy(
                color = MaterialTheme.colorScheme.onBackground,
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium,
                lineHeightStyle = LineHeightStyle(
                    LineHeightStyle.Alignment.Center,
                    LineHeightStyle.Trim.Both,
                ),
            ),
        )
    }
}
