/*
 * Sets the osmdroid Configuration singleton, so the base path, the tile cache under "tiles" and
 * the user agent apply to every MapView in the process.
 */
package app.map4

import org.osmdroid.config.Configuration
import java.io.File

object OsmdroidConfig {
    fun configure(basePath: File, userAgent: String) {
        Configuration.getInstance().apply {
            osmdroidBasePath = basePath
            osmdroidTileCache = File(basePath, "tiles")
            userAgentValue = userAgent
        }
    }
}
