/*
 * Static helpers that write the presenter and preferences straight into MainActivity's fields.
 * Those fields must therefore stay visible to this package.
 */
package com.framework;

import com.talrolin.api.updater.MainPresenter;

public final class MainActivity_MembersInjector {
  private MainActivity_MembersInjector() {
  }

  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectPreferences(MainActivity instance, CPreference preferences) {
    instance.preferences = preferences;
  }
}
