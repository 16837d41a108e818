/*
 * Supplies NetworkManager by calling ModuleNetworkManager's internal provider method by its JVM
 * name. The module needs no other input, so get only forwards to the static method.
 */
package com.framework.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


@SuppressWarnings({"KotlinInternal", "KotlinInternalInJava"})
public final class ModuleNetworkManager_ProvidesNetworkManager$app_treasurebay_ms_ProFactory implements Factory<NetworkManager> {
  private final ModuleNetworkManager module;

  public ModuleNetworkManager_ProvidesNetworkManager$app_treasurebay_ms_ProFactory(ModuleNetworkManager module) {
    this.module = module;
  }

  @Override
  public NetworkManager get() {
    return providesNetworkManager$app_treasurebay_ms_Pro(module);
  }

  public static ModuleNetworkManager_ProvidesNetworkManager$app_treasurebay_ms_ProFactory create(ModuleNetworkManager module) {
    return new ModuleNetworkManager_ProvidesNetworkManager$app_treasurebay_ms_ProFactory(module);
  }

  // Static entry point that needs no factory instance. Preconditions throws a NullPointerException
  // if the module returns null.
  public static NetworkManager providesNetworkManager$app_treasurebay_ms_Pro(ModuleNetworkManager instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesNetworkManager$app_treasurebay_ms_Pro());
  }
}
