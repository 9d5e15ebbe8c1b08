// Stand-in for the Amplitude Android SDK configuration.
package com.amplitude.android

import android.content.Context
import com.amplitude.core.LoggerProvider

class Configuration(
    val apiKey: String,
    val context: Context,
    val loggerProvider: LoggerProvider? = null,
)
