package com.garrotor.advert.parsing;

import android.content.Context;

import com.garrotor.advert.internal.InternalUtils;
import com.garrotor.advert.payload.EncryptionBase;
import com.garrotor.advert.payload.SdkReflection;
import com.garrotor.advert.prefs.ConfigSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * The configuration request: POSTs the encrypted sequence id and result key to the back end's
 * "/config" and turns a valid answer into a {@link ComponentRegistry}.
 */
public final class EncryptedRequest extends EncryptionBase
{
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  /**
   * Keys of "configs", one per ComponentRegistry field, in AdConfig order.
   */
  private static final List<String> COMPONENT_NAMES = Arrays.asList("deviceInfo", "network", "location", "sensors",
      "storage", "battery", "display", "audio", "media", "system", "timing", "session", "tracking", "consent", "cache",
      "events", "logger", "reporter");

  private final Context context;
  private final String backendUrl;
  private final ValidationReport report = new ValidationReport();
  private String resultKey;

  public EncryptedRequest(Context context, String backendUrl)
  {
    this.context = context;
    this.backendUrl = backendUrl;
  }

  /**
   * Runs the request once.
   *
   * @return The registry of the answer, or null when the request failed or the answer was
   *         rejected; {@link #getReport()} then tells why.
   */
  public ComponentRegistry execute()
  {
    long callTime = System.currentTimeMillis();
    ConfigSettings settings = SdkReflection.getSdkManager(context).configSettings(context);
    int sequenceId = settings.nextSequenceId(context);
    String answer;
    try
    {
      JSONObject body = new JSONObject();
      body.put("sequenceId", sequenceId);
      body.put("resultKey", settings.getResultKey());
      answer = post(backendUrl + "/config", encryptToBase64(body.toString()));
    }
    catch (Exception ex)
    {
      report.objectErrors.add("Configuration request failed: " + ex);
      return null;
    }

    AdConfig config = parse(answer);
    if (config == null)
      return null;

    ComponentRegistry registry = new ComponentRegistry();
    registry.identity = new CacheKey();
    registry.identity.slot = sequenceId;
    registry.identity.label = resultKey;
    registry.config = config;
    registry.initComponents();

    settings.getWrapper(context).setResultKey(resultKey).setLastConfigCall(callTime).apply();
    return registry;
  }

  public ValidationReport getReport()
  {
    return report;
  }

  /**
   * Validates the answer into the report; returns its config when no error was found (the status
   * code must be 200) and keeps the result key.
   */
  private AdConfig parse(String answer)
  {
    JSONObject root = ParseUtils.parseJsonObject(answer, report);
    if (root == null)
      return null;

    List<String> known = new ArrayList<>(COMPONENT_NAMES);
    known.addAll(Arrays.asList("status", "configs", "code", "resultKey"));
    ParseUtils.checkDuplicateProperties(answer, known, report);
    ParseUtils.collectKeys(root, null, known, report);

    JSONObject status = ParseUtils.getRequiredObject(root, null, "status", report);
    if (status != null)
    {
      int code = ParseUtils.getRequiredInt(status, "status", "code", report);
      resultKey = ParseUtils.getRequiredString(status, "status", "resultKey", report);
      if (code != Integer.MIN_VALUE && code != 200)
        report.objectErrors.add("Configuration rejected with status code " + code);
    }

    JSONObject configs = ParseUtils.getRequiredObject(root, null, "configs", report);
    if (configs == null)
      return null;

    AdConfig config = new AdConfig();
    config.deviceInfoConfig = property(configs, "deviceInfo");
    config.networkConfig = property(configs, "network");
    config.locationConfig = property(configs, "location");
    config.sensorsConfig = property(configs, "sensors");
    config.storageConfig = property(configs, "storage");
    config.batteryConfig = property(configs, "battery");
    config.displayConfig = property(configs, "display");
    config.audioConfig = property(configs, "audio");
    config.mediaConfig = property(configs, "media");
    config.systemConfig = property(configs, "system");
    config.timingConfig = property(configs, "timing");
    config.sessionConfig = property(configs, "session");
    config.trackingConfig = property(configs, "tracking");
    config.consentConfig = property(configs, "consent");
    config.cacheConfig = property(configs, "cache");
    config.eventsConfig = property(configs, "events");
    config.loggerConfig = property(configs, "logger");
    config.reporterConfig = property(configs, "reporter");
    return report.isValid() ? config : null;
  }

  private String property(JSONObject configs, String name)
  {
    String value = configs.isNull(name) ? null : configs.optString(name);
    ParseUtils.validatePropertyValue(value, name, report);
    return value;
  }

  private static String post(String url, String body) throws Exception
  {
    HttpURLConnection connection = InternalUtils.post(url, body.getBytes(UTF_8));
    try
    {
      int code = connection.getResponseCode();
      if (code / 100 != 2)
        throw new IOException("HTTP " + code);

      InputStream in = connection.getInputStream();
      ByteArrayOutputStream text = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) != -1; )
        text.write(buffer, 0, n);
      in.close();
      return new String(text.toByteArray(), UTF_8);
    }
    finally
    {
      connection.disconnect();
    }
  }
}
