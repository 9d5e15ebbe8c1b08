/*
 * Shows its content entirely in Compose, with onCreateView returning a new ComposeView that hosts
 * LogConfigureScreen.
 */
package com.dalvavel.netmonitor.ui.log.configure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView

import eh.b_2

class LogConfigureScreenDialogFragment : b_2() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // requireContext throws if the fragment is detached, and a new view is built each time the
        // fragment's view is recreated.
        return ComposeView(requireContext()).apply {
            setContent {
                LogConfigureScreen()
            }
        }
    }
}
