package ui.clf

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.clf.ClfOption

// Content of a dropdown menu item showing the title of a CLF option
internal class ClfTypeMenuItem(
    private val clfOption: ClfOption,
) : @Composable RowScope.() -> Unit {

    /**
     * The RowScope receiver comes in as a parameter and is not used. Only the title text is drawn.
     */
    @Composable
    override fun invoke(scope: RowScope) {
        Text(clfOptionTitle(clfOption))
    }
}
