/*
 * Shows a screen whose single button hands the rating from this fragment's arguments back to the
 * hosting activity through Callback. onAttach makes sure the host implements Callback, onCreate
 * parses the arguments, and onCreateView wires the button that uses both.
 */
package com.dalvavel.netmonitor.ui.nps

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.dalvavel.netmonitor.R

class NpsRateAppFragment : Fragment() {

    private lateinit var callback: Callback

    private lateinit var args: NpsRateAppFragmentArgs

    interface Callback {
        fun onRated(rating: Int)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A host that doesn't implement Callback fails at attach time with a ClassCastException,
        // so the click handler always has a receiver.
        callback = if (context is Callback) {
            context
        } else {
            throw ClassCastException("$context should implement NpsRateAppFragment.Callback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment was created without an arguments bundle; the
        // parsed args are kept for the click handler.
        args = NpsRateAppFragmentArgs.fromBundle(requireArguments())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_nps_rate_app, container, false)

        rootView.findViewById<Button>(R.id.btnTakeMeThere).setOnClickListener {
            // The rating is passed on unchanged; this fragment never alters it.
            callback.onRated(args.rating)
        }

        return rootView
    }
}
