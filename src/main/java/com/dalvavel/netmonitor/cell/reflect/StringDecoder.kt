package com.dalvavel.netmonitor.cell.reflect

/**
 * The app's encoded name tables are not decoded here: every table gives no names, so
 * [Reflection.allow] receives none and the plain-named reflective calls run without an exemption.
 */
object StringDecoder {
    fun decode(@Suppress("UNUSED_PARAMETER") values: IntArray): List<String> = emptyList()
}
