/*
 * Supplies the API services to the dependency graph. Each Retrofit-backed service is a proxy that
 * Retrofit builds from its annotated interface, while TranslationService is built directly around
 * Gson and uses no Retrofit. No method is scoped, so each injection gets a fresh instance.
 */
package com.talrolin.api

import com.google.gson.Gson
import com.talrolin.api.acquire_licence.AcquireLicenceService
import com.talrolin.api.translation.TranslationService
import com.talrolin.api.update_info.UpdateInfoService
import com.talrolin.api.updater.UpdaterService
import com.talrolin.api.validate_geolocation.ValidateGeolocationService
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class ApiModule {

    /**
     * Only the updater takes the Retrofit bound under RETROFIT_UPDATER; the other services use the
     * unqualified Retrofit binding.
     */
    @Provides
    fun updateService(@Named("RETROFIT_UPDATER") retrofit: Retrofit): UpdaterService =
        retrofit.create(UpdaterService::class.java)

    @Provides
    fun acquireLicence(retrofit: Retrofit): AcquireLicenceService =
        retrofit.create(AcquireLicenceService::class.java)

    @Provides
    fun validateGeolocation(retrofit: Retrofit): ValidateGeolocationService =
        retrofit.create(ValidateGeolocationService::class.java)

    @Provides
    fun translationService(gson: Gson): TranslationService = TranslationService(gson)

    @Provides
    fun info(retrofit: Retrofit): UpdateInfoService = retrofit.create(UpdateInfoService::class.java)
}
