/*
 * Holds a temperature in Celsius and Fahrenheit as two ints.
 */
package com.zendavel.qdk.qtshttp.system.storagesnapshots;

public class SYSTemperatureEntry {
    /**
     * The two values are stored separately and both start at 0; setting one never updates the
     * other, so callers must set both.
     */
    private int TemperatureByCentigrade=0;
    private int TemperatureByFahrenheit=0;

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
