/*
 * Shows the cell edit screen in Compose and reports how it ends to the context it is attached to.
 * onAttach requires that context to implement Callback. onCreateView picks the map provider, then
 * composes the screen inside AppTheme with a Hilt view model whose events become either a saved
 * callback or a short error toast. Navigating up reports a cancel, and the v0 override drops the
 * callback reference again.
 */
package com.dalvavel.netmonitor.ui.edit

import ah.EditCellFRScreenContent
import ah.EditCellViewModel
import ah.UiEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.hilt.navigation.compose.hiltViewModel
import bh.collectEffectChannel
import bi.AppTheme
import hh.MapProvider
import app.quadano.AppSettings
import te.GoogleApiAvailability
import com.dalvavel.netmonitor.R
import javax.inject.Inject

class EditCellFragment : EditCellBaseFragment() {
    @Inject
    lateinit var googleApiAvailability: GoogleApiAvailability

    private var callback: Callback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time rather than later, so the later callback?.onSaved and onCancel
        // calls reach the context whenever the fragment is attached.
        callback = context as? Callback
            ?: throw ClassCastException("$context should implement Callback")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Computed once per view creation, outside setContent, so recomposition does not re-read
        // the setting or recheck Play services; a changed map source applies only when the view is
        // rebuilt.
        val mapProvider = selectMapProvider()
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    val viewModel = hiltViewModel<EditCellViewModel>()
                    // Saved hands control to the context; SaveFailed only shows a toast and stays
                    // on this screen.
                    viewModel.uiEvents.collectEffectChannel { uiEvent ->
                        when (uiEvent) {
                            is UiEvent.Saved -> {
                                callback?.onSaved()
                            }

                            is UiEvent.SaveFailed -> {
                                Toast.makeText(
                                    requireContext(),
                                    R.string.save_error,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                    EditCellFRScreenContent(
                        viewModel = viewModel,
                        mapProvider = mapProvider,
                        onNavUp = { callback?.onCancel() }
                    )
                }
            }
        }
    }

    override fun v0() {
        super.v0()
        callback = null
    }

    // Google Maps is used only when it is the chosen provider and Play services are available
    private fun selectMapProvider(): MapProvider {
        return if ("google_maps" == AppSettings.mapSource.value && googleApiAvailability.isAvailable()) {
            MapProvider.GOOGLE_MAPS
        } else {
            MapProvider.OSM
        }
    }

    /**
     * onCancel is called when the screen navigates up, and onSaved when the view model emits
     * Saved.
     */
    interface Callback {
        fun onCancel()
        fun onSaved()
    }
}
