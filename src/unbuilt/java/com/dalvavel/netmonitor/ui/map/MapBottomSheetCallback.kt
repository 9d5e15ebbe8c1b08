/*
 * Supplies a BottomSheetBehavior.g_2 whose overrides a and b ignore every offset and state they
 * receive.
 */
package com.dalvavel.netmonitor.ui.map

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class MapBottomSheetCallback internal constructor() : BottomSheetBehavior.g_2() {

    override fun a(bottomSheet: View, offset: Float) {
    }

    override fun b(bottomSheet: View, newState: Int) {
        // Do nothing
    }
}
