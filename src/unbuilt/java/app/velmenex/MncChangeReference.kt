/*
 * Wraps a CellLookupViewModel as a (String) -> Unit: each invoke casts the stored receiver back
 * and passes the MNC text straight to handleMncFieldChange.
 */
package app.velmenex

import kotlin.jvm.internal.FunctionReferenceImpl

internal /* synthetic */ class MncChangeReference(
    receiver: CellLookupViewModel,
) : FunctionReferenceImpl(
        1,
        receiver,
        CellLookupViewModel::class.java,
        "handleMncFieldChange",
        "handleMncFieldChange(Ljava/lang/String;)V",
        0,
    ),
    (String) -> Unit {
    override fun invoke(p1: String) {
        (receiver as CellLookupViewModel).handleMncFieldChange(
            p1,
        )
    }
}
