/*
 * Supplies the host activity's ViewModelStore, so models obtained through it are scoped to the
 * activity rather than the fragment.
 */
package com.dalvavel.netmonitor.ui.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class MapFragmentViewModelStoreProducer(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity()
        .viewModelStore
}
