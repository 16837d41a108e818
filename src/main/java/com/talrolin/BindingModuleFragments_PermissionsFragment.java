/*
 * Registers a fragment-scoped Dagger Android subcomponent for PermissionsFragment and binds its
 * factory into the injector-factory map under the fragment's class key, so that a map-based
 * dispatching injector can inject the fragment.
 */
package com.talrolin;

import com.framework.PerFragment;
import com.talrolin.ui.permissions.PermissionsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BindingModuleFragments_PermissionsFragment.PermissionsFragmentSubcomponent.class)
public abstract class BindingModuleFragments_PermissionsFragment {
  private BindingModuleFragments_PermissionsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PermissionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PermissionsFragmentSubcomponent.Factory builder);

  /**
   * With no modules installed, every dependency the fragment asks for must come from the parent
   * component.
   */
  @Subcomponent
  @PerFragment
  public interface PermissionsFragmentSubcomponent extends AndroidInjector<PermissionsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PermissionsFragment> {}
  }
}
