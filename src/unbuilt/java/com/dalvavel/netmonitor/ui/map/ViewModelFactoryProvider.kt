/*
 * Picks a d1_2.c_2 on each invoke: the owner's own factory when o0_2.a(owner) is an m_2, and
 * otherwise the fragment's defaultViewModelProviderFactory.
 */
package com.dalvavel.netmonitor.ui.map

import androidx.fragment.app.Fragment
import androidx.fragment.app.o0_2
import androidx.lifecycle.d1_2
import androidx.lifecycle.g1_2
import androidx.lifecycle.m_2
import tj.k_2

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: k_2<g1_2>
) : Function0<d1_2.c_2> {

    override fun invoke(): d1_2.c_2 {
        return o0_2.a(owner).let {
            (it as? m_2)?.defaultViewModelProviderFactory
        } ?: fragment.defaultViewModelProviderFactory
    }
}
