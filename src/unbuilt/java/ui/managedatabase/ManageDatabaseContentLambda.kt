package ui.managedatabase

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R

/**
 * Composable lambda showing a text in ManageDatabaseContent.
 */
internal val ManageDatabaseContentLambda: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.manage_database_content_text)
    )
}
