/*
 * Shows the export screen by passing this fragment's view model to ExportClfContent, which gets
 * the whole view model rather than a state snapshot.
 */
package com.dalvavel.netmonitor.ui.clf

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import fe.ExportBaseFragment
import fe.ExportClfContent

class ExportClfFragment : ExportBaseFragment() {

    private val viewModel by viewModels<ExportClfViewModel>()

    @Composable
    override fun Screen() {
        ExportClfContent(viewModel = viewModel)
    }
}
