/*
 * Wraps a CellLookupViewModel as a no-argument click callback; invoke goes through the local
 * handleSearchClick, which casts the stored receiver back and calls the view model's method.
 */
package app.velmenex

import kotlin.jvm.internal.FunctionReferenceImpl

internal /* synthetic */ class SearchClickReference(
    receiver: CellLookupViewModel,
) : FunctionReferenceImpl(
        0,
        receiver,
        CellLookupViewModel::class.java,
        "handleSearchClick",
        "handleSearchClick()V",
        0,
    ),
    () -> Unit {
    override fun invoke() {
        handleSearchClick()
    }

    fun handleSearchClick() {
        (receiver as CellLookupViewModel).handleSearchClick()
    }
}
