package ui.managedatabase

import app.ads.StringResources
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

/**
 * Title slot for the import checkbox. It holds the same checked state as the leading and trailing
 * slots.
 */
class CheckboxPreferenceThirdTitleSlot(
    private val checked: MutableState<Boolean>
) : @Composable () -> Unit {
    /**
     * Reading checked.value subscribes this slot to the state, so it recomposes when the box
     * toggles.
     */
    @Composable
    override fun invoke() {
        // The title does not use the checked value, but it is still read here.
        checked.value
        Text(text = stringResource(StringResources.manage_db_import_kf_json_cfb_title))
    }
}
