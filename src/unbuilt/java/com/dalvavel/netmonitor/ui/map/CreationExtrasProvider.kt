/*
 * Supplies an a_2 on each invoke, preferring a non-null result from producer and otherwise taking
 * one from the owner resolved through o0_2.a.
 */
package com.dalvavel.netmonitor.ui.map

import androidx.fragment.app.o0_2
import androidx.lifecycle.g1_2
import androidx.lifecycle.m_2
import n4.a_2
import tj.k_2

class CreationExtrasProvider(
    private val producer: (() -> Any?)?,
    private val owner: k_2<g1_2>,
) : Function0<a_2> {

    override fun invoke(): a_2 {
        val producer = producer
        if (producer != null) {
            val extras = producer.invoke() as a_2?
            if (extras != null) {
                return extras
            }
        }
        // Reached when producer is absent or returns null; an owner that is not an m_2 yields
        // a_2.a_3.b instead.
        return o0_2.a(owner).let {
            (it as? m_2)?.defaultViewModelCreationExtras ?: a_2.a_3.b
        }
    }
}
