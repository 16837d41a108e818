/*
 * Shows two image buttons that both open the same betting fragment. The only difference is the
 * value written to preference.bundleName first: "sports" or "race". That value is stored before
 * navigateTo is called.
 */
package com.talrolin.ui.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import com.framework.CPreference
import com.framework.FragmentAction
import com.framework.FragmentController
import com.framework.FragmentsNavigation
import com.talrolin.mobilemiosk.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class LandingFragment : DaggerFragment()  {

    /**
     * Injected by Dagger, so it is set before onViewCreated installs the listeners that write to
     * it.
     */
    @Inject lateinit var preference: CPreference

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_landing, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The host activity must implement FragmentController, otherwise the cast in either
        // listener throws ClassCastException on click.
        view.findViewById<ImageButton>(R.id.imgbtnSports)
            .setOnClickListener {
                preference.bundleName="sports"
                (activity as FragmentController).navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_BETTING))
            }
        view.findViewById<ImageButton>(R.id.imgbtnRace)
            .setOnClickListener {
                preference.bundleName="race"
                (activity as FragmentController).navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_BETTING))
            }
    }


}
