/*
 * Returns a new SchedulerProviderDefault on every get, since the class has no dependencies, no
 * scope and no state of its own.
 */
package com.framework;

import dagger.internal.Factory;

public final class SchedulerProviderDefault_Factory implements Factory<SchedulerProviderDefault> {
  @Override
  public SchedulerProviderDefault get() {
    return newInstance();
  }

  public static SchedulerProviderDefault_Factory create() {
    return new SchedulerProviderDefault_Factory();
  }

  public static SchedulerProviderDefault newInstance() {
    return new SchedulerProviderDefault();
  }
}
