/*
 * Lets fragments drive the activity that hosts them: navigation, closing, permission requests, and
 * toolbar, drawer and title changes. Two smaller interfaces let a host only accept permission
 * requests or only hand out its MainPresenter.
 */
package com.framework

import androidx.fragment.app.Fragment
import com.talrolin.api.updater.MainPresenter

/**
 * What the fragments ask of the activity that hosts them.
 */
interface FragmentController {
    fun navigateTo(navigation: FragmentAction)

    fun closeFragment(fragment: Fragment)

    fun requestPermission(callback: PermissionRequest)

    fun showToolbar(show: Boolean)

    fun setDrawerLockMode(lockMode: Int)

    fun setNavigationTitle(title: String)

    fun setNavigationImage(img: Int)
}

interface PermissionRequestExecutor {
    fun submitPermissionRequest(callback: PermissionRequest)
}

interface MainPresenterProvider {
    fun getMainPresenter(): MainPresenter
}
