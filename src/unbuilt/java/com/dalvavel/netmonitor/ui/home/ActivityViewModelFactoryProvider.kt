/*
 * Hands back the host activity's default ViewModel factory, looked up on each call rather than at
 * construction.
 */
package com.dalvavel.netmonitor.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Return [FragmentActivity]'s default ViewModel Factory. */
internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException if the fragment is not attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
