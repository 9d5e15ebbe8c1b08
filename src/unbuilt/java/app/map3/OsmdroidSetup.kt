package app.map3

import android.content.Context
import app.map4.OsmdroidConfig
import java.io.File
import oo.a_2

object OsmdroidSetup {
    fun initOsmdroid(context: Context, osmdroidBasePath: File) {
        // Set preferred renderer
        z9.f_2.b(context, z9.f_2.a_2.LATEST) { renderer: z9.f_2.a_2 ->
            a_2.a.a("renderer=%s", renderer)
        }

        // Configures osmdroid
        OsmdroidConfig.configure(osmdroidBasePath, "netmonitor")
    }
}
