/*
 * Puts the given CPreference into a SettingsFragment's preferences field; the class cannot be
 * instantiated.
 */
package com.talrolin.ui.settings;

import com.framework.CPreference;

public final class SettingsFragment_MembersInjector {
  private SettingsFragment_MembersInjector() {
  }

  public static void injectPreferences(SettingsFragment instance, CPreference preferences) {
    instance.preferences = preferences;
  }
}
