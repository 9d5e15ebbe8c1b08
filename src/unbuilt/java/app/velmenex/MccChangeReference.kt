/*
 * Wraps a CellLookupViewModel as a (String) -> Unit: each invoke casts the stored receiver back
 * and passes the MCC text straight to handleMccFieldChange.
 */
package app.velmenex

import kotlin.jvm.internal.FunctionReferenceImpl

internal /* synthetic */ class MccChangeReference(
    receiver: CellLookupViewModel,
) : FunctionReferenceImpl(
        1,
        receiver,
        CellLookupViewModel::class.java,
        "handleMccFieldChange",
        "handleMccFieldChange(Ljava/lang/String;)V",
        0,
    ),
    (String) -> Unit {
    override fun invoke(p1: String) {
        (receiver as CellLookupViewModel).handleMccFieldChange(
            p1,
        )
    }
}
