/*
 * Resolves the host activity's ViewModelStore on each call, so ViewModels stored there are shared
 * across the activity.
 */
package com.dalvavel.netmonitor.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Return [FragmentActivity]'s ViewModel Store. */
internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
