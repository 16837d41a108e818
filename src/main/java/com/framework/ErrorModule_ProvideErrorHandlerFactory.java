/*
 * Builds an ErrorHandler on request. It pulls a MainActivity and a NetworkManager from their
 * providers and passes them to ErrorModule.provideErrorHandler. create only wraps the providers
 * without resolving them. get resolves both and calls the module method again on every call.
 */
package com.framework;

import com.framework.network.NetworkManager;
import com.framework.reactive.ErrorHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
  private final ErrorModule module;

  private final Provider<MainActivity> activityProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public ErrorModule_ProvideErrorHandlerFactory(ErrorModule module, Provider<MainActivity> activityProvider, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ErrorHandler get() {
    return provideErrorHandler(module, activityProvider.get(), networkManagerProvider.get());
  }

  public static ErrorModule_ProvideErrorHandlerFactory create(ErrorModule module, Provider<MainActivity> activityProvider, Provider<NetworkManager> networkManagerProvider) {
    return new ErrorModule_ProvideErrorHandlerFactory(module, activityProvider, networkManagerProvider);
  }

  /**
   * Static entry point that needs no factory instance. Preconditions throws a NullPointerException
   * if the module returns null.
   */
  public static ErrorHandler provideErrorHandler(ErrorModule instance, MainActivity activity, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideErrorHandler(activity, networkManager));
  }
}
