/*
 * Wraps a fragment as a function that always returns that same instance.
 */
package com.dalvavel.netmonitor.ui.home

import androidx.fragment.app.Fragment

/** Return [Fragment] instance. */
internal class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
