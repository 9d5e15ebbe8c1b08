/*
 * Orders sources by their id parsed as an integer, so "9" precedes "10".
 */
package com.dalvavel.netmonitor.ui.clf

import zc.ClfSource

internal class SourceIdComparator : Comparator<ClfSource> {
    override fun compare(o1: ClfSource, o2: ClfSource): Int {
        return compareValues(o1.info.id.toInt(), o2.info.id.toInt())
    }
}
