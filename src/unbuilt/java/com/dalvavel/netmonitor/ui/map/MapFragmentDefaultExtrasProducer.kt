/*
 * Supplies view-model creation extras from the given producer when there is one, otherwise from
 * the host activity's defaults, which requires the fragment to be attached.
 */
package com.dalvavel.netmonitor.ui.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class MapFragmentDefaultExtrasProducer(
    private val producer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        return producer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
