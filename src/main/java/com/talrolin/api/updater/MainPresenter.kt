/*
 * The steps chain through private state: onStart stores updateInfo, downloadUpdate needs it and
 * stores the finished file in downloaded, and installUpdate needs that. A call made before its
 * step's state exists just returns. Interactor callbacks arrive on the UI scheduler and reach the
 * view through the nullable view field, so a presenter with no view set drops them.
 */
package com.talrolin.api.updater

import android.content.Intent
import androidx.core.content.FileProvider
import com.framework.CPreference
import com.framework.Logger
import com.framework.SchedulerProvider
import com.framework.network.NetworkManager
import com.talrolin.api.update_info.UpdateInfoResponseDTO
import com.talrolin.mobilemiosk.BuildConfig
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File

/**
 * Self-update: once per launch, while the network is there, asks for the update info; a newer
 * build is offered for download, then installed through the package installer.
 */
class MainPresenter(
    var scheduler: SchedulerProvider,
    var updaterInteractor: UpdaterInteractor,
    var networkManager: NetworkManager,
    var preference: CPreference
) {
    private var view: MainView? = null
    private val disposables = CompositeDisposable()
    private var checked = false
    private var updateInfo: UpdateInfoResponseDTO? = null
    private var downloaded: File? = null

    fun setView(view: MainView) {
        this.view = view
    }

    fun onStart() {
        if (checked || !networkManager.isNetworkAvailable) return
        // Set before the request, so later onStart calls do not retry a failed info call; an
        // offline start leaves it false, and the next onStart tries again.
        checked = true
        // The error callback returns false, so every info failure is left to the interactor's
        // errorHandler.
        disposables.add(updaterInteractor.info({ info ->
            updateInfo = info
            // Only a strictly higher build is offered: with VERSION_CODE 41, build 42 shows the
            // download dialog, while 41 or 40 show up to date.
            if (info.build > BuildConfig.VERSION_CODE) {
                view?.showDownloadUpdateAvailable()
            } else {
                view?.showYourSystemIsUpToDate()
            }
        }, { false }))
    }

    fun onResume() {}

    fun onPause() {}

    fun onStop() {}

    fun onDestroy() {
        disposables.clear()
    }

    fun downloadUpdate() {
        val info = updateInfo ?: return
        val view = view ?: return
        val file = File(view.context.filesDir, UPDATE_FILE)
        view.showProgressbarUpdater()
        // The callbacks read this.view when they fire, so they reach whatever view is set at that
        // moment.
        disposables.add(updaterInteractor.download(info.url, file,
            { percent -> this.view?.updateProgressbarUpdater(percent) },
            { apk ->
                downloaded = apk
                this.view?.hideUpdateInfo()
                this.view?.showInstallUpdate()
            },
            { e ->
                Logger.e(TAG, "download failed", e, false)
                // Returning true below keeps this failure away from the errorHandler; the view
                // offers a retry instead.
                this.view?.hideUpdateInfo()
                this.view?.showDownloadFailedTryAgain()
                true
            }))
    }

    fun installUpdate() {
        val apk = downloaded ?: return
        val context = view?.context ?: return
        // The authority must match a FileProvider the app declares, and that provider must cover
        // filesDir, or getUriForFile throws IllegalArgumentException.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apk)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The read grant lets the installer open the content URI for a file in the app's private
        // storage.
        context.startActivity(intent)
    }

    companion object {
        private const val TAG = "MainPresenter"
        const val UPDATE_FILE = "update.apk"
    }
}
