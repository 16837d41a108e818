/*
 * MainPresenter makes every call here on the UI scheduler; context gives it filesDir for the
 * download and starts the installer.
 */
package com.talrolin.api.updater

import android.content.Context

/**
 * The updater's dialogs, shown by the activity that hosts the presenter.
 */
interface MainView {
    val context: Context

    fun showYourSystemIsUpToDate()

    fun showDownloadUpdateAvailable()

    fun showProgressbarUpdater()

    fun updateProgressbarUpdater(percentage: Int)

    fun hideUpdateInfo()

    fun showInstallUpdate()

    fun showDownloadFailedTryAgain()
}
