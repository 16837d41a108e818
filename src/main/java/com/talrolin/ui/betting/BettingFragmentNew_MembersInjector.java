/*
 * Fills a BettingFragmentNew's injected fields from four providers. injectMembers reads each
 * provider when it is called and assigns the values in a fixed order: the Android injector through
 * the base fragment's injector, then the geo state context, the preference store, and Gson. Each
 * static inject method writes one field directly, so those fields must stay reachable from this
 * package.
 */
package com.talrolin.ui.betting;

import com.framework.CPreference;
import com.google.gson.Gson;
import com.talrolin.ui.betting.geostates.NGeoStateCheckContext;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BettingFragmentNew_MembersInjector implements MembersInjector<BettingFragmentNew> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<NGeoStateCheckContext> geoStateContextNewProvider;

  private final Provider<CPreference> preferenceProvider;

  private final Provider<Gson> gsonProvider;

  public BettingFragmentNew_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NGeoStateCheckContext> geoStateContextNewProvider,
      Provider<CPreference> preferenceProvider, Provider<Gson> gsonProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.geoStateContextNewProvider = geoStateContextNewProvider;
    this.preferenceProvider = preferenceProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<BettingFragmentNew> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<NGeoStateCheckContext> geoStateContextNewProvider,
      Provider<CPreference> preferenceProvider, Provider<Gson> gsonProvider) {
    return new BettingFragmentNew_MembersInjector(androidInjectorProvider, geoStateContextNewProvider, preferenceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(BettingFragmentNew instance) {
    // The base fragment's injector is set before the fragment's own fields, matching the order of
    // the class hierarchy.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectGeoStateContextNew(instance, geoStateContextNewProvider.get());
    injectPreference(instance, preferenceProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  /**
   * Static and direct, like the other setters. Each can be used on its own to put a chosen value
   * into a single field.
   */
  public static void injectGeoStateContextNew(BettingFragmentNew instance,
      NGeoStateCheckContext geoStateContextNew) {
    instance.geoStateContextNew = geoStateContextNew;
  }

  public static void injectPreference(BettingFragmentNew instance, CPreference preference) {
    instance.preference = preference;
  }

  public static void injectGson(BettingFragmentNew instance, Gson gson) {
    instance.gson = gson;
  }
}
