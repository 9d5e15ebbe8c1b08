/*
 * Renders a scrollable settings form for how cell IDs are displayed, reading every shown value
 * from a CidPresentationConfig and reporting each user choice through its own callback. The
 * composable keeps no state: selection marks come straight from the config, so a choice appears
 * only after the caller handles the callback and recomposes with an updated config. Each option
 * row handles the click itself, and its radio button or checkbox only shows the state.
 */
package ui.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dalvavel.netmonitor.R
import androidx.compose.ui.res.stringResource
import activity.compose.CidDivider
import activity.compose.CidPresentationConfig
import activity.compose.DropdownMenuTextField

@Composable
fun CidPresentationScreen(
    cidPresentationConfig: CidPresentationConfig,
    modifier: Modifier = Modifier,
    onCidDividerChange: (CidDivider) -> Unit,
    onCdmaCidSectorPositionChange: (Int) -> Unit,
    onGsmWcdmaCidSectorPositionChange: (Int) -> Unit,
    onShowLteENodeBSectorChange: (Boolean) -> Unit,
    onShowNrGNbIdCiChange: (Boolean) -> Unit,
    onNrGNodeBIdBitLengthChange: (Int) -> Unit,
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        Text(
            text = stringResource(R.string.cidDividerTitle),
        )

        // Labels are looked up by CidDivider position, so this array needs at least one entry per
        // enum constant, in declaration order.
        val dividerTextList = arrayOf(
            stringResource(R.string.cidDividerFirstOption),
            "()",
            ".",
            ",",
        )
        // values() returns constants in declaration order, so index equals each constant's
        // ordinal, which the selected test below relies on.
        CidDivider.values().forEachIndexed { index, cidDivider ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onCidDividerChange(cidDivider)
                    }
                    .padding(vertical = 4.dp, horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null onClick leaves taps to the enclosing Row, so the whole row is the touch
                // target and one tap fires only one callback.
                RadioButton(
                    selected = index == cidPresentationConfig.cidDivider.ordinal,
                    onClick = null,
                )
                Text(
                    text = dividerTextList[index],
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
        }

        Text(
            text = stringResource(R.string.cdmaCidSectorPositionTitle),
            modifier = Modifier.padding(top = 16.dp),
        )

        val cdmaSectorTextList = arrayOf(
            "000x (hex)",
            "0x00 (hex)",
        )
        // The inclusive range 0..1 gives two rows, and each position is both the value sent to the
        // callback and the index into cdmaSectorTextList; tapping the second row sends 1, labelled
        // "0x00 (hex)".
        0.rangeTo(1).forEach { position ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onCdmaCidSectorPositionChange(position)
                    }
                    .padding(vertical = 4.dp, horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = position == cidPresentationConfig.cdmaCidSectorPosition,
                    onClick = null,
                )
                Text(
                    text = cdmaSectorTextList[position],
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
        }

        Text(
            text = stringResource(R.string.gsmWcdmaCidSectorPositionTitle),
            modifier = Modifier.padding(top = 16.dp),
        )

        val gsmWcdmaSectorTextList = arrayOf(
            "0000x (dec)",
            "x0000 (dec)",
        )
        // Same two-row scheme as the CDMA group: position 0 is "0000x (dec)" and position 1 is
        // "x0000 (dec)".
        0.rangeTo(1).forEach { position ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        onGsmWcdmaCidSectorPositionChange(position)
                    }
                    .padding(vertical = 4.dp, horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(
                    selected = position == cidPresentationConfig.gsmWcdmaCidSectorPosition,
                    onClick = null,
                )
                Text(
                    text = gsmWcdmaSectorTextList[position],
                    modifier = Modifier.padding(start = 4.dp),
                )
            }
        }

        // The top padding is applied before clickable, so the 16dp gap stays outside the tap area,
        // while the inner padding after clickable is part of it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .clickable {
                    // The callback gets the negated current value, so the caller only stores it;
                    // if the config is not updated, repeated taps keep sending the same value.
                    onShowLteENodeBSectorChange(!cidPresentationConfig.showLteENodeBAndSector)
                }
                .padding(vertical = 4.dp, horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = cidPresentationConfig.showLteENodeBAndSector,
                onCheckedChange = null,
            )
            Text(
                text = stringResource(R.string.showLteENodeBSector),
                modifier = Modifier.padding(start = 4.dp)
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .clickable {
                    // Toggles the same way as the LTE row, sending the opposite of
                    // showNrGNodeBIdAndCi.
                    onShowNrGNbIdCiChange(!cidPresentationConfig.showNrGNodeBIdAndCi)
                }
                .padding(vertical = 4.dp, horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = cidPresentationConfig.showNrGNodeBIdAndCi,
                onCheckedChange = null,
            )
            Text(
                text = stringResource(R.string.showNrGNbIdCi),
                modifier = Modifier.padding(start = 4.dp)
            )
        }
        // The field shows the stored bit length converted to text, so a stored value outside the
        // menu's range still appears as is.
        DropdownMenuTextField(
            selectedText = cidPresentationConfig.nrGNodeBIdBitLength.toString(),
            label = stringResource(R.string.nrGNodeBIdBitLength),
            modifier = Modifier.padding(top = 16.dp),
            content = { onClickCallback ->
                // selectable gNodeB ID bit lengths: 22..32
                22.rangeTo(32).forEach { bitLen ->
                    DropdownMenuItem(onClick = {
                        onNrGNodeBIdBitLengthChange(bitLen)
                        onClickCallback()
                    }) {
                        // Items show the number in plain decimal, the same format as selectedText,
                        // so a picked value reads the same in the field once the config updates.
                        Text(
                            text = bitLen.toString(),
                        )
                    }
                }
            },
        )
    }
}
