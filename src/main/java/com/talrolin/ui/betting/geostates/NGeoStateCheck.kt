/*
 * Declares the three callback contracts of a geolocation check. The per-check state is driven step
 * by step by NGeoStateCheckContext, the scheduler queues the next check, and the view shows
 * progress and results. BettingFragmentNew implements the last two.
 */
package com.talrolin.ui.betting.geostates

import com.talrolin.api.validate_geolocation.ValidateGeolocationResponseDTO
import com.talrolin.ui.betting.LocationErrorResponse
import com.velvetec.client.Error

/**
 * The steps of one geolocation check, as NGeoStateCheckContext reports them.
 */
interface NGeoStateCheck {
    fun getGeolocationReason(): String

    fun geolocationStart(context: NGeoStateCheckContext)

    fun geolocationPreparingStart(context: NGeoStateCheckContext)

    fun didGeolocationAvailable(context: NGeoStateCheckContext, result: ValidateGeolocationResponseDTO?)

    /**
     * NGeoStateCheckContext never reads the Boolean this returns.
     */
    fun didGeolocationFailed(context: NGeoStateCheckContext, error: Error?, errorMessage: String): Boolean

    fun didTurnOffBluetooth(context: NGeoStateCheckContext, message: String)

    fun didNotGrantBluetoothPermission(context: NGeoStateCheckContext, message: String)
}

interface NGeolocationScheduler {
    fun scheduleNextCall(delay: Long)
}

interface BetView {
    fun showCheckingInProgress()

    fun showBetCheckingSuccess()

    fun setErrorMessage(errorMessage: LocationErrorResponse)

    fun showBetCheckingFailed()
}
