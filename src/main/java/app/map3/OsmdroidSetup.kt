/*
 * Sets up map rendering: the Google Maps SDK is asked for its latest renderer, and the renderer it
 * actually grants is logged from the callback. Osmdroid is then configured with the given base
 * directory and a fixed name string.
 */
package app.map3

import android.content.Context
import app.map4.OsmdroidConfig
import com.google.android.gms.maps.MapsInitializer
import java.io.File
import timber.log.Timber

object OsmdroidSetup {
    fun initOsmdroid(context: Context, osmdroidBasePath: File) {
        // Set preferred renderer
        MapsInitializer.initialize(context, MapsInitializer.Renderer.LATEST) { renderer: MapsInitializer.Renderer ->
            Timber.d("renderer=%s", renderer)
        }

        // Configures osmdroid
        OsmdroidConfig.configure(osmdroidBasePath, "netmonitor")
    }
}
