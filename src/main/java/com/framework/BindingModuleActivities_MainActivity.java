/*
 * Sets up how MainActivity gets its objects. The binding adds the subcomponent's factory to the
 * injector map under MainActivity's class, and each injection of that activity builds a new
 * subcomponent. That subcomponent holds the error, fragment-binding and updater-interactor
 * modules.
 */
package com.framework;

import com.talrolin.BindingModuleFragments;
import com.talrolin.api.updater.UpdaterInteractorModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Puts MainActivity's injector factory into the class-keyed map, so injecting that activity
 * builds the subcomponent below.
 */
@dagger.Module(subcomponents = BindingModuleActivities_MainActivity.MainActivitySubcomponent.class)
public abstract class BindingModuleActivities_MainActivity {
  private BindingModuleActivities_MainActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

  /**
   * Because this subcomponent is PerActivity, objects bound in that scope live as long as one
   * subcomponent. A new subcomponent is built for each injected activity.
   */
  @Subcomponent(modules = {ErrorModule.class,BindingModuleFragments.class,UpdaterInteractorModule.class})
  @PerActivity
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
