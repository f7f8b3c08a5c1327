package com.garrotor.advert.payload;

/**
 * One failed payload delivery, as kept in PayloadFailStore.
 */
public class AdSample {
	/**
	 * Numbers are kept as decimal strings, for example attempt "3" and size "1024". statusCode is
	 * the HTTP code, or -1 when no answer came.
	 */
	private String attemptNumber;
	private int statusCode;
	private String size;
	/**
	 * Milliseconds since the epoch at the moment of failure.
	 */
	private long timestamp;
	private String connectivityType;
	private String bandwidth;
	private String latitude;
	private String longitude;
	private String regions;

	public String getAttemptNumber() {
		return attemptNumber;
	}

	public void setAttemptNumber(String attemptNumber) {
		this.attemptNumber = attemptNumber;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getConnectivityType() {
		return connectivityType;
	}

	public void setConnectivityType(String connectivityType) {
		this.connectivityType = connectivityType;
	}

	public String getBandwidth() {
		return bandwidth;
	}

	public void setBandwidth(String bandwidth) {
		this.bandwidth = bandwidth;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getRegions() {
		return regions;
	}

	public void setRegions(String regions) {
		this.regions = regions;
	}
}
