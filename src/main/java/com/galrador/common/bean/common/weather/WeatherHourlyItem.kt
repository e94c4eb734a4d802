/*
 * One hour of a weather forecast at a device's place: its time (epoch seconds) and the weather's
 * icon code.
 */
package com.galrador.common.bean.common.weather

class WeatherHourlyItem(val dt: Int = 0, val icon: String = "")
