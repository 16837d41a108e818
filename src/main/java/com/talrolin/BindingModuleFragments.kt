/*
 * Dagger module that has dagger.android generate a PerFragment-scoped subcomponent for each of
 * four fragments so they can be injected. Each subcomponent sees only the modules listed in its
 * annotation plus what the parent component provides. A fragment that needs another interactor
 * must have that module added to its list here.
 */
package com.talrolin

import com.framework.PerFragment
import com.talrolin.api.acquire_licence.AcquireLicenceInteractorModule
import com.talrolin.api.translation.TranslationInteractorModule
import com.talrolin.api.validate_geolocation.ValidateGeolocationInteractorModule
import com.talrolin.api.validate_ticket.ValidateTicketInteractorModule
import com.talrolin.ui.betting.BettingFragmentNew
import com.talrolin.ui.betting.geostates.NGeoStateCheckContextModule
import com.talrolin.ui.landing.LandingFragment
import com.talrolin.ui.permissions.PermissionsFragment
import com.talrolin.ui.settings.SettingsFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

/** Module binding for all fragments */
@Module
abstract class BindingModuleFragments {

    /**
     * Lists no extra modules, so the permissions and settings fragments can inject only bindings
     * from the parent component.
     */
    @PerFragment
    @ContributesAndroidInjector()
    abstract fun permissionsFragment(): PermissionsFragment

    @PerFragment
    @ContributesAndroidInjector()
    abstract fun settingsFragment(): SettingsFragment

    /**
     * Landing gets the geolocation, licence and ticket-validation interactors. Betting shares the
     * first two but adds translation and the geo-state context module instead of ticket
     * validation.
     */
    @PerFragment
    @ContributesAndroidInjector(modules = [
        ValidateGeolocationInteractorModule::class,
        AcquireLicenceInteractorModule::class,
        ValidateTicketInteractorModule::class
    ])
    abstract fun landingFragment(): LandingFragment

    @PerFragment
    @ContributesAndroidInjector(modules = [
        ValidateGeolocationInteractorModule::class,
        AcquireLicenceInteractorModule::class,
        TranslationInteractorModule::class,
        NGeoStateCheckContextModule::class
    ])
    abstract fun bettingFragmentNew(): BettingFragmentNew

}
