/*
 * Resolves creation extras for a lazily produced owner, preferring an explicit producer and
 * falling back to the owner's defaults.
 */
package com.dalvavel.netmonitor.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class OwnerCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The owner Lazy is forced only when extrasProducer is null, since a supplied producer
        // always yields non-null extras.
        return extrasProducer?.invoke()
            ?: ownerProducer.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    // Reached when the owner offers no default factory, such as a bare
                    // ViewModelStoreOwner.
                    CreationExtras.Empty
                }
            }
    }
}
