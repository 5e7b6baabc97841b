/*
 * Builds DeliveryScheduleManager instances for dependency injection. get pulls a DateAndTimeUtils
 * from the held provider and passes it to newInstance, so every call yields a new manager built
 * with whatever the provider returns.
 */
package com.garnolio.icommunity.manager.local;

import javax.inject.Provider;

import datetime.DateAndTimeUtils;

public final class DeliveryScheduleManager_Factory implements Provider<DeliveryScheduleManager> {
  private final Provider<DateAndTimeUtils> dateAndTimeUtilsProvider;

  public DeliveryScheduleManager_Factory(Provider<DateAndTimeUtils> dateAndTimeUtilsProvider) {
    this.dateAndTimeUtilsProvider = dateAndTimeUtilsProvider;
  }

  @Override
  public DeliveryScheduleManager get() {
    return newInstance(dateAndTimeUtilsProvider.get());
  }

  /**
   * create only wraps the provider; nothing is constructed until get is called.
   */
  public static DeliveryScheduleManager_Factory create(
      Provider<DateAndTimeUtils> dateAndTimeUtilsProvider) {
    return new DeliveryScheduleManager_Factory(dateAndTimeUtilsProvider);
  }

  public static DeliveryScheduleManager newInstance(DateAndTimeUtils dateAndTimeUtils) {
    return new DeliveryScheduleManager(dateAndTimeUtils);
  }
}
