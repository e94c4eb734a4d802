package com.galrador.mainappchs.utils;

/**
 * Temperature unit conversion for the dashboard.
 */
public class TemperatureUtils {

    /** Celsius to Fahrenheit, e.g. 25 gives 77. */
    public static double FahrenheitdegreeConvert(double celsius) {
        return celsius * 9 / 5 + 32;
    }
}
