package com.garrotor.advert.demographics;

import androidx.core.util.Pair;

import java.util.ArrayList;

/**
 * The user's demographics as the host app knows them; -1, UNKNOWN, "Unknown" or null mean unknown.
 */
public class DemographicsProfile {
	private int age = -1;
	private int income = -1;
	private final int childrenCount = -1;
	private final String householdSize = "Unknown";
	private VWAgeRange ageRange = VWAgeRange.UNKNOWN;
	private VWIncomeRange incomeRange = VWIncomeRange.UNKNOWN;
	private VWGender gender = VWGender.UNKNOWN;
	private VWEducation education = VWEducation.UNKNOWN;
	private VWEthnicity ethnicity = VWEthnicity.UNKNOWN;
	private VWMaritalStatus maritalStatus = VWMaritalStatus.UNKNOWN;
	private ArrayList<Pair<String, String>> other;

	/**
	 * True once any field holds a known value.
	 */
	public boolean isAvailable() {
		return age != -1 || income != -1 || ageRange != VWAgeRange.UNKNOWN || incomeRange != VWIncomeRange.UNKNOWN
				|| gender != VWGender.UNKNOWN || education != VWEducation.UNKNOWN || ethnicity != VWEthnicity.UNKNOWN
				|| maritalStatus != VWMaritalStatus.UNKNOWN || (other != null && !other.isEmpty());
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getIncome() {
		return income;
	}

	public void setIncome(int income) {
		this.income = income;
	}

	public int getChildrenCount() {
		return childrenCount;
	}

	public String getHouseholdSize() {
		return householdSize;
	}

	public VWAgeRange getAgeRange() {
		return ageRange;
	}

	public void setAgeRange(VWAgeRange ageRange) {
		this.ageRange = ageRange;
	}

	public VWIncomeRange getIncomeRange() {
		return incomeRange;
	}

	public void setIncomeRange(VWIncomeRange incomeRange) {
		this.incomeRange = incomeRange;
	}

	public VWGender getGender() {
		return gender;
	}

	public void setGender(VWGender gender) {
		this.gender = gender;
	}

	public VWEducation getEducation() {
		return education;
	}

	public void setEducation(VWEducation education) {
		this.education = education;
	}

	public VWEthnicity getEthnicity() {
		return ethnicity;
	}

	public void setEthnicity(VWEthnicity ethnicity) {
		this.ethnicity = ethnicity;
	}

	public VWMaritalStatus getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(VWMaritalStatus maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public ArrayList<Pair<String, String>> getOther() {
		return other;
	}

	public void setOther(ArrayList<Pair<String, String>> other) {
		this.other = other;
	}
}
