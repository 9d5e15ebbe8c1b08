/*
 * Returns the ViewModelStore of the lazily produced owner, creating that owner on the first call
 * only.
 */
package com.dalvavel.netmonitor.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProvider(
    private val ownerProducer: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer.value.viewModelStore
    }
}
