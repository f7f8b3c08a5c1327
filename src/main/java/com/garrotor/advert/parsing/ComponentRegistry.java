package com.garrotor.advert.parsing;

/**
 * Holder of the components.
 */
public final class ComponentRegistry
{
  /**
   * Together with the components, this decides equality.
   */
  public CacheKey identity;

  /**
   * Component configuration.
   */
  AdConfig config;
  
  /**
   * The components are transient and rebuilt by initComponents, so after deserialization they are
   * null until it runs.
   */
  private transient DeviceInfoComponent deviceInfo;

  private transient NetworkComponent network;

  private transient LocationComponent location;

  private transient SensorsComponent sensors;

  private transient StorageComponent storage;

  private transient BatteryComponent battery;

  private transient DisplayComponent display;

  private transient AudioComponent audio;

  private transient MediaComponent media;

  private transient SystemComponent system;

  private transient TimingComponent timing;

  private transient AdResponse session;

  private transient TrackingComponent tracking;

  private transient ConsentComponent consent;

  private transient CacheComponent cache;

  private transient EventsComponent events;

  private transient LoggerComponent logger;

  private transient ReporterComponent reporter;

  /**
   * The config is created lazily, so this can run before any config is set. Each call replaces
   * every component with a new instance.
   */
  void initComponents()
  {
    if (config == null)
      config = new AdConfig();

    deviceInfo = new DeviceInfoComponent(config.deviceInfoConfig);
    network = new NetworkComponent(config.networkConfig);
    location = new LocationComponent(config.locationConfig);
    sensors = new SensorsComponent(config.sensorsConfig);
    storage = new StorageComponent(config.storageConfig);
    battery = new BatteryComponent(config.batteryConfig);
    display = new DisplayComponent(config.displayConfig);
    audio = new AudioComponent(config.audioConfig);
    media = new MediaComponent(config.mediaConfig);
    system = new SystemComponent(config.systemConfig);
    timing = new TimingComponent(config.timingConfig);
    session = new AdResponse(config.sessionConfig);
    tracking = new TrackingComponent(config.trackingConfig);
    consent = new ConsentComponent(config.consentConfig);
    cache = new CacheComponent(config.cacheConfig);
    events = new EventsComponent(config.eventsConfig);
    logger = new LoggerComponent(config.loggerConfig);
    reporter = new ReporterComponent(config.reporterConfig);
  }

  public DeviceInfoComponent getDeviceInfo()
  {
    return deviceInfo;
  }

  public NetworkComponent getNetwork()
  {
    return network;
  }

  public LocationComponent getLocation()
  {
    return location;
  }

  public SensorsComponent getSensors()
  {
    return sensors;
  }

  public StorageComponent getStorage()
  {
    return storage;
  }

  public BatteryComponent getBattery()
  {
    return battery;
  }

  public DisplayComponent getDisplay()
  {
    return display;
  }

  public AudioComponent getAudio()
  {
    return audio;
  }

  public MediaComponent getMedia()
  {
    return media;
  }

  public SystemComponent getSystem()
  {
    return system;
  }

  public TimingComponent getTiming()
  {
    return timing;
  }

  public AdResponse getSession()
  {
    return session;
  }

  public TrackingComponent getTracking()
  {
    return tracking;
  }

  public ConsentComponent getConsent()
  {
    return consent;
  }

  public CacheComponent getCache()
  {
    return cache;
  }

  public EventsComponent getEvents()
  {
    return events;
  }

  public LoggerComponent getLogger()
  {
    return logger;
  }

  public ReporterComponent getReporter()
  {
    return reporter;
  }

  /**
   * Gets the component associated with the specified class.
   * @param componentClass Class of the requested component.
   * @return The matching component, or null if none matches.
   */
  public Component getComponent(Class componentClass)
  {
    // The first match in this order wins. Audio, media, system, timing, session, tracking, consent
    // and events are never returned.
    if (componentClass.isInstance(deviceInfo))
      return deviceInfo;
    else if (componentClass.isInstance(location))
      return location;
    else if (componentClass.isInstance(storage))
      return storage;
    else if (componentClass.isInstance(network))
      return network;
    else if (componentClass.isInstance(battery))
      return battery;
    else if (componentClass.isInstance(sensors))
      return sensors;
    else if (componentClass.isInstance(display))
      return display;
    else if (componentClass.isInstance(cache))
      return cache;
    else if (componentClass.isInstance(logger))
      return logger;
    else if (componentClass.isInstance(reporter))
      return reporter;

    return null;
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ComponentRegistry that = (ComponentRegistry) o;

    // Config is not compared here, nor hashed in hashCode.
    if (identity != null ? !identity.equals(that.identity) : that.identity != null) return false;
    if (deviceInfo != null ? !deviceInfo.equals(that.deviceInfo) : that.deviceInfo != null) return false;
    if (network != null ? !network.equals(that.network) : that.network != null) return false;
    if (location != null ? !location.equals(that.location) : that.location != null) return false;
    if (sensors != null ? !sensors.equals(that.sensors) : that.sensors != null) return false;
    if (storage != null ? !storage.equals(that.storage) : that.storage != null) return false;
    if (battery != null ? !battery.equals(that.battery) : that.battery != null) return false;
    if (display != null ? !display.equals(that.display) : that.display != null) return false;
    if (audio != null ? !audio.equals(that.audio) : that.audio != null) return false;
    if (media != null ? !media.equals(that.media) : that.media != null) return false;
    if (system != null ? !system.equals(that.system) : that.system != null) return false;
    if (timing != null ? !timing.equals(that.timing) : that.timing != null) return false;
    if (session != null ? !session.equals(that.session) : that.session != null) return false;
    if (tracking != null ? !tracking.equals(that.tracking) : that.tracking != null) return false;
    if (consent != null ? !consent.equals(that.consent) : that.consent != null) return false;
    if (cache != null ? !cache.equals(that.cache) : that.cache != null) return false;
    if (events != null ? !events.equals(that.events) : that.events != null) return false;
    if (logger != null ? !logger.equals(that.logger) : that.logger != null) return false;
    return !(reporter != null ? !reporter.equals(that.reporter) : that.reporter != null);

  }

  @Override
  public int hashCode()
  {
    // Every field compared in equals is also hashed here, in field order.
    int result = identity != null ? identity.hashCode() : 0;
    result = 31 * result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
    result = 31 * result + (network != null ? network.hashCode() : 0);
    result = 31 * result + (location != null ? location.hashCode() : 0);
    result = 31 * result + (sensors != null ? sensors.hashCode() : 0);
    result = 31 * result + (storage != null ? storage.hashCode() : 0);
    result = 31 * result + (battery != null ? battery.hashCode() : 0);
    result = 31 * result + (display != null ? display.hashCode() : 0);
    result = 31 * result + (audio != null ? audio.hashCode() : 0);
    result = 31 * result + (media != null ? media.hashCode() : 0);
    result = 31 * result + (system != null ? system.hashCode() : 0);
    result = 31 * result + (timing != null ? timing.hashCode() : 0);
    result = 31 * result + (session != null ? session.hashCode() : 0);
    result = 31 * result + (tracking != null ? tracking.hashCode() : 0);
    result = 31 * result + (consent != null ? consent.hashCode() : 0);
    result = 31 * result + (cache != null ? cache.hashCode() : 0);
    result = 31 * result + (events != null ? events.hashCode() : 0);
    result = 31 * result + (logger != null ? logger.hashCode() : 0);
    result = 31 * result + (reporter != null ? reporter.hashCode() : 0);
    return result;
  }
}
