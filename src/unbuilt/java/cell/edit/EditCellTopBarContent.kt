/*
 * Holds the top bar's action lambda, which also receives a topAppBar scope. On a run, it takes a
 * stored click lambda from the composer and builds and stores a new one when needed. It then hands
 * that lambda with the action icon to q1_2.a.
 */
package cell.edit

import a0.z0_2
import o0.q1_2
import v0.n_2
import v0.q_2

internal class EditCellTopBarContent(
    private val viewModel: CellMapViewModel,
) : Function3<z0_2, n_2, Int, Unit> {

    override fun invoke(topAppBar: z0_2, composer: n_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if (changed and 0x11 != 16 || !composer.j()) {
            if (q_2.H()) {
                q_2.Q(
                    1950569530,
                    changed,
                    -1,
                    "com.example.netmonitor.ui.edit.EditCellScreen.<anonymous>.<anonymous> (EditCellScreen.kt:100)",
                )
            }
            composer.U(5004770)
            val changed = composer.D(viewModel)
            var it = composer.B()
            // A new lambda is built and stored with r() only when D(viewModel) is true or B()
            // returns the n_2.a.a() marker. Otherwise the value from B() is reused.
            if (changed || it == n_2.a.a()) {
                val function0: () -> Unit = {
                    goBack(viewModel)
                }
                it = function0
                composer.r(it)
            }
            val onBack = it as (() -> Unit)
            // This call pairs with U(5004770) above, and the two enclose the storing steps.
            composer.O()
            q1_2.a(
                onBack,
                null,
                false,
                null,
                EditCellComposables.actionIcon(),
                composer,
                24576,
                14,
            )
            if (q_2.H()) {
                q_2.P()
            }
        } else {
            composer.L()
        }
    }

    /**
     * The action icon's click reaches this method, which only calls savePelvaRa on the view model.
     */
    private fun goBack(viewModel: CellMapViewModel) {
        viewModel.savePelvaRa()
    }
}
