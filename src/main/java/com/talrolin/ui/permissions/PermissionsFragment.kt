/*
 * Asks once, on the first resume, for fine location permission when geo checking is enabled, and
 * goes to betting if it is granted. With geo checking disabled, it marks permissions accepted and
 * goes straight to betting. Either way the outcome is stored in preferences.isPermissionsAccepted.
 */
package com.talrolin.ui.permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.framework.CPreference
import com.framework.FragmentAction
import com.framework.FragmentController
import com.framework.FragmentsNavigation
import com.talrolin.PermissionRequestFineLocation
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.mobilemiosk.R
import dagger.android.support.DaggerFragment
import javax.inject.Inject

class PermissionsFragment : DaggerFragment() {
    /**
     * Ensures the request is made only once per fragment instance, so later resumes, such as after
     * a permission dialog closes, do not ask again.
     */
    private var permissionRequested: Boolean =false

    @Inject lateinit var preferences: CPreference

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_permissions, container, false)
        return view
    }

    override fun onResume() {
        super.onResume()
        if (!permissionRequested) {
            permissionRequested = true
            if (BuildConfig.ENABLE_GEO_CHECKING) {
                (context as FragmentController).requestPermission(object : PermissionRequestFineLocation() {
                    override fun permissionResult(locationGranted: Boolean) {
                        // On denial the fragment stays on screen and false is stored; there is no
                        // retry because permissionRequested is already true.
                        if (locationGranted) {
                            goToBetting()
                        }
                        preferences.isPermissionsAccepted = locationGranted
                    }
                })
            }else{
                // Without geo checking, permission is treated as accepted before navigating.
                preferences.isPermissionsAccepted = true
                goToBetting()
            }
        }

    }

    private fun goToBetting() {
        (activity as FragmentController).navigateTo(FragmentAction(FragmentsNavigation.FRAGMENT_BETTING))
    }

}
