package com.garrotor.advert.parsing;

/**
 * Which fields the demographics collector sends.
 */
public final class DemographicsResponse extends CollectorConfig
{
  public DemographicsResponse(Component component)
  {
    super(component);
  }

  public boolean collectAge()
  {
    return flag("age");
  }

  public boolean collectGender()
  {
    return flag("gender");
  }

  public boolean collectEducation()
  {
    return flag("education");
  }

  public boolean collectChildrenCount()
  {
    return flag("childrencount");
  }

  public boolean collectMaritalStatus()
  {
    return flag("maritalstatus");
  }

  public boolean collectIncomeLevel()
  {
    return flag("incomelevel");
  }

  public boolean collectEthnicity()
  {
    return flag("ethnicity");
  }

  public boolean collectHouseholdSize()
  {
    return flag("householdsize");
  }

  public boolean collectInterests()
  {
    return flag("interests");
  }
}
