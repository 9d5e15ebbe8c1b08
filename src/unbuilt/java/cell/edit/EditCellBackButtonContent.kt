/*
 * Holds the back-button lambda for the edit screen's top bar. On a run, it hands onBack and the
 * back icon to q1_2.a. When q_2.H() is true, trace calls surround that step.
 */
package cell.edit

import o0.q1_2
import v0.n_2
import v0.q_2

internal class EditCellBackButtonContent(
    private val onBack: () -> Unit,
) : Function2<n_2, Int, Unit> {

    override fun invoke(composer: n_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if (changed and 3 != 2 || !composer.j()) {
            // Q and P are paired under the same q_2.H() check, so each start has a matching end.
            if (q_2.H()) {
                q_2.Q(
                    636105745,
                    changed,
                    -1,
                    "com.example.netmonitor.ui.edit.EditCellScreen.<anonymous>.<anonymous> (EditCellScreen.kt:95)",
                )
            }
            q1_2.a(
                onBack,
                null,
                false,
                null,
                EditCellComposables.backIcon(),
                composer,
                24576,
                14,
            )
            if (q_2.H()) {
                q_2.P()
            }
        } else {
            // This branch is reached only when the low two bits of changed equal 2 and j() is
            // true. For example, changed = 6 gives 6 and 3 = 2.
            composer.L()
        }
    }
}
