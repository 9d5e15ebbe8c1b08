/*
 * Shows a Compose screen driven by ClfViewModel and turns the view model's one-shot import and
 * export requests into started services. onCreateView renders ClfViewModelContent with the same
 * view model instance, so actions taken in the UI reach the LiveData fields watched in
 * onViewCreated. Each delivered payload is put under the extra key "data" and sent to
 * ClfImportService or ClfExportService.
 */
package com.dalvavel.netmonitor.ui.clf

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import clfdata.ClfExportData
import clfdata.ClfImportData
import com.google.accompanist.appcompattheme.AppCompatTheme
import com.dalvavel.netmonitor.db.clf.ClfExportService
import com.dalvavel.netmonitor.db.clf.ClfImportService
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ClfFragment : Fragment() {

    private val viewModel: ClfViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view, not the fragment; when
        // getContentIfNotHandled returns null, the ?.let skips and no service is started.
        viewModel.importLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { startImportService(it) }
        }
        viewModel.exportLiveData.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let { startExportService(it) }
        }
    }

    private fun startExportService(data: ClfExportData) {
        val context = requireContext()
        val intent = Intent(context, ClfExportService::class.java)
        // The service reads the payload back under this same "data" key, so both sides must use
        // the same string.
        intent.putExtra("data", data)
        context.startService(intent)
    }

    private fun startImportService(data: ClfImportData) {
        val context = requireContext()
        val intent = Intent(context, ClfImportService::class.java)
        intent.putExtra("data", data)
        context.startService(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is built in code, not inflated; setContent installs the theme and the Compose
        // content for this fragment.
        return ComposeView(requireContext()).apply {
            setContent {
                AppCompatTheme {
                    Surface(color = MaterialTheme.colors.background) {
                        ClfViewModelContent(viewModel = viewModel)
                    }
                }
            }
        }
    }
}
