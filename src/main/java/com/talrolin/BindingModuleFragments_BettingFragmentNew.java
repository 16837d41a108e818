/*
 * Makes BettingFragmentNew injectable through Dagger Android. The module declares a
 * fragment-scoped subcomponent and binds that subcomponent's generated factory into the multibound
 * map of injector factories, keyed by the fragment's class. A map-based dispatching injector finds
 * the factory by that key, builds the subcomponent and injects the fragment.
 */
package com.talrolin;

import com.framework.PerFragment;
import com.talrolin.api.acquire_licence.AcquireLicenceInteractorModule;
import com.talrolin.api.translation.TranslationInteractorModule;
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractorModule;
import com.talrolin.ui.betting.BettingFragmentNew;
import com.talrolin.ui.betting.geostates.NGeoStateCheckContextModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BindingModuleFragments_BettingFragmentNew.BettingFragmentNewSubcomponent.class)
public abstract class BindingModuleFragments_BettingFragmentNew {
  private BindingModuleFragments_BettingFragmentNew() {}

  @Binds
  @IntoMap
  @ClassKey(BettingFragmentNew.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BettingFragmentNewSubcomponent.Factory builder);

  @Subcomponent(modules = {ValidateGeolocationInteractorModule.class,AcquireLicenceInteractorModule.class,TranslationInteractorModule.class,NGeoStateCheckContextModule.class})
  @PerFragment
  public interface BettingFragmentNewSubcomponent extends AndroidInjector<BettingFragmentNew> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BettingFragmentNew> {}
  }
}
