/*
 * Shows the permissions screen in Compose and reports to the host when the permissions are granted
 * or when settings should open. Permission state comes from the injected PermissionManager as a
 * flow, and the grant button starts a request through a launcher built by createPermissionRequest.
 * The host must implement Callback, which is held only between onAttach and onDetach.
 */
package com.dalvavel.netmonitor.ui.permissions

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import permission.PermissionManager
import permission.PermissionsState
import permission.createPermissionRequest
import permissions.PermissionsList
import theme.NetmonitorTheme
import viewmodel.ViewModelFactory

class PermissionsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var permissionManager: PermissionManager

    /**
     * Set in onAttach and cleared in onDetach, so every call through it uses a safe call and is
     * skipped while the fragment is detached.
     */
    private var callback: Callback? = null

    interface Callback {
        fun onSettingsClick()
        fun onPermissionsGranted()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a context that does not implement Callback throws ClassCastException.
        callback = context as? Callback
            ?: throw ClassCastException("$context should implement Callback")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                NetmonitorTheme {
                    Surface(color = MaterialTheme.colors.background) {
                        val activity = requireActivity()

                        val launcher = createPermissionRequest(
                            activity,
                            permissionManager,
                            { callback?.onPermissionsGranted() },
                            { callback?.onPermissionsGranted() }
                        )
                        // Collection runs only while the lifecycle is at least STARTED, and each
                        // new PermissionsState triggers recomposition.
                        val state: State<PermissionsState> =
                            permissionManager.state.collectAsStateWithLifecycle()

                        // Keyed on granted, so the effect restarts only when that flag changes; if
                        // permissions are already granted on first composition, the callback fires
                        // at once, and a later change from false to true fires it again.
                        LaunchedEffect(state.value.granted) {
                            if (state.value.granted) {
                                callback?.onPermissionsGranted()
                            }
                        }

                        PermissionsList(
                            state = state.value,
                            onSettingsClick = { callback?.onSettingsClick() },
                            onGrantClick = {
                                with(PermissionManager.Permissions.Required) {
                                    // Requests the phone-state, coarse-location and fine-location
                                    // permissions together in one launch, with null as the second
                                    // argument.
                                    launcher(phoneState + locationCoarse + locationFine, null)
                                }
                            }
                        )
                        BackHandler { callback?.onPermissionsGranted() }
                    }
                }
            }
        }
    }

    /**
     * Clearing the callback here keeps the composable lambdas from calling a host that is no
     * longer attached.
     */
    override fun onDetach() {
        super.onDetach()
        callback = null
    }
}
