/*
 * Assigns the preference field of a LandingFragment; the private constructor leaves only the
 * static method.
 */
package com.talrolin.ui.landing;

import com.framework.CPreference;

public final class LandingFragment_MembersInjector {
  private LandingFragment_MembersInjector() {
  }

  public static void injectPreference(LandingFragment instance, CPreference preference) {
    instance.preference = preference;
  }
}
