/*
 * Carries one check through its asynchronous stages, and each stage starts from the success
 * callback of the stage before it. Every callback captures the state passed to check, so one
 * context can run several checks and each result still reaches its own state. The licence is
 * written to the preferences before the client is asked for a location. A Dagger module at the end
 * builds the context.
 */
package com.talrolin.ui.betting.geostates

import com.framework.App
import com.framework.CPreference
import com.framework.Logger
import com.talrolin.GeoErrorHandler
import com.talrolin.api.acquire_licence.AcquireLicenceInteractor
import com.talrolin.api.translation.TranslationInteractor
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractor
import com.talrolin.mobilemiosk.BuildConfig
import com.velvetec.client.Error
import com.velvetec.client.VelveTecClient
import dagger.Module
import dagger.Provides

/**
 * Runs one geolocation check for a state: translations, the licence from the page, a location
 * packet from the VelveTec client, then the page's validation. Each outcome goes to the state, and
 * client failures also to the geoErrorHandler.
 */
class NGeoStateCheckContext(
    val translation: TranslationInteractor,
    val acquireLicence: AcquireLicenceInteractor,
    val validateGeolocation: ValidateGeolocationInteractor,
    val preference: CPreference
) {
    /**
     * Set by the screen that owns the checks; while it is null, client errors and bluetooth-off
     * reach only the state.
     */
    var geoErrorHandler: GeoErrorHandler? = null

    fun check(state: NGeoStateCheck) {
        Logger.d(TAG, "check: " + state.getGeolocationReason())
        // The state hears the start before any network call is made.
        state.geolocationStart(this)
        // Without translations the mapper falls back to its general message, so the check goes on.
        translation.translations({ acquire(state) }, { acquire(state); true })
    }

    private fun acquire(state: NGeoStateCheck) {
        acquireLicence.acquire({ licences ->
            val licence = licences.firstOrNull()?.licence.orEmpty()
            preference.licence = licence
            state.geolocationPreparingStart(this)
            // A new client is built for every attempt, on App.app, so it holds no activity.
            VelveTecClient(App.app).requestGeolocation(
                licence,
                state.getGeolocationReason(),
                BuildConfig.VELVETEC_BLUETOOTH_REQUIRED,
                clientListener(state)
            )
        }, { e ->
            state.didGeolocationFailed(this, null, e.message.orEmpty())
            true
        })
    }

    /**
     * Each listener is tied to one state, so all four of its callbacks report to the check that
     * created it.
     */
    private fun clientListener(state: NGeoStateCheck) = object : VelveTecClient.Listener {
        override fun onPacket(packet: String) {
            // The packet is sent to be validated; only the first response is passed on, and it is
            // null when the list is empty.
            validateGeolocation.validate(packet, { responses ->
                state.didGeolocationAvailable(this@NGeoStateCheckContext, responses.firstOrNull())
            }, { e ->
                state.didGeolocationFailed(this@NGeoStateCheckContext, null, e.message.orEmpty())
                true
            })
        }

        override fun onError(error: Error, message: String) {
            state.didGeolocationFailed(this@NGeoStateCheckContext, error, message)
            // The state hears first, then the shared handler.
            geoErrorHandler?.onGeolocationFailed(error, message)
        }

        override fun onBluetoothOff(message: String) {
            state.didTurnOffBluetooth(this@NGeoStateCheckContext, message)
            geoErrorHandler?.onBluetoothDisable(message)
        }

        override fun onBluetoothPermissionMissing(message: String) {
            // Unlike bluetooth-off, a missing bluetooth permission is not passed to
            // geoErrorHandler.
            state.didNotGrantBluetoothPermission(this@NGeoStateCheckContext, message)
        }
    }

    companion object {
        private const val TAG = "NGeoStateCheckContext"
    }
}

@Module
class NGeoStateCheckContextModule {

    /**
     * The method has no scope annotation, so Dagger builds a new context for each injection.
     */
    @Provides
    fun geoNStateContext(
        translation: TranslationInteractor,
        acquireLicence: AcquireLicenceInteractor,
        validateGeolocation: ValidateGeolocationInteractor,
        preference: CPreference
    ): NGeoStateCheckContext = NGeoStateCheckContext(translation, acquireLicence, validateGeolocation, preference)
}
