/*
 * Supplies ViewModel creation extras for a fragment, using the caller's producer when one is given
 * and the host activity's default extras otherwise.
 */
package com.dalvavel.netmonitor.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** Return [FragmentActivity]'s CreationExtras, if [extrasProducer] returns null. */
internal class ActivityCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The activity fallback is used only when extrasProducer is null.
        return extrasProducer?.invoke()
            ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
