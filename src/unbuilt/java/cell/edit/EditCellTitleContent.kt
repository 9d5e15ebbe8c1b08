/*
 * Holds the title lambda for the edit screen. It reads the title state and passes the value to
 * Title only when that value is present. It follows the same skip test and trace bracketing as the
 * back button.
 */
package cell.edit

import v0.f4_2
import v0.n_2
import v0.q_2

internal class EditCellTitleContent(
    private val titleState: f4_2<TitleWithLocationInfoSrc?>,
) : Function2<n_2, Int, Unit> {

    override fun invoke(composer: n_2, changed: Int) {
        // Skip when the inputs are unchanged and the composer allows skipping.
        if (changed and 3 != 2 || !composer.j()) {
            if (q_2.H()) {
                q_2.Q(
                    -1696300402,
                    changed,
                    -1,
                    "com.example.netmonitor.ui.edit.EditCellScreen.<anonymous>.<anonymous> (EditCellScreen.kt:87)",
                )
            }
            // When titleValue returns null, nothing is emitted. The value is read a second time
            // for the call, and !! requires it to still be non-null.
            if (titleValue(titleState) != null) {
                Title(
                    titleValue(titleState)!!,
                    composer,
                    0,
                )
            }
            if (q_2.H()) {
                q_2.P()
            }
        } else {
            composer.L()
        }
    }
}
