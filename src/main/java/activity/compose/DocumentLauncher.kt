package activity.compose

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable

/**
 * A document picker whose callback runs only when the user picked a document.
 */
@Composable
fun <I> rememberDocumentNotificationLauncher(
    contract: ActivityResultContract<I, Uri?>,
    onSuccess: (Uri) -> Unit,
): ManagedActivityResultLauncher<I, Uri?> =
    rememberLauncherForActivityResult(contract) { uri -> if (uri != null) onSuccess(uri) }
