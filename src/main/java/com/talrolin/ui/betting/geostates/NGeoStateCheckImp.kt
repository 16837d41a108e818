/*
 * Turns geolocation check callbacks into updates on a BetView. When preparing starts, it shows
 * progress if withProgress is set. A valid result shows success and schedules the next check. An
 * invalid result, a failed check, Bluetooth being off or a denied Bluetooth permission each set an
 * error message and then show failure. Every view and scheduler call is null-safe, so a null
 * betView or geolocationScheduler just skips that step.
 */
package com.talrolin.ui.betting.geostates

import com.framework.Logger
import com.velvetec.client.Error
import com.talrolin.api.validate_geolocation.ValidateGeolocationResponseDTO
import com.talrolin.getErrorMessage
import com.talrolin.getGeolocationDelay

class NGeoStateCheckImp(
    var betView: BetView? = null,
    var geolocationScheduler: NGeolocationScheduler? = null,
    var withProgress: Boolean,
    var reason: String
) : NGeoStateCheck {

    override fun getGeolocationReason(): String {
        return reason
    }

    override fun geolocationStart(context: NGeoStateCheckContext) {
    }

    override fun geolocationPreparingStart(context: NGeoStateCheckContext) {
        if (withProgress) {
            betView?.showCheckingInProgress()
        }
    }

    override fun didGeolocationAvailable(
        context: NGeoStateCheckContext,
        result: ValidateGeolocationResponseDTO?
    ) {
        // A null result throws here, so callers must pass a non-null response.
        val geolocationValid = result!!.isValid
        Logger.d("###### Error location",result.response)
        if (geolocationValid) {
            betView?.showBetCheckingSuccess()
            // This is the only place a next call is scheduled, so the repeat cycle continues only
            // after a valid result.
            geolocationScheduler?.scheduleNextCall(getGeolocationDelay(listOf(result)))
        } else {
            betView?.setErrorMessage(getErrorMessage(result))
            betView?.showBetCheckingFailed()
        }
    }

    override fun didGeolocationFailed(context: NGeoStateCheckContext, error: Error?, errorMessage: String): Boolean {
        Logger.d("###### Error message on GeoLocationFailed", error.toString())
        // When the error or its message is null, the fixed fallback text below is shown instead.
        if(error?.message!=null){
            betView?.setErrorMessage(getErrorMessage(error))
        }else{
            betView?.setErrorMessage(getErrorMessage("We are unable to confirm your location, which is a legal requirement for online wagering. This appears to be a technical problem. Please contact our customer service department so we can help you resolve this problem."))
        }

        betView?.showBetCheckingFailed()
        // Returns true only when the error carried a message, false when the fallback text was
        // used.
        return error?.message!=null
    }

    override fun didTurnOffBluetooth(context: NGeoStateCheckContext, message: String) {
        betView?.setErrorMessage(getErrorMessage(message))
        betView?.showBetCheckingFailed()
    }

    override fun didNotGrantBluetoothPermission(context: NGeoStateCheckContext, message: String) {
        betView?.setErrorMessage(getErrorMessage(message))
        betView?.showBetCheckingFailed()
    }
}
