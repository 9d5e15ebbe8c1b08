/*
 * Calls producer on every invoke and returns its g1_2 result unchanged.
 */
package com.dalvavel.netmonitor.ui.map

import androidx.lifecycle.g1_2

class ViewModelStoreOwnerProvider(private val producer: () -> g1_2) : Function0<g1_2> {

    override fun invoke(): g1_2 {
        return producer.invoke()
    }
}
