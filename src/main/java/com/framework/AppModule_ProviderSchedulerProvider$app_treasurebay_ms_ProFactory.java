/*
 * Passes a SchedulerProviderDefault to AppModule's provider method and returns its result as the
 * SchedulerProvider. Preconditions throws a NullPointerException if that method returns null.
 */
package com.framework;

import dagger.internal.Preconditions;

/**
 * Calls AppModule's internal provider method by its JVM name.
 */
@SuppressWarnings({"KotlinInternal", "KotlinInternalInJava"})
public final class AppModule_ProviderSchedulerProvider$app_treasurebay_ms_ProFactory {
  private AppModule_ProviderSchedulerProvider$app_treasurebay_ms_ProFactory() {
  }

  public static SchedulerProvider providerSchedulerProvider$app_treasurebay_ms_Pro(
      AppModule instance, SchedulerProviderDefault provider) {
    return Preconditions.checkNotNullFromProvides(instance.providerSchedulerProvider$app_treasurebay_ms_Pro(provider));
  }
}
