/*
 * Builds an NGeoStateCheckContext by passing four dependencies to the module's geoNStateContext
 * method. get resolves the translation, licence, geolocation-validation and preference providers
 * on every call, in that argument order, then delegates to the static geoNStateContext. That
 * method rejects a null result from the module.
 */
package com.talrolin.ui.betting.geostates;

import com.framework.CPreference;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractor;
import com.talrolin.api.translation.TranslationInteractor;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Whether callers share one context or get a new one on each get depends on how the module method
 * and the binding scope it; this class adds no caching.
 */
public final class NGeoStateCheckContextModule_GeoNStateContextFactory implements Factory<NGeoStateCheckContext> {
  private final NGeoStateCheckContextModule module;

  private final Provider<TranslationInteractor> translationProvider;

  private final Provider<AcquireLicenceInteractor> acquireLicenceProvider;

  private final Provider<ValidateGeolocationInteractor> validateResponseProvider;

  private final Provider<CPreference> preferenceProvider;

  public NGeoStateCheckContextModule_GeoNStateContextFactory(NGeoStateCheckContextModule module,
      Provider<TranslationInteractor> translationProvider,
      Provider<AcquireLicenceInteractor> acquireLicenceProvider,
      Provider<ValidateGeolocationInteractor> validateResponseProvider,
      Provider<CPreference> preferenceProvider) {
    this.module = module;
    this.translationProvider = translationProvider;
    this.acquireLicenceProvider = acquireLicenceProvider;
    this.validateResponseProvider = validateResponseProvider;
    this.preferenceProvider = preferenceProvider;
  }

  @Override
  public NGeoStateCheckContext get() {
    // Every call reads all four providers again, so any scoping of those dependencies is decided
    // by the providers, not here.
    return geoNStateContext(module, translationProvider.get(), acquireLicenceProvider.get(), validateResponseProvider.get(), preferenceProvider.get());
  }

  public static NGeoStateCheckContextModule_GeoNStateContextFactory create(
      NGeoStateCheckContextModule module, Provider<TranslationInteractor> translationProvider,
      Provider<AcquireLicenceInteractor> acquireLicenceProvider,
      Provider<ValidateGeolocationInteractor> validateResponseProvider,
      Provider<CPreference> preferenceProvider) {
    return new NGeoStateCheckContextModule_GeoNStateContextFactory(module, translationProvider, acquireLicenceProvider, validateResponseProvider, preferenceProvider);
  }

  /**
   * Static, so the same construction can be done with explicit arguments and no providers.
   */
  public static NGeoStateCheckContext geoNStateContext(NGeoStateCheckContextModule instance,
      TranslationInteractor translationInteractor,
      AcquireLicenceInteractor acquireLicenceInteractor,
      ValidateGeolocationInteractor validateGeolocationInteractor, CPreference preference) {
    // A null return from the module method becomes a NullPointerException here, so no injected
    // field ever receives null from this binding.
    return Preconditions.checkNotNullFromProvides(instance.geoNStateContext(translationInteractor, acquireLicenceInteractor, validateGeolocationInteractor, preference));
  }
}
