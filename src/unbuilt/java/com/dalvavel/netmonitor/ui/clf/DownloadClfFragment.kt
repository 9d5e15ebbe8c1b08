/*
 * Shows the download screen: it reads the view model's uiState, passes it to a scaffold, and fills
 * the body with a loading view or a loaded view with network and region checkboxes. Clicks,
 * retries, file picks and checkbox toggles go to the view model, while file sharing goes through
 * Sharing with this fragment's context. The canExport check is true only when no download is
 * running and the source is available; in the loaded state, both the network and region lists must
 * also be non-empty.
 */
package com.dalvavel.netmonitor.ui.clf

import androidx.compose.runtime.Composable
import androidx.fragment.app.viewModels
import com.dalvavel.netmonitor.ui.Sharing
import fe.DownloadBaseFragment

class DownloadClfFragment : DownloadBaseFragment() {

    /**
     * Scoped to this fragment, so the view model and its state survive configuration changes.
     */
    private val viewModel by viewModels<DownloadClfViewModel>()

    @Composable
    override fun Screen() {
        // Read once, so the canExport lambda and the body below branch on the same captured state.
        val uiState = viewModel.uiState
        DownloadClfScaffold(
            uiState = uiState,
            onItemClick = { cellsUrlInfo -> viewModel.onItemClick(cellsUrlInfo) },
            onRetry = { viewModel.onRetry() },
            canExport = {
                when (val state = uiState.state) {
                    is DownloadClfState.Loading ->
                        !uiState.isDownloading && uiState.isAvailable

                    is DownloadClfState.Loaded ->
                        !uiState.isDownloading && uiState.isAvailable &&
                                state.networks.isNotEmpty() && state.regions.isNotEmpty()
                }
            },
        ) {
            when (val state = uiState.state) {
                is DownloadClfState.Loading -> {
                    // The share callbacks call requireContext(), which throws if the fragment is
                    // detached when they fire.
                    DownloadClfLoading(
                        state = state,
                        onFileClick = { fileInfo -> viewModel.onFileClick(fileInfo) },
                        onFileShare = { url -> Sharing.share(requireContext(), url) },
                    )
                }

                is DownloadClfState.Loaded -> {
                    DownloadClfContent(
                        state = state,
                        onNetworkChecked = { network, isChecked ->
                            viewModel.toggleNetwork(network, isChecked)
                        },
                        onRegionChecked = { region, isChecked ->
                            viewModel.toggleRegion(region, isChecked)
                        },
                        onFileShare = { url -> Sharing.share(requireContext(), url) },
                    )
                }
            }
        }
    }
}
