/*
 * Returns the defaultViewModelProviderFactory of fragment.t1(), looked up again on each invoke
 * rather than stored at construction.
 */
package com.dalvavel.netmonitor.ui.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.d1_2

class RequireActivityFactory(private val fragment: Fragment) : Function0<d1_2.c_2> {

    override fun invoke(): d1_2.c_2 {
        return fragment.t1().defaultViewModelProviderFactory
    }
}
