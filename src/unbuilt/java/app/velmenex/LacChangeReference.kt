/*
 * Wraps a CellLookupViewModel as a (String) -> Unit: each invoke casts the stored receiver back
 * and passes the LAC text straight to handleLacFieldChange.
 */
package app.velmenex

import kotlin.jvm.internal.FunctionReferenceImpl

internal /* synthetic */ class LacChangeReference(
    receiver: CellLookupViewModel,
) : FunctionReferenceImpl(
        1,
        receiver,
        CellLookupViewModel::class.java,
        "handleLacFieldChange",
        "handleLacFieldChange(Ljava/lang/String;)V",
        0,
    ),
    (String) -> Unit {
    override fun invoke(p1: String) {
        (receiver as CellLookupViewModel).handleLacFieldChange(
            p1,
        )
    }
}
