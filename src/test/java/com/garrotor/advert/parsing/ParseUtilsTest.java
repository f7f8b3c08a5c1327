package com.garrotor.advert.parsing;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseUtilsTest
{
  @Test
  public void booleans()
  {
    // Empty input takes the default; text is trimmed and words like yes/off are read; a signed
    // number is true unless zero; a lone sign is false.
    assertThat(ParseUtils.parseBoolean("", true)).isTrue();
    assertThat(ParseUtils.parseBoolean(" Yes", false)).isTrue();
    assertThat(ParseUtils.parseBoolean("off", true)).isFalse();
    assertThat(ParseUtils.parseBoolean("-007", false)).isTrue();
    assertThat(ParseUtils.parseBoolean("+000", true)).isFalse();
    assertThat(ParseUtils.parseBoolean("-", true)).isFalse();
  }

  @Test
  public void lookups()
  {
    // Keys are case-sensitive and the first match wins, so "a" reads 1, not the later 0; spaces
    // around keys and values are trimmed. k's value is not a boolean, so its default stands.
    String values = "a = 1 , b=0,A=1,k=x=y,a=0";
    assertThat(ParseUtils.lookupBoolean(values, "a", false)).isTrue();
    assertThat(ParseUtils.lookupBoolean(values, "b", true)).isFalse();
    assertThat(ParseUtils.lookupBoolean(values, "A", false)).isFalse();
    assertThat(ParseUtils.lookupBoolean(values, "k", true)).isTrue();
    // With the fourth argument true, "key" matches "Key"; with it false there is no match and null
    // comes back.
    assertThat(ParseUtils.lookupValue("Key=V", "key", false, true)).isEqualTo("V");
    assertThat(ParseUtils.lookupValue("Key=V", "key", false, false)).isNull();
    // Values split on '_' and the chosen segment is lower-cased.
    assertThat(ParseUtils.lookupFirstSegmentLower("k=One_Two", "k")).isEqualTo("one");
    assertThat(ParseUtils.lookupSecondSegmentLower("k=One_Two", "k")).isEqualTo("two");
    assertThat(ParseUtils.lookupFirstSegmentBoolean("k=0_1", "k", true)).isFalse();
  }

  @Test
  public void durations()
  {
    // Here the key matches in any case. A bare number is minutes: 90 * 60,000 = 5,400,000 ms. A
    // unit may follow with or without a space; a month counts 30 days: 2 * 30 * 86,400,000 =
    // 5,184,000,000. Fractions, an absent key or a unit with no number give the default.
    assertThat(ParseUtils.getDuration("interval=90", "interval", 5)).isEqualTo(5400000);
    assertThat(ParseUtils.getDuration("Interval=5 MIN", "interval", 5)).isEqualTo(300000);
    assertThat(ParseUtils.getDuration("interval=2months", "interval", 5)).isEqualTo(5184000000L);
    assertThat(ParseUtils.getDuration("interval=1.5h", "interval", 5)).isEqualTo(5);
    assertThat(ParseUtils.getDuration("other=1s", "interval", 5)).isEqualTo(5);
    assertThat(ParseUtils.parseDuration("s", 7, 1)).isEqualTo(7);
  }

  @Test
  public void longValues()
  {
    // The trailing unit is ignored, not scaled: 5 kb gives 5. The sign is kept; fractions and
    // empty input give the default.
    assertThat(ParseUtils.getLongValue("size=5 kb", "size", 0)).isEqualTo(5);
    assertThat(ParseUtils.getLongValue("Size=-5 kb", "size", 0)).isEqualTo(-5);
    assertThat(ParseUtils.getLongValue("size=1.5", "size", 9)).isEqualTo(9);
    assertThat(ParseUtils.getLongValue("", "size", 9)).isEqualTo(9);
  }

  @Test
  public void jsonChecks() throws Exception
  {
    ValidationReport report = new ValidationReport();
    // Malformed JSON gives null and exactly one object error, whose text does not repeat the
    // input.
    assertThat(ParseUtils.parseJsonObject("{\"status\": 1", report)).isNull();
    assertThat(report.objectErrors).hasSize(1);
    assertThat(report.objectErrors.get(0)).doesNotContain("status");

    report = new ValidationReport();
    JSONObject root = new JSONObject("{\"status\":{\"code\":7,\"resultKey\":\"\",\"x\":1},\"configs\":{},\"junk\":2}");
    // A null parent name is reported as "Root" in messages.
    JSONObject status = ParseUtils.getRequiredObject(root, null, "status", report);
    assertThat(ParseUtils.getRequiredInt(status, "status", "code", report)).isEqualTo(7);
    assertThat(report.isValid()).isTrue();
    assertThat(ParseUtils.getRequiredObject(root, null, "missing", report)).isNull();
    // A missing int comes back as Integer.MIN_VALUE. An empty string counts as missing.
    assertThat(ParseUtils.getRequiredInt(status, "status", "none", report)).isEqualTo(Integer.MIN_VALUE);
    ParseUtils.getRequiredString(status, "status", "resultKey", report);
    assertThat(report.objectErrors).containsExactly("Root is missing an required Object: missing",
        "Object \"status\" is missing a required property: \"none\".",
        "Object \"status\" is missing a required property: \"resultKey\".");
    assertThat(report.isValid()).isFalse();

    // Only root's unlisted keys are returned. Unlisted keys inside objects go into report.children
    // under the object's name; objects with none, like the empty configs, get no entry.
    assertThat(ParseUtils.collectKeys(root, null, Arrays.asList("status", "configs", "code", "resultKey"), report))
        .containsExactly("junk");
    assertThat(report.children).containsOnlyKeys("root", "status");
    assertThat(report.children.get("status")).containsExactly("x");

    report = new ValidationReport();
    // A property value must be comma-separated key=value pairs; empty passes; one bare word fails
    // the whole property.
    ParseUtils.validatePropertyValue("a=1, b = 2", "deviceInfo", report);
    ParseUtils.validatePropertyValue("", "network", report);
    assertThat(report.isValid()).isTrue();
    ParseUtils.validatePropertyValue("enabled", "location", report);
    ParseUtils.validatePropertyValue("enabled=1,interval", "cache", report);
    assertThat(report.propertyErrors).containsExactly("Invalid value specified for property: \"location\"",
        "Invalid value specified for property: \"cache\"");

    report = new ValidationReport();
    // Duplicates are found in the raw text, since a parsed JSONObject keeps only one entry per
    // key. status is reported as an object and a as a property; "ab" is not taken for "a".
    ParseUtils.checkDuplicateProperties("{\"status\":1,\"status\":2,\"a\":1,\"a\":2,\"ab\":3}",
        Arrays.asList("status", "a", "configs"), report);
    assertThat(report.objectErrors).containsExactly("Multiple entries of object status");
    assertThat(report.propertyErrors).containsExactly("Multiple entries of property a");
  }
}
