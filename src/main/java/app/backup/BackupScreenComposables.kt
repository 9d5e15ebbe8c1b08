/*
 * Supplies ready-made button bodies for the backup screen. Each value is a composable lambda with
 * a RowScope receiver, so it can be passed as a Material button's content, and it shows one
 * localized string resource.
 */
package app.backup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R

object BackupScreenComposables {

    val createBackupButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.create_backup))
    }

    val restoreBackupButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.restore_backup))
    }

    val selectFileButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.select_file))
    }
}
