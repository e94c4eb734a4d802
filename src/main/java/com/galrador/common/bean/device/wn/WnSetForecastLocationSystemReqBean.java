/*
 * The request body of setting a WN100 system's forecast location.
 */
package com.galrador.common.bean.device.wn;

public class WnSetForecastLocationSystemReqBean {
}
