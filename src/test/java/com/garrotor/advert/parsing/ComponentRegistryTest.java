package com.garrotor.advert.parsing;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.Test;

public class ComponentRegistryTest
{
  @Test
  public void getComponentReturnsTheFirstMatchAndNeverTheUnlistedOnes()
  {
    ComponentRegistry registry = new ComponentRegistry();
    registry.config = new AdConfig();
    registry.config.loggerConfig = "enabled=1";
    registry.config.cacheConfig = "enabled=0";
    // Components are built from the config strings; the logger keeps its property text as given.
    registry.initComponents();

    assertThat(registry.getComponent(LoggerComponent.class)).isSameAs(registry.getLogger());
    assertThat(registry.getComponent(LoggerComponent.class).getProperties()).isEqualTo("enabled=1");
    assertThat(registry.getComponent(CacheComponent.class)).isSameAs(registry.getCache());
    assertThat(registry.getComponent(ReporterComponent.class)).isSameAs(registry.getReporter());
    // Asking for the base Component type yields the device info component, the first match.
    assertThat(registry.getComponent(Component.class)).isSameAs(registry.getDeviceInfo());
    // Types the registry does not hold, including classes that are not components, give null.
    assertThat(registry.getComponent(AudioComponent.class)).isNull();
    assertThat(registry.getComponent(AdResponse.class)).isNull();
  }

  @Test
  public void registriesThatDifferOnlyInConfigAreEqualAndHashAlike()
  {
    ComponentRegistry first = new ComponentRegistry();
    first.config = new AdConfig();
    ComponentRegistry second = new ComponentRegistry();
    second.config = new AdConfig();
    second.config.cacheConfig = "enabled=1";

    // equals and hashCode ignore config: the two differ only in cacheConfig yet compare equal.
    assertThat(first).isEqualTo(second);
    assertThat(first.hashCode()).isEqualTo(second.hashCode());
  }
}
