package com.framework;

import com.framework.network.NetworkManager;
import com.framework.reactive.ErrorHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ErrorModule_ProvideLoginPresenterFactory implements Factory<ErrorHandler> {
  private final ErrorModule module;

  private final Provider<MainActivity> activityProvider;

  private final Provider<NetworkManager> networkManagerProvider;

  public ErrorModule_ProvideLoginPresenterFactory(ErrorModule module, Provider<MainActivity> activityProvider, Provider<NetworkManager> networkManagerProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.networkManagerProvider = networkManagerProvider;
  }

  @Override
  public ErrorHandler get() {
    return provideLoginPresenter(module, activityProvider.get(), networkManagerProvider.get());
  }

  public static ErrorModule_ProvideLoginPresenterFactory create(ErrorModule module, Provider<MainActivity> activityProvider, Provider<NetworkManager> networkManagerProvider) {
    return new ErrorModule_ProvideLoginPresenterFactory(module, activityProvider, networkManagerProvider);
  }

  public static ErrorHandler provideLoginPresenter(ErrorModule instance, MainActivity activity, NetworkManager networkManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoginPresenter(activity, networkManager));
  }
}
