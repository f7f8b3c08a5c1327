/*
 * Writes the encrypted dwell flag and Fibonacci value that LocationHandlerStore reads back, with
 * defaults of false and 0.
 */
package com.garrotor.advert.prefs;

public class LocationHandlerEditor extends EditorBase implements LocationHandlerWriter {
	LocationHandlerEditor(PrefsWriter writer) {
		super(writer);
	}

	public LocationHandlerEditor setDwell(boolean dwell) {
		setBoolean("DwellValue", dwell, true);
		return this;
	}

	public LocationHandlerEditor setFibonacci(int number) {
		setInt("FibonacciValue", number, true);
		return this;
	}
}
