/*
 * Passes the given context straight to ContextInitializer's initialize method.
 */
package app.aldeno

import android.content.Context
import startup.ContextInitializer

object AppInitializer {
    fun initialize(context: Context) {
        ContextInitializer.initialize(context)
    }
}
