/*
 * Builds a rating prompt whose buttons and cancellation each report one Action to a MainViewModel
 * scoped to the host activity. The Later button sends no action itself; it cancels the dialog, so
 * it goes through onCancel like a back press.
 */
package com.dalvavel.netmonitor.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dalvavel.netmonitor.R
import com.dalvavel.netmonitor.ui.main.MainViewModel

/**
 * Shows a dialog asking to rate the app.
 */
class RateAppDialogFragment : DialogFragment() {

    /**
     * Activity-scoped, so these actions reach the same MainViewModel instance the host activity
     * uses.
     */
    private val viewModel by activityViewModels<MainViewModel>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setMessage(R.string.rate_dialog_question)

        builder.setPositiveButton(R.string.rate_dialog_button_google_play) { _, _ ->
            viewModel.act(Action.NAVIGATE_GOOGLE_PLAY)
        }
        builder.setNegativeButton(R.string.button_later) { dialog, _ ->
            dialog.cancel()
        }
        builder.setNeutralButton(R.string.rate_dialog_button_never_show) { _, _ ->
            viewModel.act(Action.NEVER_SHOW_DIALOG_AGAIN)
        }

        return builder.create()
    }

    /**
     * The other two buttons dismiss without cancelling, so they do not also send this action.
     */
    override fun onCancel(dialog: DialogInterface) {
        viewModel.act(Action.SHOW_DIALOG_LATER)
    }

    enum class Action {
        NAVIGATE_GOOGLE_PLAY,
        SHOW_DIALOG_LATER,
        NEVER_SHOW_DIALOG_AGAIN
    }
}
