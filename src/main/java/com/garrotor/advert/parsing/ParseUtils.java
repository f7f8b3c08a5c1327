package com.garrotor.advert.parsing;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common utilities for parsing configuration.
 */
class ParseUtils
{

  /**
   * Parses boolean.
   * 
   * @param value Value to parse.
   * @param defaultValue Default value.
   * @return The parsed boolean, or defaultValue if value is empty.
   */
  static boolean parseBoolean(String value, boolean defaultValue)
  {
    boolean result = false;

    if (TextUtils.isEmpty(value))
    {
      result = defaultValue;
    }
    else
    {
      // The value is trimmed first, so " yes" is judged by 'y'. The lowered text is only ever
      // tested against lowercase letters.
      value = value.trim().toLowerCase(Locale.getDefault());

      char c = value.charAt(0);
      int len = value.length();
      // For a signed number, leading zeros after the sign are skipped, so "-007" is judged by '7'
      // and gives true. "+000" ends on '0' and gives false. A lone "+" or "-" is left as is and
      // gives false.
      if (len > 1 && (c == '+' || c == '-'))
      {
        for (int i = 1; i < len; ++i)
        {
          c = value.charAt(i);
          if (c != '0')
            break;
        }
      }

      // True for anything starting with 'y' or 't', or with a nonzero digit. Any other text, such
      // as "no", "off" or "0", gives false rather than defaultValue.
      result = c == 'y' || c == 't' || (c != '0' && Character.isDigit(c));
    }

    return result;
  }

  /**
   * Helper method for getting a boolean value from string defining multiple key=value pairs.
   * 
   * @param values String defining multiple key=value pairs.
   * @param key Key to look for.
   * @param defaultValue Default value to return in case key/value pair was not found or parsing didn't succeed.
   * @return The value or defaultValue.
   */
  static boolean lookupBoolean(String values, String key, boolean defaultValue)
  {
    // The whole value, with no '_' segment picked.
    String result = lookupValueLower(values, key);
    return ParseUtils.parseBoolean(result, defaultValue);
  }

  /**
   * Gets the value by the specified key from the string defining multiple key=value pairs separated by commas.
   * 
   * @param values String defining multiple key=value pairs.
   * @param key Key to look for.
   * @param lowerCase Whether to use lowercase strings for comparison.
   * @return The value of the specified key if it's found, null otherwise.
   */
  private static String lookupValue(String values, String key, boolean lowerCase)
  {
    boolean ignoreCase = false;
    return lookupValue(values, key, lowerCase, ignoreCase);
  }

  /**
   * Gets the whole value defined by the specified key.
   * 
   * @param values String defining multiple key=value pairs.
   * @param key Key to look for.
   * @param lowerCase Whether to use lowercase strings for comparison.
   * @param ignoreCase Whether to ignore case when comparing keys.
   * @return The value of the specified key if it's found, null otherwise.
   */
  static String lookupValue(String values, String key, boolean lowerCase, boolean ignoreCase)
  {
    boolean returnAuthoritative = false;
    boolean returnFirst = false;
    return findValue(values, key, returnAuthoritative, returnFirst, lowerCase, ignoreCase);
  }

  /**
   * Gets the value by the specified key from the string defining multiple key=value pairs separated by commas.
   * 
   * @param values String defining multiple key=value pairs separated by commas.
   * @param key Key to look for.
   * @param returnAuthoritative Whether to return a single segment of a value delimited by '_'.
   * @param returnFirst Whether to choose the first rather than the second segment of a value delimited by '_'.
   * @param lowerCase Whether to use lowercase strings for comparison.
   * @param ignoreCase Whether to use ignore case for comparison.
   * @return The value of the specified key if it's found, null otherwise.
   */
  private static String findValue(String values, String key, boolean returnAuthoritative, boolean returnFirst, boolean lowerCase, boolean ignoreCase)
  {
    if (TextUtils.isEmpty(values))
      return null;

    if (lowerCase)
      values = values.toLowerCase(Locale.getDefault());

    // Pairs split on commas with the spaces around them dropped, so "a = 1 , b=2" yields "a = 1"
    // and "b=2".
    String[] pairs = values.split("\\s*,\\s*");

    if (pairs.length <= 0)
      return null;

    for (String pair : pairs)
    {
      String[] kv = pair.split("\\s*=\\s*");

      // Entries without exactly one '=' are skipped. A value that itself contains '=' can never be
      // found, nor can an entry with an empty value.
      if (kv.length != 2)
        continue;

      String storedKey = kv[0];
      String storedValue = kv[1];

      if (ignoreCase)
      {
        if (key.equalsIgnoreCase(storedKey))
        {
          if (returnAuthoritative)
          {
            String value = pickSegment(storedValue, returnFirst);

            // If the chosen segment comes out empty, the whole stored value is returned instead.
            if (!TextUtils.isEmpty(value))
              return value;
          }

          // Only the first pair with a matching key counts, so later duplicates are ignored.
          return storedValue;
        }
      }
      else
      {
        // With lowerCase set, only the values string is lowered, so a key that has uppercase
        // letters will never match here.
        if (key.equals(storedKey))
        {
          if (returnAuthoritative)
          {
            String value = pickSegment(storedValue, returnFirst);

            if (!TextUtils.isEmpty(value))
              return value;
          }

          return storedValue;
        }
      }
    }

    return null;
  }

  private static String pickSegment(String value, boolean returnFirst)
  {
    return returnFirst ? firstSegment(value) : secondSegment(value);
  }
  private static String firstSegment(String value)
  {
    if (!TextUtils.isEmpty(value))
    {
      String[] parts = value.split("\\s*_\\s*");

      // With no '_', this is the whole value. For "a_b" it is "a".
      if (parts.length > 0)
        value = parts[0];
    }

    return value;
  }

  private static String secondSegment(String value)
  {
    if (!TextUtils.isEmpty(value))
    {
      String[] parts = value.split("\\s*_\\s*");

      // With fewer than two segments, the whole value is returned unchanged. For "a_b_c" it is
      // "b".
      if (parts.length >= 2)
        value = parts[1];
    }

    return value;
  }

  // Looks up the first '_'-delimited segment of the value.
  private static String lookupFirstSegment(String values, String key, boolean lowerCase)
  {
    boolean authoritative = true;
    boolean first = true;
    boolean ignoreCase = false;
    return findValue(values, key, authoritative, first, lowerCase, ignoreCase);
  }

  // Looks up the second '_'-delimited segment of the value.
  private static String lookupSecondSegment(String values, String key, boolean lowerCase)
  {
    boolean authoritative = true;
    boolean first = false;
    boolean ignoreCase = false;
    return findValue(values, key, authoritative, first, lowerCase, ignoreCase);
  }

  /**
   * Get a boolean value for the specified key from a comman separated key=value pairs.
   * @param values String containing comma separated key=value pairs.
   * @param key Key to look for.
   * @param defaultValue Default boolean value.
   * @return The boolean associated with the key if it's defined and successfully parse, defaultValue otherwise.
   */
  static boolean lookupFirstSegmentBoolean(String values, String key, boolean defaultValue)
  {
    // For "k=1_0" this reads segment "1" and gives true.
    String result = lookupFirstSegmentLower(values, key);
    return parseBoolean(result, defaultValue);
  }

  /**
   * Gets the first '_'-delimited segment of the value associated with the specified key, in lower
   * case.
   * @param values String containing comma separated key=value pairs.
   * @param key Key to look for.
   * @return The first segment for the specified key if it's found, null otherwise.
   */
  static String lookupFirstSegmentLower(String values, String key)
  {
    return lookupFirstSegment(values, key, true);
  }

  static String lookupSecondSegmentLower(String values, String key)
  {
    return lookupSecondSegment(values, key, true);
  }

  private static String lookupValueLower(String values, String key)
  {
    return lookupValue(values, key, true);
  }

  private static long parseLongTimes(String value, long defaultValue, long multiplier)
  {
    try
    {
      // The product is not overflow-checked. A large count times a large unit wraps silently.
      defaultValue = Long.parseLong(value) * multiplier;
    }
    catch (NumberFormatException ex)
    {
    }

    return defaultValue;
  }

  static int parseIntOr(String count, int defaultValue)
  {
    int result = defaultValue;

    if (!TextUtils.isEmpty(count))
    {
      try
      {
        result = Integer.parseInt(count);
      }
      catch (NumberFormatException ex)
      {
      }
    }

    return result;
  }


  /**
   * A bare number with no unit is taken as minutes (60000 ms).
   */
  static long getDuration(String values, String key, long defaultValue)
  {
    return getDuration(values, key, defaultValue, 60000);
  }

  static long getDuration(String values, String key, long defaultValue, long defMultiplier)
  {
    return parseDuration(lookupValue(values, key, false, true), defaultValue, defMultiplier);
  }

  static long getLongValue(String values, String key, long defaultValue)
  {
    long result = defaultValue;
    String value = lookupValue(values, key, false, true);

    if (value != null)
    {
      // The sign is recorded before stripping, since the strip below drops '-'. For "-5 kb" this
      // yields -5, and the unit is ignored.
      boolean isNegative = value.trim().startsWith("-");

      // The '.' is kept, so "1.5" fails Long.parseLong and defaultValue is returned.
      value = value.replaceAll("[^\\d.]", "");

      if (isNegative)
        value = "-" + value;
    }

    try
    {
      result = Long.parseLong(value);
    }
    catch (NumberFormatException ex)
    {
    }

    return result;
  }

  private static long unitMultiplier(String unit, long defaultMultiplier)
  {
    long multiplier = defaultMultiplier;
    // A switch on a null String throws NullPointerException. The only caller shown passes a
    // matched, non-null extractor.
    switch (unit)
    {
      case "s":
      case "sec":
      case "secs":
      case "second":
      case "seconds":
      // Sizes share this table with durations: "kb" maps to 1000, the same as seconds. This
      // multiplier depends only on the unit, not on whether the value is a time or a size.
      case "kb":
      case "kilobyte":

        multiplier = 1000;
        break;

      // A lone "m" means minutes, not megabytes or months.
      case "m":
      case "min":
      case "mins":
      case "minute":
      case "minutes":

        multiplier = 60000;
        break;

      case "h":
      case "hour":
      case "hours":

        multiplier = 3600000;
        break;

      case "d":
      case "day":
      case "days":

        multiplier = 86400000;
        break;

      case "w":
      case "week":
      case "weeks":

        multiplier = 604800000;
        break;

      // A month is counted as 30 days: 30 × 86400000 = 2592000000 ms. It needs a long literal
      // because the value exceeds Integer.MAX_VALUE.
      case "month":
      case "months":

        multiplier = 2592000000L;
        break;

      case "b":
      case "byte":

        multiplier = 1;
        break;

      case "mb":
      case "megabyte":

        multiplier = 1000000;
        break;
    }

    return multiplier;
  }


  static long parseDuration(String value, long defaultValue, long defaultMultiplier)
  {
    if (TextUtils.isEmpty(value))
    {
      return defaultValue;
    }

    String[] extractors = { "s", "sec", "secs", "second", "seconds", "m", "min", "mins", "minute", "minutes", "h", "hour", "hours", "d", "day", "days", "w", "week", "weeks", "month", "months",
                            "b", "byte", "kb", "kilobyte", "mb", "megabyte" };

    // Only the digits are removed to find the unit, so "1.5h" leaves ".h" and matches no unit.
    String unit = value.replaceAll("\\d+", "").trim();

    // With an unknown or missing unit, the number is scaled by defaultMultiplier. "90" with
    // 60000 gives 5400000.
    long multiplier = defaultMultiplier;

    for (String extractor : extractors)
    {
      // Units are matched case-insensitively but looked up with the canonical lowercase extractor,
      // so "5 MIN" gives 5 × 60000 = 300000.
      if (unit.equalsIgnoreCase(extractor))
      {
        multiplier = unitMultiplier(extractor, defaultMultiplier);
        break;
      }
    }

    // If the digits fail to parse, defaultValue is returned as it is. "s" has no digits, so it
    // yields defaultValue.
    return parseLongTimes(value.replaceAll("[^\\d.]", ""), defaultValue, multiplier);
  }

  static JSONObject parseJsonObject(String json, ValidationReport report)
  {
    JSONObject result = null;
    try
    {
      result = new JSONObject(json);
    }
    catch (JSONException ex)
    {
      String value = ex.getMessage();

      // The message is cut before the first "of ", dropping the echoed input.
      int index = value.indexOf("of ");

      if (index > -1)
      {
        value = value.substring(0, index);
      }

      report.objectErrors.add(value.trim());
    }

    return result;
  }

  static JSONObject getRequiredObject(JSONObject root, String objectName, String key, ValidationReport report)
  {
    JSONObject result = null;

    try
    {
      result = root.getJSONObject(key);
    }
    catch (JSONException ex)
    {
      boolean isRoot = TextUtils.isEmpty(objectName);

      report.objectErrors.add((isRoot ? "Root" : objectName) + " is missing an required Object: " + key);
    }

    return result;
  }
  static int getRequiredInt(JSONObject root, String objectName, String key, ValidationReport report)
  {
    // Integer.MIN_VALUE marks a missing key. Callers should check the report rather than this
    // value.
    int result = Integer.MIN_VALUE;

    try
    {
      result = root.getInt(key);
    }
    catch (JSONException ex)
    {
      report.objectErrors.add("Object \"" + objectName + "\" is missing a required property: \"" + key + "\".");
    }

    return result;
  }

  static String getRequiredString(JSONObject root, String objectName, String key, ValidationReport report)
  {
    // optString returns "" when the key is absent, so missing and empty are both reported.
    String result = root.optString(key);

    if (TextUtils.isEmpty(result))
      report.objectErrors.add("Object \"" + objectName + "\" is missing a required property: \"" + key + "\".");

    return result;
  }

  static void validatePropertyValue(String value, String key, ValidationReport report)
  {
    // The whole string must match, so every comma separated pair must look like key=value.
    if (!TextUtils.isEmpty(value) && !value.matches("\\s*(\\w+)\\s*=\\s*([^,]+)(,\\s*\\w+\\s*=\\s*[^,]+)*"))
    {
      report.propertyErrors.add("Invalid value specified for property: \"" + key + "\"");
    }
  }

  static List<String> collectKeys(JSONObject root, String objectName, List<String> validate, ValidationReport report)
  {
    List<String> keys = new ArrayList<>();
    Iterator<String> keysIterator = root.keys();

    while (keysIterator.hasNext())
    {
      String key = keysIterator.next();

      if (!validate.contains(key))
      {
        keys.add(key);
        // The same list object is re-put on each miss, so the report always sees the growing list.
        report.children.put(objectName == null ? "root" : objectName, keys);
      }

      try
      {
        Object value = root.get(key);

        // Only keys listed in validate are descended into. Their nested extra keys are stored
        // under the child key name.
        if (value instanceof JSONObject && validate.contains(key))
        {
          List<String> nestedKeys = collectKeys((JSONObject)value, key, validate, report);

          if (!nestedKeys.isEmpty())
          {
            report.children.put(key, nestedKeys);
          }
        }
      }
      catch (JSONException e)
      {
      }
    }

    return keys;
  }


  static void checkDuplicateProperties(String input, List<String> names, ValidationReport report)
  {
    for (String name : names)
    {
      // The name is not quoted, so regex characters in a name change the match. This is a plain
      // text count, so a name used as a value also counts.
      Pattern pattern = Pattern.compile("\\b" + name + "\\b");
      Matcher matcher = pattern.matcher(input);

      int count = 0;
      while (matcher.find())
        count++;

      if (count > 1)
      {
        if ("status".equals(name) || "configs".equals(name))
        {
          report.objectErrors.add("Multiple entries of object " + name);
        }
        else
        {
          report.propertyErrors.add("Multiple entries of property " + name);
        }
      }
    }
  }
}
