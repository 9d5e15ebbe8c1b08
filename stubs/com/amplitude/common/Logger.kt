// Stand-in for the Amplitude SDK's logger type.
package com.amplitude.common

interface Logger {
    fun debug(message: String)
    fun info(message: String)
    fun warn(message: String)
    fun error(message: String)
}
