package com.garrotor.advert.parsing;

/**
 * Key made of a slot number and a label.
 */
public class CacheKey
{
  /**
   * Both fields take part in equals and hashCode. Changing them while the key is in a hash
   * collection loses the entry.
   */
  String label;

  int slot;

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    CacheKey cacheKey = (CacheKey) o;

    if (slot != cacheKey.slot) return false;
    // The labels are equal when both are null or when they match by equals.
    return !(label != null ? !label.equals(cacheKey.label) : cacheKey.label != null);
  }

  @Override
  public int hashCode()
  {
    int result = slot;
    result = 31 * result + (label != null ? label.hashCode() : 0);
    return result;
  }
}
