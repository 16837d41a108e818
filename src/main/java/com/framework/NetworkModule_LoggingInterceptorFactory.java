/*
 * Supplies the HttpLoggingInterceptor by calling NetworkModule.loggingInterceptor, which builds a
 * new interceptor each time it runs. One shared instance comes only from the graph honouring the
 * module's Singleton annotation.
 */
package com.framework;

import okhttp3.logging.HttpLoggingInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class NetworkModule_LoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public NetworkModule_LoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return loggingInterceptor(module);
  }

  public static NetworkModule_LoggingInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_LoggingInterceptorFactory(module);
  }

  /**
   * A null from the module raises a NullPointerException through Preconditions.
   */
  public static HttpLoggingInterceptor loggingInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.loggingInterceptor());
  }
}
