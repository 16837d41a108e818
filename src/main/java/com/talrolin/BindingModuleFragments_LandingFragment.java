/*
 * Makes LandingFragment injectable through Dagger Android. A fragment-scoped subcomponent is
 * declared here, and its factory is bound into the injector-factory map under the fragment's class
 * key. A map-based dispatching injector looks the factory up by that key when the fragment
 * requests injection.
 */
package com.talrolin;

import com.framework.PerFragment;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractorModule;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractorModule;
import com.talrolin.api.validate_ticket.ValidateTicketInteractorModule;
import com.talrolin.ui.landing.LandingFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BindingModuleFragments_LandingFragment.LandingFragmentSubcomponent.class)
public abstract class BindingModuleFragments_LandingFragment {
  private BindingModuleFragments_LandingFragment() {}

  /**
   * Binding the factory under the class key is what makes the fragment findable, and a duplicate
   * key for the same class fails at compile time.
   */
  @Binds
  @IntoMap
  @ClassKey(LandingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LandingFragmentSubcomponent.Factory builder);

  /**
   * The geolocation, licence and ticket modules are installed only in this subcomponent, adding
   * their bindings to the parent's while this fragment is injected.
   */
  @Subcomponent(modules = {ValidateGeolocationInteractorModule.class,AcquireLicenceInteractorModule.class,ValidateTicketInteractorModule.class})
  @PerFragment
  public interface LandingFragmentSubcomponent extends AndroidInjector<LandingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LandingFragment> {}
  }
}
