/*
 * Holds one temperature reading as two whole-number values, Celsius and Fahrenheit, each starting
 * at 0. The setters store each value on its own, with no conversion between them.
 */
package com.zendavel.qdk.qtshttp.system;

public class SYSTemperatureEntry {
	private int TemperatureByCentigrade = 0;
	private int TemperatureByFahrenheit = 0;
	
	public int getTemperatureByCentigrade() {
		return TemperatureByCentigrade;
	}
	public void setTemperatureByCentigrade(int temperatureByCentigrade) {
		TemperatureByCentigrade = temperatureByCentigrade;
	}
	public int getTemperatureByFahrenheit() {
		return TemperatureByFahrenheit;
	}
	public void setTemperatureByFahrenheit(int temperatureByFahrenheit) {
		TemperatureByFahrenheit = temperatureByFahrenheit;
	}
}
