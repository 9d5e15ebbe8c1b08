/*
 * Wraps a CellLookupViewModel as a no-argument click callback; invoke goes through the local
 * handleMyLocationClick, which casts the stored receiver back and calls the view model's method.
 */
package app.velmenex

import kotlin.jvm.internal.FunctionReferenceImpl

internal /* synthetic */ class MyLocationClickReference(
    receiver: CellLookupViewModel,
) : FunctionReferenceImpl(
        0,
        receiver,
        CellLookupViewModel::class.java,
        "handleMyLocationClick",
        "handleMyLocationClick()V",
        0,
    ),
    () -> Unit {
    override fun invoke() {
        handleMyLocationClick()
    }

    fun handleMyLocationClick() {
        (receiver as CellLookupViewModel).handleMyLocationClick()
    }
}
