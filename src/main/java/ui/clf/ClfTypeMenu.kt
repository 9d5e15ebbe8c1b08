/*
 * Shows a ClfType dropdown where each item passes its type to onClfTypeSelect and then runs the
 * callback DropdownMenuTextField provides; the selected type's layout text, if set, appears below.
 */
package ui.clf

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import activity.compose.DropdownMenuTextField
import app.cell.model.ClfType
import com.dalvavel.netmonitor.R
import kotlinx.collections.immutable.ImmutableList

@Composable
fun ClfTypeMenuBox(
    clfTypes: ImmutableList<ClfType>,
    selectedClfType: ClfType,
    onClfTypeSelect: (ClfType) -> Unit,
) {
    val labels = clfTypes.map { it.toText() }

    Column {
        // The field text is labels[selectedClfType.ordinal], which matches only when clfTypes
        // holds the enum constants in declaration order; a shorter list can throw
        // IndexOutOfBoundsException.
        DropdownMenuTextField(
            labels[selectedClfType.ordinal],
            stringResource(R.string.clf_type),
        ) { onClickCallback: () -> Unit ->
            for (e in labels.withIndex()) {
                // Captured on each loop pass so each item's onClick reports its own type.
                val clfType = clfTypes[e.index]
                DropdownMenuItem(
                    onClick = {
                        onClfTypeSelect(clfType)
                        onClickCallback()
                    }
                ) {
                    Text(text = e.value)
                }
            }
        }
        // layout is nullable, so this hint, placed 16 dp below the field, shows only for types
        // that define one.
        selectedClfType.layout.let {
            if (it != null) {
                Text(
                    text = it,
                    modifier = Modifier.padding(top = 16.dp),
                    fontSize = 14.sp,
                )
            }
        }
    }

}

@Composable
private fun ClfType.toText(): String {
    // The when is exhaustive, so a new ClfType constant will not compile until it gets a label
    // here.
    return when (this) {
        ClfType.DEFAULT ->
            stringResource(R.string.clf_type_default)

        ClfType.CLF_20 ->
            stringResource(R.string.clf_type_20)

        ClfType.CLF_21 ->
            stringResource(R.string.clf_type_21)

        ClfType.CLF_30_HEX ->
            stringResource(R.string.clf_type_30_hex)

        ClfType.CLF_30_DEC ->
            stringResource(R.string.clf_type_30_dec)

        // Literal text, not a resource, so it stays untranslated.
        ClfType.NTM ->
            "NetMonster cell format"

        ClfType.CLF_41 ->
            "CLF V4.1 format for G-MoN Pro"
    }
}
