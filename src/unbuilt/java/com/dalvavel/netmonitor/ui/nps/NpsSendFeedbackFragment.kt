/*
 * Collects free-text feedback and passes it, together with the rating from this fragment's
 * arguments, to the hosting activity through Callback. onAttach checks that the host implements
 * Callback and onCreate parses the arguments. onCreateView wires the button either to report the
 * text or, when the field is empty, to show a short toast instead, so nothing is sent without at
 * least one character of input.
 */
package com.dalvavel.netmonitor.ui.nps

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dalvavel.netmonitor.R

class NpsSendFeedbackFragment : Fragment() {

    private lateinit var callback: Callback

    private lateinit var args: NpsSendFeedbackFragmentArgs

    interface Callback {
        fun onFeedbackSent(id: Int, text: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host lacking Callback fails here with a ClassCastException rather than later on a
        // button tap.
        callback = if (context is Callback) {
            context
        } else {
            throw ClassCastException("$context should implement NpsSendFeedbackFragment.Callback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Parsed before onCreateView runs, so the click handler can read args.rating.
        args = NpsSendFeedbackFragmentArgs.fromBundle(requireArguments())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_nps_send_feedback, container, false)

        // The handler reads this field's text at tap time, not when the view is created.
        val text = rootView.findViewById<EditText>(R.id.input)

        rootView.findViewById<Button>(R.id.btnTakeMeThere).setOnClickListener {
            val inputText = text.text.toString()
            // isEmpty is true only for null or zero length, so whitespace-only input such as "  "
            // is still sent.
            if (!TextUtils.isEmpty(inputText)) {
                // The rating arrives at the host as the callback's id parameter.
                callback.onFeedbackSent(args.rating, inputText)
            } else {
                Toast.makeText(
                    requireContext(),
                    R.string.nps_send_feedback_toast,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        return rootView
    }
}
