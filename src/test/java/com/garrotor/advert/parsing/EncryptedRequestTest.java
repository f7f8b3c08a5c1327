package com.garrotor.advert.parsing;

import static org.assertj.core.api.Assertions.assertThat;

import android.content.Context;

import com.garrotor.advert.payload.FakeBackend;
import com.garrotor.advert.payload.SdkReflection;
import com.garrotor.advert.prefs.ConfigSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EncryptedRequestTest
{
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void answerWithoutConfigsIsRejectedAndLeavesNoRegistry() throws Exception
  {
    // The status is well formed but the required configs object is missing.
    try (FakeBackend backend = new FakeBackend("{\"status\": {\"code\": 200, \"resultKey\": \"rk-1\"}}"))
    {
      EncryptedRequest request = new EncryptedRequest(context, backend.url());

      assertThat(request.execute()).isNull();
      assertThat(request.getReport().isValid()).isFalse();
      assertThat(request.getReport().objectErrors).containsExactly("Root is missing an required Object: configs");
      // A rejected answer stores nothing: no result key, and the last config call time stays 0.
      ConfigSettings settings = SdkReflection.getSdkManager(context).configSettings(context);
      assertThat(settings.getResultKey()).isNull();
      assertThat(settings.getLastConfigCall()).isEqualTo(0L);
    }
  }

  @Test
  public void invalidPropertyOrStatusCodeIsRejected() throws Exception
  {
    // Two faults go to separate lists: the status code to objectErrors, and the bare "enabled"
    // with no key=value pair to propertyErrors.
    try (FakeBackend backend = new FakeBackend(
        "{\"status\": {\"code\": 500, \"resultKey\": \"rk\"}, \"configs\": {\"battery\": \"enabled\"}}"))
    {
      EncryptedRequest request = new EncryptedRequest(context, backend.url());

      assertThat(request.execute()).isNull();
      assertThat(request.getReport().objectErrors).containsExactly("Configuration rejected with status code 500");
      assertThat(request.getReport().propertyErrors).containsExactly("Invalid value specified for property: \"battery\"");
    }
  }
}
