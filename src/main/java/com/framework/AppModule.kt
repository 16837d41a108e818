/*
 * Binds SchedulerProviderDefault as the SchedulerProvider that the rest of the graph receives.
 */
package com.framework

import dagger.Module
import dagger.Provides

@Module
class AppModule {

    @Provides
    internal fun providerSchedulerProvider(provider: SchedulerProviderDefault): SchedulerProvider {
        return provider
    }
}
