/*
 * Returns the viewModelStore of the owner resolved by o0_2.a, resolving it again on each invoke.
 */
package com.dalvavel.netmonitor.ui.map

import androidx.fragment.app.o0_2
import androidx.lifecycle.f1_2
import androidx.lifecycle.g1_2
import tj.k_2

class ViewModelStoreProvider(private val owner: k_2<g1_2>) : Function0<f1_2> {

    override fun invoke(): f1_2 {
        return o0_2.a(owner).viewModelStore
    }
}
