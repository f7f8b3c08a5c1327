package com.garrotor.advert.parsing;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Errors found while validating a configuration answer; children maps an object name to its
 * unexpected keys.
 */
public final class ValidationReport
{
  /**
   * These are public and mutable so the validator can append to them. A new report starts empty,
   * so it is valid.
   */
  public final List<String> objectErrors = new ArrayList<>();

  public final List<String> propertyErrors = new ArrayList<>();

  public final Map<String, List<String>> children = new HashMap<>();

  /**
   * True when no object or property error was recorded; unexpected keys alone do not count.
   */
  public boolean isValid()
  {
    return objectErrors.isEmpty() && propertyErrors.isEmpty();
  }
}
