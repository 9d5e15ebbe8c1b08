/*
 * Hosts Compose UI in a fragment: onCreateView builds a ComposeView on the fragment's own context
 * and gives it ComposeContent.content as its composable body.
 */
package com.dalvavel.netmonitor.ui.cell.configure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import tg.BaseComposeFragment
import tg.ComposeContent

class CellConfigureScreenDialogFragment : BaseComposeFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent(ComposeContent.content)
        }
    }
}
