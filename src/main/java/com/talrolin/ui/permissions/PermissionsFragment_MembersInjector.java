/*
 * Assigns the preferences field of a PermissionsFragment; the private constructor keeps the class
 * to its one static method.
 */
package com.talrolin.ui.permissions;

import com.framework.CPreference;

public final class PermissionsFragment_MembersInjector {
  private PermissionsFragment_MembersInjector() {
  }

  public static void injectPreferences(PermissionsFragment instance, CPreference preferences) {
    instance.preferences = preferences;
  }
}
