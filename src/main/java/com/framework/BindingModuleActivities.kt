/*
 * Makes Dagger generate a PerActivity-scoped injector for each of MainActivity and Splash, and
 * gives each one its own list of modules.
 */
package com.framework

import com.talrolin.BindingModuleFragments
import com.talrolin.api.update_info.UpdateInfoInteractorModule
import com.talrolin.api.updater.UpdaterInteractorModule
import com.talrolin.ui.Splash
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BindingModuleActivities {
    /**
     * MainActivity's subcomponent also carries the fragment bindings and the updater interactor.
     */
    @PerActivity
    @ContributesAndroidInjector(
        modules = [ErrorModule::class, BindingModuleFragments::class, UpdaterInteractorModule::class]
    )
    abstract fun mainActivity(): MainActivity

    @PerActivity
    @ContributesAndroidInjector(
        modules = [ErrorModule::class, UpdateInfoInteractorModule::class]
    )
    abstract fun splashActivity(): Splash
}
