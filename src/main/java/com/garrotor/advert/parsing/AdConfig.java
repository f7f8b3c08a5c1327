package com.garrotor.advert.parsing;

/**
 * The property strings of the components, one per ComponentRegistry field; null when not configured.
 */
class AdConfig
{
  String deviceInfoConfig;
  String networkConfig;
  String locationConfig;
  String sensorsConfig;
  String storageConfig;
  String batteryConfig;
  String displayConfig;
  String audioConfig;
  String mediaConfig;
  String systemConfig;
  String timingConfig;
  String sessionConfig;
  String trackingConfig;
  String consentConfig;
  String cacheConfig;
  String eventsConfig;
  String loggerConfig;
  String reporterConfig;
}
