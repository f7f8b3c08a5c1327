/*
 * Shared library values: network timeouts, encoding and gzip header strings, buffer sizes,
 * undefined-value markers, unit conversion factors, and default locales and time zone.
 */
package com.belronor.wxlib.utils;

import java.util.Locale;
import java.util.TimeZone;

public class Constants {

	/**
	 * Earth's equatorial radius in meters, the WGS84 value.
	 */
	public static final float EARTH_RADIUS_METERS = 6.378137e6f;

	public static final String DEFAULT_SERVER_RESPONSE_TEXT_ENCODING = "UTF-8";
	
	public static final int SERVER_CONNECTION_TIMEOUT = 20000;
	public static final int SERVER_READ_TIMEOUT = 20000;

    static final int SERVER_CONNECTION_TIMEOUT_FOR_XML = 20000;
    static final int SERVER_READ_TIMEOUT_FOR_XML = 20000;
    static final int SERVER_READ_TIMEOUT_FOR_GZIP_XML = 60000;
    
    /**
     * NaN never equals itself, so checks against this marker need Float.isNaN rather than ==.
     */
    public static final float NOT_A_NUMBER_F = Float.NaN;
    
    public static final String LOCAL_RADAR_LAYER_PREFIX = "LocalRadar";

    public static final String SUFFIX_SEPARATOR = "_";
    
    public static final int FILE_BUFFER_SIZE = 16384;
    static final int BITMAP_DECODE_BUFFER_SIZE = 16384;
    
    static final String GZIP_ACCEPT_ENCODING_HEADER = "Accept-Encoding";
    static final String GZIP_ACCEPT_ENCODING_REQUEST = "gzip,deflate";
    static final String GZIP_CONTENT_ENCODING_RESPONSE = "gzip";
    
    public static final int POLLING_INTERVAL_UNDEFINED = -1;
    /**
     * Reuses POLLING_INTERVAL_UNDEFINED, so changing that constant changes this one too.
     */
    public static final int SWEEP_ARM_LENGTH_UNDEFINED = POLLING_INTERVAL_UNDEFINED;
    public static final int SWEEP_ARM_SPEED_UNDEFINED = -1;
    public static final int SWEEP_ARM_OPAQUENESS_UNDEFINED = -1;

    public static final String DEFAULT_STR_REPLACEMENT_PTRN = "%s";

    static final float MILES_TO_NMI_FACTOR = 0.868976f;
    /**
     * Check: 1609.344 meters times 0.0006213712 gives about 1.0 mile, which matches
     * MPH_TO_KPH_FACTOR below.
     */
    static final float METERS_TO_MILES_FACTOR = 0.0006213712f;
    static final float METERS_TO_NMI_FACTOR = 0.0005399568f;
    static final float METERS_TO_KM_FACTOR = 0.001f;
    static final float MPH_TO_KPH_FACTOR = 1.609344f;
    /**
     * Miles per hour to knots uses the miles-to-nautical-miles ratio, since both speeds are per
     * hour.
     */
    static final float MPH_TO_KNOTS_FACTOR = MILES_TO_NMI_FACTOR;
    static final float INCHES_TO_MILLIBARS_FACTOR = 33.863754f;

    static final String FLOAT_TO_INT_FORMAT = "####";
    
    public static final Locale SERVICE_LOCALE = Locale.US;
    
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;
    
	protected Constants() {}
}
