/*
 * Registers a fragment-scoped Dagger Android subcomponent for SettingsFragment and binds its
 * factory into the injector-factory map under the fragment's class key, so that injection can be
 * dispatched by class.
 */
package com.talrolin;

import com.framework.PerFragment;
import com.talrolin.ui.settings.SettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BindingModuleFragments_SettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class BindingModuleFragments_SettingsFragment {
  private BindingModuleFragments_SettingsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SettingsFragmentSubcomponent.Factory builder);

  /**
   * The subcomponent installs no modules, so the parent component must supply all of the
   * fragment's dependencies.
   */
  @Subcomponent
  @PerFragment
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SettingsFragment> {}
  }
}
