package app.mapsearch.model

import com.dalvavel.netmonitor.ui.map.search.model.SupportedCountry

// Regional indicator symbol letter A; offset from 'A' maps each code letter to its flag symbol
private const val RI = 0x1F1E6
private const val A = 'A'.code

/**
 * Each letter maps to a regional indicator, so "DE" yields two symbols that render as a flag.
 */
fun SupportedCountry.toFlagEmoji(): String {
    return code
        .map { RI - A + it.code }
        .map { Character.toChars(it) }
        .joinToString(separator = "") { it.concatToString() }
}
