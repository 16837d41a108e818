/*
 * Reads the message map from a JSON asset into one process-wide map and looks messages up by key.
 * TranslationInteractorImp runs TranslationService's read on the network scheduler, then stores
 * the result in TranslationManager on the UI scheduler. Until that store happens the map is empty,
 * so getTranslation answers every key with the built-in GENERAL_MESSAGE.
 */
package com.talrolin.api.translation

import com.framework.App
import com.framework.SchedulerProvider
import com.framework.reactive.DefaultSingleSubscriber
import com.framework.reactive.ErrorHandler
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import java.io.InputStreamReader

/**
 * The geolocation messages by key, read from the translations asset.
 */
class TranslationService(private val gson: Gson) {

    /**
     * Nothing is read until subscription, and each subscription opens and parses the asset again.
     */
    fun translations(): Single<Map<String, String>> = Single.fromCallable {
        // use closes the reader, and with it the asset stream, even when parsing throws; any
        // exception becomes the Single's error.
        InputStreamReader(App.app.assets.open(ASSET), Charsets.UTF_8).use {
            // The TypeToken keeps the Map<String, String> type that erasure would lose, so Gson
            // expects a flat JSON object of string values.
            gson.fromJson<Map<String, String>>(it, object : TypeToken<Map<String, String>>() {}.type)
        }
    }

    companion object {
        const val ASSET = "translations.json"
    }
}

object TranslationManager {
    const val GENERAL_KEY = "general"
    private const val GENERAL_MESSAGE = "We are unable to confirm your location. Please try again."

    /**
     * Replaced as a whole, never merged, each time the translations load.
     */
    var translations: Map<String, String> = emptyMap()

    /**
     * A null, blank or unknown key gives the general message.
     */
    fun getTranslation(key: String?): String {
        val text = if (key.isNullOrBlank()) null else translations[key]
        // Fallback order, for example with key "x" absent: translations["x"] is null, then the
        // asset's "general" entry is tried, then GENERAL_MESSAGE when the map has neither.
        return text ?: translations[GENERAL_KEY] ?: GENERAL_MESSAGE
    }
}

interface TranslationInteractor {
    fun translations(completed: (Map<String, String>) -> Unit, error: (Throwable) -> Boolean): Disposable
}

/**
 * Loads the translations off the main thread and fills TranslationManager before completed runs.
 */
class TranslationInteractorImp(
    var service: TranslationService,
    var schedulerProvider: SchedulerProvider,
    var errorHandler: ErrorHandler
) : TranslationInteractor {

    override fun translations(completed: (Map<String, String>) -> Unit, error: (Throwable) -> Boolean): Disposable =
        service.translations()
            .subscribeOn(schedulerProvider.network())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(
                DefaultSingleSubscriber(
                    { map: Map<String, String> ->
                        TranslationManager.translations = map
                        completed(map)
                    },
                    error,
                    errorHandler
                )
            )
}

@Module
class TranslationInteractorModule {

    @Provides
    fun interactorTranslation(
        service: TranslationService,
        scheduler: SchedulerProvider,
        errorHandler: ErrorHandler
    ): TranslationInteractor = TranslationInteractorImp(service, scheduler, errorHandler)
}
