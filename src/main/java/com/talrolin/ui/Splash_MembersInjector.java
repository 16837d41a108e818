/*
 * Fills a Splash activity's injected fields. injectMembers first sets the Android injector through
 * the base activity's injector, then sets updateInfo. Each value is taken from its provider at the
 * moment injectMembers runs.
 */
package com.talrolin.ui;

import com.talrolin.api.update_info.UpdateInfoInteractor;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class Splash_MembersInjector implements MembersInjector<Splash> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<UpdateInfoInteractor> updateInfoProvider;

  public Splash_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UpdateInfoInteractor> updateInfoProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.updateInfoProvider = updateInfoProvider;
  }

  public static MembersInjector<Splash> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<UpdateInfoInteractor> updateInfoProvider) {
    return new Splash_MembersInjector(androidInjectorProvider, updateInfoProvider);
  }

  @Override
  public void injectMembers(Splash instance) {
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectUpdateInfo(instance, updateInfoProvider.get());
  }

  /**
   * Static, so a caller can also assign an instance it already has without going through a
   * provider. It writes the field directly, so updateInfo must stay visible to this package.
   */
  public static void injectUpdateInfo(Splash instance, UpdateInfoInteractor updateInfo) {
    instance.updateInfo = updateInfo;
  }
}
