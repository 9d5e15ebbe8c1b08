/*
 * Picks the ViewModel factory for a lazily produced owner, using its own default factory when it
 * has one and the fragment's otherwise.
 */
package com.dalvavel.netmonitor.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value forces the lazy owner on the first call, and later calls reuse it.
        return ownerProducer.value.let { owner ->
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                // Covers owners that expose no factory of their own.
                fragment.defaultViewModelProviderFactory
            }
        }
    }
}
