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
    registry.initComponents();

    assertThat(registry.getComponent(LoggerComponent.class)).isSameAs(registry.getLogger());
    assertThat(registry.getComponent(LoggerComponent.class).getProperties()).isEqualTo("enabled=1");
    assertThat(registry.getComponent(CacheComponent.class)).isSameAs(registry.getCache());
    assertThat(registry.getComponent(ReporterComponent.class)).isSameAs(registry.getReporter());
    assertThat(registry.getComponent(Component.class)).isSameAs(registry.getDeviceInfo());
    assertThat(registry.getComponent(AudioComponent.class)).isNull();
    assertThat(registry.getComponent(AdResponse.class)).isNull();
  }
}
