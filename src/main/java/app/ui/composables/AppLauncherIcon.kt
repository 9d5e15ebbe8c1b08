/*
 * Shows the app's launcher mipmap in Compose by hosting a plain ImageView through AndroidView.
 */
package app.ui.composables

import android.content.Context
import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.Modifier
import com.dalvavel.netmonitor.R

@Composable
fun AppLauncherIcon(modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context -> createIconView(context) },
        modifier = modifier
    )
}

/**
 * Called only from the factory, so the image is set once when the view is created.
 */
private fun createIconView(context: Context): ImageView {
    return ImageView(context).apply {
        setImageResource(R.mipmap.ic_launcher)
    }
}
