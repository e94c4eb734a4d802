/*
 * The weather at a device's place, which the FD100 module keeps (Fd100DataHelper); its callers read
 * none of its fields yet.
 */
package com.galrador.common.bean.common.weather

class WeatherInfoBean
