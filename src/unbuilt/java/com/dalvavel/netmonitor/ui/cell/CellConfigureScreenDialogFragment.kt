/*
 * Shows the cell configure options as a Compose dialog whose content reads from a view model
 * scoped to this fragment. The view model is created lazily from the fragment's own view model
 * store, with extras and factory taken from the fragment's defaults, so it lives as long as the
 * fragment. onCreateView returns a ComposeView that wraps the content in the app theme and a
 * background surface.
 */
package com.dalvavel.netmonitor.ui.cell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import configure.BaseConfigureDialogFragment
import configure.CellConfigureContent
import theme.AppTheme

class CellConfigureScreenDialogFragment : BaseConfigureDialogFragment() {

    private val viewModel by createViewModelLazy(
        viewModelClass = CellConfigureScreenViewModel::class,
        storeProducer = { this.viewModelStore },
        extrasProducer = {
            (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        factoryProducer = {
            (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext throws if the fragment is not attached, so the view can only be built
        // while it is.
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    Surface(color = MaterialTheme.colors.background) {
                        // The lazy delegate creates the view model once, so every recomposition
                        // gets the same instance.
                        CellConfigureContent(viewModel)
                    }
                }
            }
        }
    }
}
