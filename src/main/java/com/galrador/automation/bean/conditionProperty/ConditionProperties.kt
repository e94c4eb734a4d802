/*
 * The fields of each kind of scene condition, as the cloud sends them in conditionProperty: a
 * device's state (3), the weather (4, 6), the outdoor temperature (5, opt an OptEnum ordinal) and a
 * time (2: type 1 a clock time with its cron, 2 and 3 a delay of delayMinute); and the times a scene
 * is effective.
 */
package com.galrador.automation.bean.conditionProperty

data class ConditionDeviceProperty(
    var sn: String? = "",
    var productType: Int = 0,
    var model: Int = 0,
    var deviceStatus: Int = 0,
    var deviceName: String? = "",
    var icon: String? = "",
    var propertyKey: String? = "",
    var propertyValue: String? = "",
)

data class ConditionWeatherProperty(
    var forecastLevel: Int = 0,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var position: String? = "",
    var weatherType: Int = 0,
)

data class ConditionTempProperty(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var opt: Int = 0,
    var position: String? = "",
    var tempUnit: Int = 0,
    var value: String? = "",
)

data class ConditionTimeProperty(
    var type: Int = 1,
    var repeat: Boolean = false,
    var cron: String? = "",
    var repeatDay: String? = "",
    var position: String? = "",
    var delayMinute: Int = 0,
)

data class EffectiveTimeProperty(
    var allDay: Boolean = true,
    var startTime: String? = null,
    var endTime: String? = null,
    var repeatDay: String? = null,
)
