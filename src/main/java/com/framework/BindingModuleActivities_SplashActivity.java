/*
 * Sets up how Splash gets its objects. The binding adds the subcomponent's factory to the injector
 * map under Splash's class, and each injection of Splash builds a fresh PerActivity subcomponent
 * from the two modules listed below.
 */
package com.framework;

import com.talrolin.api.update_info.UpdateInfoInteractorModule;
import com.talrolin.ui.Splash;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Puts Splash's injector factory into the class-keyed map, so injecting that activity builds the
 * subcomponent below.
 */
@dagger.Module(subcomponents = BindingModuleActivities_SplashActivity.SplashSubcomponent.class)
public abstract class BindingModuleActivities_SplashActivity {
  private BindingModuleActivities_SplashActivity() {}

  @Binds
  @IntoMap
  @ClassKey(Splash.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SplashSubcomponent.Factory builder);

  /**
   * Only ErrorModule and the update-info interactor module are installed here. The fragment
   * bindings that MainActivity's subcomponent installs are absent.
   */
  @Subcomponent(modules = {ErrorModule.class,UpdateInfoInteractorModule.class})
  @PerActivity
  public interface SplashSubcomponent extends AndroidInjector<Splash> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Splash> {}
  }
}
