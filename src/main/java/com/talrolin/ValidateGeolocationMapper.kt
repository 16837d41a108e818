/*
 * Turns the page's geolocation and licence answers into DTOs and LocationErrorResponse values.
 * mapValidateGeolocation parses the JSON once to get the verdict and keeps the raw text. The DTO
 * overload of getErrorMessage parses that text again to build the troubleshooting entries. The
 * other getErrorMessage overloads each build one retryable response, from a resource string, plain
 * text, an Error, or the first DTO in a list. getGeolocationDelay chooses the wait before the next
 * check. Every error response built here uses GENERAL_ERROR as its code.
 */
package com.talrolin

import android.content.Context

import com.framework.GsonHelper
import com.framework.Logger
import com.velvetec.client.Error
import com.talrolin.api.acquire_licence.AcquireLicenceResponseDTO
import com.talrolin.api.translation.TranslationManager
import com.talrolin.api.validate_geolocation.ValidateGeolocationResponseDTO
import com.talrolin.mobilemiosk.BuildConfig
import com.talrolin.mobilemiosk.R
import com.talrolin.ui.betting.LocationErrorResponse
import com.talrolin.ui.betting.LocationErrorResponseErrorCode
import com.talrolin.ui.betting.Troubleshooter
import com.talrolin.utils.GeoUtil

/**
 * Parses the raw JSON; the raw text is kept in the DTO so that getErrorMessage can parse it again
 * later.
 */
fun mapValidateGeolocation(response: String): ValidateGeolocationResponseDTO {

    // The raw body is logged before parsing, so a body that Gson rejects still shows up in the
    // log.
    Logger.d("ValidateGeolocationMapper", "ValidateGeolocation:$response")
    val geolocation = GsonHelper.gson.fromJson(response, ValidateGeolocation::class.java)
    // success is always true from this mapper, and outcomes differ only by isValid. For example,
    // {"result":{"isValid":true,"nextGeolocationInSeconds":300}} gives isValid true and a delay of
    // 300. With isValid false the delay is 0, whatever the server sent. When isValid is true, the
    // result must carry nextGeolocationInSeconds.
    val allowed = isALLOWED(geolocation)
    // nextGeolocationInSeconds is read only when allowed. Otherwise the delay is 0.
    return ValidateGeolocationResponseDTO(
            isValid = allowed,
            response = response,
            success = true,
            nextGeolocationInSeconds = if (allowed) geolocation.result!!.nextGeolocationInSeconds!! else 0,
            bufferTime = geolocation.result?.bufferTime
    )
}


/**
 * Reads the flag that mapValidateGeolocation already computed, so no second parse is needed.
 */
fun isALLOWED(response: ValidateGeolocationResponseDTO): Boolean {
   return response.isValid
}
/**
 * A missing result or a missing isValid counts as not allowed.
 */
fun isALLOWED(response: ValidateGeolocation): Boolean {
    Logger.d("ValidateGeolocationMapper", "isALLOWED:${response.result?.isValid}")
    // For example, both {} and {"result":{}} give false.
    return response.result?.isValid ?: false
}

/**
 * Only the first entry decides. An empty list is not allowed.
 */
fun isALLOWED(list: List<ValidateGeolocation>): Boolean {
    // For example, [valid, invalid] gives true, while [invalid, valid] gives false.
    val first = list.firstOrNull() ?: return false
    return isALLOWED(first)
}


fun getErrorMessage(result: ValidateGeolocationResponseDTO): LocationErrorResponse {

    // Parses the stored raw text a second time, so result.response must still hold the JSON that
    // mapValidateGeolocation kept.
    val geolocation = GsonHelper.gson.fromJson(result.response, ValidateGeolocation::class.java)
    Logger.d("ValidateGeolocationMapper", "getErrorMessage:${result.response}")
    if (geolocation.result != null) {

        // Troubleshooter messages are joined with no separator. For example, "A", null, "B" gives
        // "AB" with errorCount 3.
        val messagetext = if (geolocation.result!!.troubleshooter?.isNotEmpty() == true) {

            val countTroubleshooter = geolocation.result!!.troubleshooter!!.count()
            var errortext = ""
            val listTrouble = arrayListOf<Troubleshooter>()
            // Starts as false. For example, canRetry values false, true, false give true, and all
            // nulls give false.
            var errorCanretry = false
            geolocation.result!!.troubleshooter!!.forEach {
                errortext += (it.message ?: "")
                // Retry becomes true if any entry allows it, and later entries never reset it.
                if (!errorCanretry) {
                    errorCanretry = it.canRetry ?: false
                }
                // Every entry is copied, even one with no message or links, so the troubleshooter
                // list always has errorCount entries.
                listTrouble.add(Troubleshooter(
                        message = it.message,
                        canRetry = it.canRetry,
                        helpLink = it.helpLink,
                        optInLink = it.optInLink,
                        ruleTitle = it.ruleTitle))
            }

            // This applies when every troubleshooter message is null or empty.
            if (errortext.isEmpty()) {
                // errorMessage may be null here and is passed to getTranslation as it is.
                errortext = TranslationManager.getTranslation(geolocation.result?.errorMessage)
            }

            Logger.d("##########Error", errortext)
            Logger.d("####Troubleshooter", listTrouble.toString())
            // For example, entries "A" and "B" with one canRetry true give the text "AB", a count
            // of 2, retry true and two troubleshooter entries.
            LocationErrorResponse(
                    errorCode = LocationErrorResponseErrorCode.GENERAL_ERROR,
                    errorMessage = errortext,
                    errorCount = countTroubleshooter,
                    errorCanRetry = errorCanretry,
                    errorTroubleshooter = listTrouble)

        } else {

            // With no troubleshooter entries, the count is 1 and retry is always true.
            val errortext = TranslationManager.getTranslation(geolocation.result?.errorMessage)
            // Unlike the other builders, this one passes no troubleshooter list.
            LocationErrorResponse(
                    errorCode = LocationErrorResponseErrorCode.GENERAL_ERROR,
                    errorMessage = errortext,
                    errorCount = 1,
                    errorCanRetry = true)
        }
        return messagetext
    } else {
        // With no result object, a generic translated message is returned and retry is allowed.
        return LocationErrorResponse(
                errorCode = LocationErrorResponseErrorCode.GENERAL_ERROR,
                errorMessage = TranslationManager.getTranslation(""),
                errorCount = 1,
                errorCanRetry = true)
    }
}


/**
 * Only the first element is read.
 */
fun getGeolocationDelay(response: List<ValidateGeolocationResponseDTO>): Long {


    // response[0] needs at least one element. An empty list throws IndexOutOfBoundsException
    // before any other step.
    Logger.d("getGeolocationDelay", "nextGeolocationInSeconds :${response[0]?.nextGeolocationInSeconds}")
    // With geo checking disabled, a fixed large delay replaces the server value.
    if (!BuildConfig.ENABLE_GEO_CHECKING) {
        // This value is returned as it is, without going through GeoUtil, and the server's delay
        // and buffer are not used.
        val temp = 10000000L
        Logger.d("getGeolocationDelay", "nextGeolocationInSeconds overwrite :$temp")
        return temp
    }

    // The delay is the DTO's non-null Int widened to Long. A missing bufferTime stays null instead
    // of becoming 0.
    return GeoUtil.doGetGeolocationDelay(
            response[0].nextGeolocationInSeconds.toLong(),
            response[0].bufferTime?.toLong())

}


/**
 * The message comes only from the service_unavailable resource. The licence contents do not affect
 * it.
 */
fun getErrorMessage(licence: List<AcquireLicenceResponseDTO>, context: Context): LocationErrorResponse {
    Logger.d("ValidateGeolocationMapper", "getErrorMessage 2:")
    val message = context.getString(R.string.service_unavailable)
    // Delegates to the String overload, so the result has one retryable Info entry that holds the
    // resource text.
    return getErrorMessage(message)
}

/**
 * Wraps the text in a single retryable "Info" troubleshooter entry with empty links.
 */
fun getErrorMessage(errorMessage: String): LocationErrorResponse {
    Logger.d("ValidateGeolocationMapper", "getErrorMessage 3:$errorMessage")

    // The same text is used twice: as the top-level message and as the message of the single
    // entry.
    return LocationErrorResponse(
            errorCode = LocationErrorResponseErrorCode.GENERAL_ERROR,
            errorMessage = errorMessage,
            errorCount = 1,
            errorCanRetry = true,
            errorTroubleshooter = arrayListOf<Troubleshooter>().apply {
                add(Troubleshooter(
                        message = errorMessage,
                        canRetry = true,
                        helpLink = "",
                        optInLink = "",
                        ruleTitle = "Info"))
            })
}


/**
 * Retry follows error.isNeedRetry. error.message must be non-null.
 */
fun getErrorMessage(error: Error): LocationErrorResponse {
    Logger.d("ValidateGeolocationMapper", "getErrorMessage 5:$error")

    // The top-level flag and the entry's canRetry both come from isNeedRetry, so they always
    // agree.
    return LocationErrorResponse(
            errorCode = LocationErrorResponseErrorCode.GENERAL_ERROR,
            errorMessage = error.message!!,
            errorCount = 1,
            errorCanRetry = error.isNeedRetry,
            errorTroubleshooter = arrayListOf<Troubleshooter>().apply {
                add(Troubleshooter(
                        message = error.message,
                        canRetry = error.isNeedRetry,
                        helpLink = "",
                        optInLink = "",
                        ruleTitle = "Info"))
            })
}


/**
 * An empty list gives a generic translated message. Otherwise only the first response is mapped.
 */
fun getErrorMessage(responses: List<ValidateGeolocationResponseDTO>): LocationErrorResponse {
    Logger.d("ValidateGeolocationMapper", "getErrorMessage 4:")
    // Builds the same shape as the String overload, but calls getTranslation(null) twice: once for
    // the text and once for the entry.
    if (responses.isEmpty()) {
        return LocationErrorResponse(
                errorCode = LocationErrorResponseErrorCode.GENERAL_ERROR,
                errorMessage = TranslationManager.getTranslation(null),
                errorCount = 1,
                errorCanRetry = true,
                errorTroubleshooter = arrayListOf<Troubleshooter>().apply {
                    add(Troubleshooter(
                            message = TranslationManager.getTranslation(null),
                            canRetry = true,
                            helpLink = "",
                            optInLink = "",
                            ruleTitle = "Info"))
                })
    }
    // Hands the first DTO to the single-response overload, which parses its stored JSON again.
    // Later responses are never looked at.
    return getErrorMessage(responses[0])
}
