/*
 * Adapts an owner-producing lambda, and each call invokes the producer again, so caching must
 * happen elsewhere.
 */
package com.dalvavel.netmonitor.ui.home

import androidx.lifecycle.ViewModelStoreOwner

/** Return [ViewModelStoreOwner] instance. */
internal class ViewModelStoreOwnerProvider(
    private val producer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return producer()
    }
}
